/*
 * Holds a success string and a Data object with customer contact fields, without getters.
 */
package com.privador.tcm.item;

public class LoginResponseItem {

    Data data;
    String success;

    public class Data{
        String lastname,firstname,telephone,email,customer_id;
    }

}
