/*
 * Models a category list as a public success string and an array of Data entries, each pairing an
 * int category id with a name.
 */
package com.privador.tcm.item;

public class CategoryResponseItem {
    Data[] data;
    public String success;

    public Data[] getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{
        int category_id;
        String name;

        public int getCategoryId() {
            return category_id;
        }

        public String getName() {
            return name;
        }
    }
}
