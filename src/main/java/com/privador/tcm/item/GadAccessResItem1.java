/*
 * Models a product list response as a success string and a Data object holding an array of
 * Products. Each product has an int id, name, sort order, status, rating, formatted prices,
 * selling count, thumbnail and quantity.
 */
package com.privador.tcm.item;

public class GadAccessResItem1 {
    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public class Data{
        Products[] products;

        public Products[] getProducts() {
            return products;
        }


    }

    /**
     * Products is an inner class of the outer type, not of Data; status and quantity have no
     * getter.
     */
    public class Products{
        int product_id;
        String name,sort_order,status,rating,price_formated,special_formated,selling_count;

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

        String thumb,quantity;
    }
}
