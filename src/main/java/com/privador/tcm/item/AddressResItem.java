/*
 * Models a single-address response as a success string and a Data object whose six address fields
 * are each returned unchanged by a getter.
 */
package com.privador.tcm.item;

public class AddressResItem {
    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public class Data{
        String address_1;
        String address_2;
        String city;
        String country;
        String postcode;
        String zone;

        /**
         * The getter names drop the underscore from the field names, so address_1 is read through
         * getAddress1.
         */
        public String getAddress1() {
            return address_1;
        }

        public String getAddress2() {
            return address_2;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getZone() {
            return zone;
        }
    }

}
