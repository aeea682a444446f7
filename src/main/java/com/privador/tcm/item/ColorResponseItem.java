/*
 * Models a color list as an array of Data entries, each holding a single name.
 */
package com.privador.tcm.item;

public class ColorResponseItem {
    Data[] data;

    public Data[] getData() {
        return data;
    }

    public class Data{
        String name;

        public String getName() {
            return name;
        }
    }

}
