/*
 * Holds search results as an array of Data, each with product fields, its options and its
 * attribute groups. AttributeGroup and AttributeArray are inner classes of SearchResItem itself
 * rather than of Data, so building one directly needs a SearchResItem instance, while building
 * Options needs a Data instance.
 */
package com.privador.tcm.item;

public class SearchResItem {
    Data[] data;
    public SearchResItem(){
        super();
    }

    public Data[] getData() {
        return data;
    }

    public class Data{

        /**
         * An int, so an unset id reads as 0; the String fields read as null instead.
         */
        int product_id;
        String name;
        String price_formated;
        String special_formated;
        String rating;
        String selling_count;
        AttributeGroup[] attribute_groups;
        String image;
        Options[] options;
        String sort_order;
        /**
         * manufacturer, model and stock_status have no getters, so only code in this package can
         * read them.
         */
        String manufacturer;
        String model;
        String stock_status;

        public AttributeGroup[] getAttributeGroups() {
            return attribute_groups;
        }

        public String getImage() {
            return image;
        }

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

        public String getSellingCount() {
            return selling_count;
        }

        public String getSortOrder() {
            return sort_order;
        }

        public String getSpecialFormated() {
            return special_formated;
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
             * Exposes only product_option_value_id; image, name, quantity and the price fields can
             * be read only from within the package.
             */
            public class Option_value{
                String image;
                String name;
                String quantity;
                String price_formated;
                String price_prefix;
                String product_option_value_id;

                public String getProductOptionValueId() {
                    return product_option_value_id;
                }
            }
        }
    }

    /**
     * Only the attribute array has a getter; attribute_group_id and name can be read only from
     * within the package.
     */
    public class AttributeGroup{
        String attribute_group_id;
        String name;
        AttributeArray[] attribute;

        public AttributeArray[] getAttribute() {
            return attribute;
        }
    }

    /**
     * Exposes the name and text of one attribute; attribute_id has no getter.
     */
    public class AttributeArray{
        String name;
        String text;
        String attribute_id;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }
}
