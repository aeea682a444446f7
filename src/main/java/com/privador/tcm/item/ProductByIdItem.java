/*
 * Holds one product's details as a tree of nested objects: the outer object wraps a single Data,
 * and Data holds plain fields plus arrays of options, attribute groups, discounts and key specs,
 * each with its own nested class. Fields are package-private and exposed through getters with no
 * setters, so callers outside the package only read them. Every nested class here is an inner
 * (non-static) class, so creating one directly needs an instance of the class that encloses it.
 */
package com.privador.tcm.item;

public class ProductByIdItem {
    /**
     * Null until assigned; getData returns it as is, so callers must check for null before reading
     * any nested field.
     */
    Data data;
    public ProductByIdItem(){
        super();
    }

    public Data getData() {
        return data;
    }

    public class Data{
        String name;
        String price;
        String special;
        /**
         * Prices are kept as strings, the raw price and special beside their *_formated display
         * forms; nothing in this class parses or compares them.
         */
        String special_formated;
        String stock_status;
        String sku;
        String price_formated;
        String description;
        /**
         * The image array and the single original_image are separate fields with separate getters;
         * filling one does not fill the other.
         */
        String[] original_images;
        String is_prebooking;
        String prbook_price;
        String advance_price;
        /**
         * The only int in Data, so an unset quantity reads as 0, while the String fields read as
         * null.
         */
        int quantity;
        String rating;
        String original_image;
        String manufacturer;
        String model;
        String special_start_date;
        String special_end_date;
        String viewed;
        Reviews reviews;
        Attribute_groups[] attribute_groups;
        Discounts[] discounts;
        Options[] options;
        Keyspecs[] keyspecs;

        public String getName() {
            return name;
        }

        /**
         * The getter name follows the field's own spelling, prbook_price, not advance_price, which
         * has its own getter.
         */
        public String getPrbookPrice() {
            return prbook_price;
        }

        public String getPrice() {
            return price;
        }

        public String getStockStatus() {
            return stock_status;
        }

        public String getSpecial() {
            return special;
        }

        public String getSpecialFormated() {
            return special_formated;
        }

        public String getSku() {
            return sku;
        }

        public String getPriceFormated() {
            return price_formated;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the array itself, so a caller that changes an element changes this object's
         * contents too.
         */
        public String[] getOriginalImages() {
            return original_images;
        }

        public String getIsPrebooking() {
            return is_prebooking;
        }

        public String getAdvancePrice() {
            return advance_price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getRating() {
            return rating;
        }

        public String getOriginalImage() {
            return original_image;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public Options[] getOptions() {
            return options;
        }

        public Attribute_groups[] getAttributeGroups() {
            return attribute_groups;
        }

        public Discounts[] getDiscounts() {
            return discounts;
        }

        public Keyspecs[] getKeyspecs() { return keyspecs; }

        /**
         * Groups option values under one product_option_id; each value carries its own ids, image
         * list and sku.
         */
        public class Options{
            Option_value[] option_value;
            String product_option_id;

            public Option_value[] getOptionValue() {
                return option_value;
            }

            public String getProductOptionId() {
                return product_option_id;
            }

            public class Option_value{
                String image;
                String[] image_list;
                String name;
                /**
                 * Kept as a String here, unlike Data.quantity, which is an int.
                 */
                String quantity;
                String price_formated;
                /**
                 * price_prefix, quantity and price_formated have no getters, so only code in this
                 * package can read them.
                 */
                String price_prefix;
                String product_option_value_id;
                String option_value_id;
                String sku;

                public String getImage() { return image; }

                public String[] getImageList() { return image_list; }

                public String getName() { return name; }

                public String getOptionValueId() { return option_value_id; }

                public String getProductOptionValueId() { return product_option_value_id; }

                public String getSku() { return sku; }
            }
        }

        /**
         * Data has no getter for reviews and review_total has none either, so this count is
         * readable only from within the package.
         */
        public class Reviews{
            String review_total;
        }

        public class Attribute_groups{
            String name;
            Attribute[] attribute;

            public Attribute[] getAttribute() {
                return attribute;
            }

            public String getName() {
                return name;
            }

            /**
             * Exposes the name and text pair through getters; attribute_id has no getter.
             */
            public class Attribute{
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

        public class Discounts{
            /**
             * Both the quantity threshold and its price are strings, so no numeric check or
             * sorting is done here.
             */
            String quantity;
            String price_formated;

            public String getQuantity() {
                return quantity;
            }

            public String getPriceFormated() {
                return price_formated;
            }
        }

        /**
         * Holds four key spec strings, each read through its own getter.
         */
        public class Keyspecs{
            String key_spec_cam;
            String key_spec_memory;
            String key_spec_cpu;
            String key_spec_battery;

            public String getKeySpecBattery() {
                return key_spec_battery;
            }

            public String getKeySpecCam() {
                return key_spec_cam;
            }

            public String getKeySpecCpu() {
                return key_spec_cpu;
            }

            public String getKeySpecMemory() {
                return key_spec_memory;
            }
        }
    }
}
