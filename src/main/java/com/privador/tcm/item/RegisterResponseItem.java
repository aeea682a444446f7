/*
 * Holds a success string and a Data of customer fields, none of which has a getter.
 */
package com.privador.tcm.item;

public class RegisterResponseItem {
    String success;
    Data data;

    public class Data{
        String customer_id;
        String firstname;
        String lastname;
        String telephone;
        String email;
    }
}
