/*
 * Holds a Boolean success flag, which has no getter, and an array of Brands, each wrapping one
 * brand string.
 */
package com.privador.tcm.item;

public class ServiceBrandsResItem {
    Boolean success;
    Brands[] Brands;

    public ServiceBrandsResItem(){
        super();
    }

    public Brands[] getBrands() {
        return Brands;
    }

    public class Brands{
        String brand;

        public String getBrand() {
            return brand;
        }
    }
}
