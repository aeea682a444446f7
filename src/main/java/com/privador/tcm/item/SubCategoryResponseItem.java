/*
 * Holds a success string and one Data that wraps an array of sub-categories, each with a category
 * id, image and name as strings. Reaching the array takes getData and then getSubCategories, and
 * either call can return null.
 */
package com.privador.tcm.item;

public class SubCategoryResponseItem {
    String success;
    Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        SubCategories[] sub_categories;

        public SubCategories[] getSubCategories() {
            return sub_categories;
        }

        /**
         * Inner to Data, which is itself inner to the outer class, so direct construction needs a
         * Data instance.
         */
        public class SubCategories{
            String category_id;
            String original_image;
            String name;

            public String getCategoryId() {
                return category_id;
            }

            public String getOriginalImage() {
                return original_image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
