/*
 * Models an account response as a success string and a nested Data object holding contact fields,
 * each of which is returned unchanged by its getter.
 */
package com.privador.tcm.item;

public class AccountResponseItem {
    Data data;
    String success;

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so any instance of it needs an enclosing
     * AccountResponseItem.
     */
    public class Data{
        String email;
        String firstname;
        String lastname;
        String telephone;
        String customer_id;
        String address_id;

        public String getEmail() {
            return email;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
