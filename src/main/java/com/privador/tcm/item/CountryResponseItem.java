/*
 * Models a country list as a success string and a public array of Data entries, each pairing an
 * int country id with a name.
 */
package com.privador.tcm.item;

public class CountryResponseItem {
    String success;
    public Data[] data;

    public Data[] getData() {
        return data;
    }

    public class Data {
        int country_id;
        String name;

        public int getCountryId() {
            return country_id;
        }

        public String getName() {
            return name;
        }
    }
}
