/*
 * Holds a code and a status string, exposing only status through a getter.
 */
package com.privador.tcm.item;

public class PostOfferResItem {

    String code;
    String status;

    public String getStatus() {
        return status;
    }
}
