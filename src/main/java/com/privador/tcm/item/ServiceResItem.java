/*
 * Holds a success string and an array of Services, each with a name, address and phone number as
 * strings; getServices returns the array itself, or null when unset.
 */
package com.privador.tcm.item;

public class ServiceResItem {
    String success;
    Services[] Services;

    public ServiceResItem(){
        super();
    }

    public Services[] getServices() {
        return Services;
    }

    public class Services{
        String name;
        String address;
        String phone_no;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNo() {
            return phone_no;
        }
    }
}
