/*
 * Models a city list as a Boolean success flag and an array of Cities, each pairing a location id
 * with a city name.
 */
package com.privador.tcm.item;

public class CityResItem {
    Cities[] Cities;
    Boolean success;

    public Cities[] getCities() {
        return Cities;
    }

    public class Cities{
        String location_id;
        String city;

        public String getCity() {
            return city;
        }

        public String getLocationId() {
            return location_id;
        }
    }
}
