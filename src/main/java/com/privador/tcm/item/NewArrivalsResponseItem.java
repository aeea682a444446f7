/*
 * Models a product array whose entries carry id, rating, name, formatted prices, thumbnail and
 * Options of Option_value rows; no getters are declared.
 */
package com.privador.tcm.item;

public class NewArrivalsResponseItem {

    Data[] data;

    public class Data{
        int product_id;
        String rating,name,price_formated,special_formated;
        String thumb;
        Options[] options;
    }

    public class Options{
        Option_value[] option_value;
        String product_option_id;

        public class Option_value{
            String product_option_value_id,image,quantity,price_prefix,name,price_formated;
        }
    }
}
