/*
 * Holds a Boolean success flag and an array of showroom records, each with address, area, contact,
 * location and image strings. getShowrooms returns the array itself, or null when unset.
 */
package com.privador.tcm.item;

public class ShowroomResItem {
    Boolean success;
    Showrooms[] showrooms;
    public ShowroomResItem(){
        super();
    }

    public Showrooms[] getShowrooms() {
        return showrooms;
    }

    /**
     * Declared static, so a Showrooms can be created without an enclosing ShowroomResItem
     * instance.
     */
    public static class Showrooms{
        String address;
        String area;
        String telephone;
        /**
         * email, state and image have no getters, so only code in this package can read them.
         */
        String email;
        /**
         * Kept as one string; nothing here splits it into coordinates.
         */
        String geocode;
        String googlemap_link;
        String city;
        String state;
        String pin;
        String image;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getGeocode() {
            return geocode;
        }

        public String getGooglemapLink() {
            return googlemap_link;
        }

        public String getPin() {
            return pin;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
