/*
 * Models an offers response as a success string, an error string array and an array of Data
 * products. Each product carries an int id, rating, name, formatted prices, thumbnail, selling
 * count and Options. The Option_value rows inside Options name the selectable variants.
 */
package com.privador.tcm.item;

public class OffersResponseItem {
    Data[] data;
    String success,error[];

    public Data[] getData() {
        return data;
    }

    public class Data{
        /**
         * product_id is a primitive int, so an unset id reads as 0.
         */
        int product_id;
        String rating,name,price_formated,special_formated,thumb,selling_count;
        Options[] options;

        public String getName() {
            return name;
        }

        public Options[] getOptions() {
            return options;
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

        public String getSpecialFormated() {
            return special_formated;
        }

        public String getThumb() {
            return thumb;
        }

        public String getSellingCount() {
            return selling_count;
        }
    }

    public class Options{
        Option_value[] option_value;
        String product_option_id;

        public Option_value[] getOptionValue() {
            return option_value;
        }

        public String getProductOptionId() {
            return product_option_id;
        }

        /**
         * Only product_option_value_id is exposed; image, quantity, price_prefix, name and
         * price_formated are held without getters.
         */
        public class Option_value{
            String product_option_value_id,image,quantity,price_prefix,name,price_formated;

            public String getProductOptionValueId() {
                return product_option_value_id;
            }
        }
    }

}
