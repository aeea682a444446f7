/*
 * Holds an array of trending products, each with id, name, rating, prices, thumbnail and options;
 * no class here has a getter.
 */
package com.privador.tcm.item;

public class TrendingResponseItem {
    Data[] data;

    public class Data{
        int product_id;
        String name;
        String rating;
        String special_formated;
        String price_formated;
        String thumb;
        Options[] options;
    }

    /**
     * Inner to the outer class, not to Data, so creating one directly needs a TrendingResponseItem
     * instance.
     */
    public class Options{
        Option_value[] option_value;
        String product_option_id;

        public class Option_value{
            String image;
            String name;
            String quantity;
            String price_formated;
            String price_prefix;
            String product_option_value_id;
        }
    }
}
