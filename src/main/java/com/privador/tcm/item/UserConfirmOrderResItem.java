/*
 * Holds a success string and a Data wrapping the order id string, read through getData and then
 * getOrderId.
 */
package com.privador.tcm.item;

public class UserConfirmOrderResItem {
    String success;
    Data data;

    public Data getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{
        String order_id;

        public String getOrderId() {
            return order_id;
        }
    }
}
