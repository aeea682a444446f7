/*
 * Models a delivery address list: Data wraps an array of Addresses, each with first and last name,
 * company, two street lines, city, postcode, country and zone. Unlike the billing address list, it
 * has no success field and no country id.
 */
package com.privador.tcm.item;

public class DeliveryAddressItem {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        Addresses[] addresses;

        public Addresses[] getAddresses() {
            return addresses;
        }

        /**
         * Addresses is a non-static class nested inside the non-static Data, so each instance
         * needs both enclosing objects. company and zone_id are held without getters.
         */
        public class Addresses{
            String address_1;
            String address_2;
            String address_id;
            String city;
            String company;
            String country;
            String firstname;
            String lastname;
            String postcode;
            String zone;
            String zone_id;

            public String getAddress1() {
                return address_1;
            }

            public String getAddress2() {
                return address_2;
            }

            public String getAddressId() {
                return address_id;
            }

            public String getCity() {
                return city;
            }

            public String getCountry() {
                return country;
            }

            public String getFirstname() {
                return firstname;
            }

            public String getLastname() {
                return lastname;
            }

            public String getPostcode() {
                return postcode;
            }

            public String getZone() {
                return zone;
            }
        }
    }
}
