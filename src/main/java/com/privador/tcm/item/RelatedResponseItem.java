/*
 * Holds related products as an array of Data, each with a product id and display strings for name,
 * rating, prices, sales count, sort order and thumbnail. getData returns the array itself, so it
 * is null when unset and edits to it show in this object.
 */
package com.privador.tcm.item;

public class RelatedResponseItem {
    Data[] data;

    public Data[] getData() {
        return data;
    }

    public class Data{
        /**
         * An int, so an unset id reads as 0, while every String field reads as null.
         */
        int product_id;
        String name;
        String rating;
        String selling_count;
        String special_formated;
        String price_formated;
        String sort_order;
        String thumb;

        public String getName() {
            return name;
        }

        public String getPriceFormated() {
            return price_formated;
        }

        public int getProductId() {
            return product_id;
        }

        public String getRating() {
            return rating;
        }

        public String getSellingCount() {
            return selling_count;
        }

        public String getSortOrder() {
            return sort_order;
        }

        public String getSpecialFormated() {
            return special_formated;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
