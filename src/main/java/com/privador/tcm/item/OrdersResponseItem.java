/*
 * Models an order list response as a success string, an error string array and an array of Data
 * rows. Each row has an id, name, status, date added, total, products and order type.
 */
package com.privador.tcm.item;

public class OrdersResponseItem {

    String success,error[];
    Data[] data;

    public Data[] getData() {
        return data;
    }

    public String[] getError() {
        return error;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{

        /**
         * products is a single string, not an array, so any per-item breakdown is left to the
         * caller.
         */
        String order_id,name,status,date_added,total,products,order_type;

        public String getDateAdded() {
            return date_added;
        }

        public String getName() {
            return name;
        }

        public String getOrderId() {
            return order_id;
        }

        public String getOrderType() {
            return order_type;
        }

        public String getProducts() {
            return products;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }
    }
}
