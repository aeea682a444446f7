/*
 * Models a product list for one category as an array of Data entries. Each entry carries ids, a
 * prebooking flag, name, raw and formatted prices, rating, counts, attribute groups of name/text
 * pairs, and Options. The Option_value rows inside Options identify selectable variants.
 * AttributeGroup, AttributeArray and Options are inner classes of the outer type, while
 * Option_value is nested inside Options.
 */
package com.privador.tcm.item;

public class CategorySpecificResponseItem{
    Data[] data;

    public Data[] getData() {
        return data;
    }

    public class Data{
        /**
         * id, product_id and is_prebooking are primitive ints, so an unset value reads as 0, not
         * null.
         */
        int id,product_id,is_prebooking;
        /**
         * Prices are strings in two forms: raw values (price, advance_price, prbook_price) and
         * formatted values (price_formated, special_formated). No conversion between the two
         * happens here.
         */
        String name,manufacturer,image,stock_status,price,advance_price,prbook_price,sort_order,description,price_formated,special_formated,selling_count,rating;
        AttributeGroup[] attribute_groups;
        Options[] options;

        public String getAdvancePrice() {
            return advance_price;
        }

        public AttributeGroup[] getAttributeGroups() {
            return attribute_groups;
        }

        public String getImage() {
            return image;
        }

        public int getIsPrebooking() {
            return is_prebooking;
        }

        public String getName() {
            return name;
        }

        public Options[] getOptions() {
            return options;
        }

        public String getPrbookPrice() {
            return prbook_price;
        }

        public String getPrice() {
            return price;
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
    }
    public class AttributeGroup{

        String attribute_group_id,name;
        AttributeArray[] attribute;

        public AttributeArray[] getAttribute() {
            return attribute;
        }
    }

    public class AttributeArray{
        String text,name,attribute_id;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Options pairs a product_option_id with its array of value rows.
     */
    public class Options{
        String product_option_id;
        Option_value[] option_value;

        public Option_value[] getOptionValue() {
            return option_value;
        }

        public String getProductOptionId() {
            return product_option_id;
        }

        /**
         * Only product_option_value_id has a getter; the other option value fields are held but
         * not exposed.
         */
        public class Option_value{
            String product_option_value_id,image,quantity,price_prefix,name,price_formated;

            public String getProductOptionValueId() {
                return product_option_value_id;
            }

        }
    }
}
