/*
 * Holds wish list entries as an array of Data with product id, thumbnail, name, stock, prices,
 * color and option ids, all as strings.
 */
package com.privador.tcm.item;

public class WishResponseItem {
    Data[] data;

    public Data[] getData() {
        return data;
    }

    public class Data{
        String product_id;
        String thumb;
        String name;
        String stock;
        /**
         * price and special are separate strings; nothing in this class chooses which one to show.
         */
        String price;
        String special;
        /**
         * color and the two option id fields have no getters, so only code in this package can
         * read them.
         */
        String color;
        String product_option_id;
        String product_option_value_id;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return product_id;
        }

        public String getSpecial() {
            return special;
        }

        public String getStock() {
            return stock;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
