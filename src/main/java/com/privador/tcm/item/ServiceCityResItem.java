/*
 * Holds a Boolean success flag, which has no getter, and an array of Cities, each wrapping one
 * region string.
 */
package com.privador.tcm.item;

public class ServiceCityResItem {
    Boolean success;
    Cities[] Cities;

    public ServiceCityResItem(){
        super();
    }

    public Cities[] getCities() {
        return Cities;
    }

    public class Cities{
        String region;

        public String getRegion() {
            return region;
        }
    }
}
