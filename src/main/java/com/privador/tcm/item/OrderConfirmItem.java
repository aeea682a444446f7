/*
 * Holds a success string with a getter, plus a Data object carrying an order id.
 */
package com.privador.tcm.item;

public class OrderConfirmItem {
    Data data;
    String success;

    public String getSuccess() {
        return success;
    }

    public class Data{
        String order_id;
    }
}
