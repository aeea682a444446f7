/*
 * Models a product-list response. Data holds an array of Products, each with an id, name, prices,
 * rating, counts, thumbnail and attribute groups. Each attribute group holds AttributeArray
 * name/text pairs. Products, AttributeGroup and AttributeArray are inner classes of the outer type
 * rather than of Data, so each needs only a BrandProdsResponseItem as its enclosing instance.
 */
package com.privador.tcm.item;

public class BrandProdsResponseItem {
    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{
        Products[] products;

        public Products[] getProducts() {
            return products;
        }
    }

    public  class Products{
        /**
         * product_id is a primitive int, so an unset id reads as 0 rather than null, unlike the
         * String fields.
         */
        int product_id;
        String rating,name,sort_order,price_formated,special_formated,selling_count;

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

        String thumb,quantity,status;
        AttributeGroup[] attribute_groups;

        public AttributeGroup[] getAttributeGroups() {
            return attribute_groups;
        }
    }

    /**
     * attribute_group_id and name have no getter; only the attribute array is exposed.
     */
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
}
