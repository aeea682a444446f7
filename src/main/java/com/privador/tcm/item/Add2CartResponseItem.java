/*
 * Models an add-to-cart reply as a success string and a Data object holding the cart total, a
 * message and a nested Product with id, quantity and name.
 */
package com.privador.tcm.item;

public class Add2CartResponseItem {

    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{
        Product product;
        String total,total_price;

        public String getTotal() {
            return total;
        }

        public String getMessage() {
            return message;
        }

        String message;
        public class Product{
            String product_id,quantity,name;
        }

    }
}
