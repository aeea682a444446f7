/*
 * Holds a success string and an array of error strings; only success has a getter.
 */
package com.privador.tcm.item;

public class VerifySuccessItem {
    String success;
    String[] error;

    public VerifySuccessItem() {
        super();
    }

    public String getSuccess() {
        return success;
    }

}
