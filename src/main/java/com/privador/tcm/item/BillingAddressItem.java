/*
 * Models a billing address list as a success string and a Data object wrapping an array of
 * Addresses. Each entry carries first and last name, two street lines, city, postcode, country and
 * zone, along with their ids. Callers walk getData(), then getAddresses(), then each entry's
 * getters. Unset reference fields default to null, so any level of that chain can be null.
 */
package com.privador.tcm.item;

public class BillingAddressItem {

    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public class Data{
        Addresses[] addresses;

        public Addresses[] getAddresses() {
            return addresses;
        }

        /**
         * Addresses is a non-static class nested inside the non-static Data, so an instance needs
         * both a Data and an enclosing BillingAddressItem.
         */
        public class Addresses{
            String address_1;
            String address_2;
            String address_id;
            String city;
            String country;
            String country_id;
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

            public String getCountryId() {
                return country_id;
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
