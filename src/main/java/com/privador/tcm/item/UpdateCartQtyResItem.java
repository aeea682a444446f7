/*
 * Holds a success string and a Data with the cart total price and product count, both kept as
 * strings; getData returns null when unset.
 */
package com.privador.tcm.item;

public class UpdateCartQtyResItem {
    String success;
    Data data;

    public Data getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{
        String total_price;
        String total_product_count;

        public String getTotalPrice() {
            return total_price;
        }

        public String getTotalProductCount() {
            return total_product_count;
        }
    }
}
