/*
 * Models a brand list as an array of Data entries, each pairing an int manufacturer id with a
 * name.
 */
package com.privador.tcm.item;

public class BrandResponseItem {
    Data[] data;

    public Data[] getData() {
        return data;
    }

    public class Data{
        int manufacturer_id;
        String name;

        public int getManufacturerId() {
            return manufacturer_id;
        }

        public String getName() {
            return name;
        }
    }
}
