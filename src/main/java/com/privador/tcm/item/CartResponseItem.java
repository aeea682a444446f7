/*
 * Models a cart response as a success string and a Data object holding the product lines, the raw
 * total, the product count and a Totals array of title/text/value rows. Each Products entry
 * carries a key, ids, quantity, price, total, name, thumbnail, pre-book status, a Boolean stock
 * flag and an Option array of name/value pairs.
 */
package com.privador.tcm.item;

public class CartResponseItem {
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
        /**
         * total_raw and total_product_count are strings, so a caller needing arithmetic must parse
         * them; a null value means the field was never set.
         */
        String total_raw, total_product_count;
        Totals[] totals;

        public Products[] getProducts() {
            return products;
        }

        public String getTotalProductCount() {
            return total_product_count;
        }

        public String getTotalRaw() {
            return total_raw;
        }

        public Totals[] getTotals() {
            return totals;
        }

        public class Products{
            String key,product_id,quantity,price,total,name,thumb,preBook_status;
            /**
             * stock is a boxed Boolean and can be null as well as true or false.
             */
            Boolean stock;
            Option[] option;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public Option[] getOption() {
                return option;
            }

            public String getPreBookStatus() {
                return preBook_status;
            }

            public String getPrice() {
                return price;
            }

            public String getProductId() {
                return product_id;
            }

            public String getQuantity() {
                return quantity;
            }

            public Boolean getStock() {
                return stock;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTotal() {
                return total;
            }

            public class Option{
                String name,value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
        /**
         * Totals exposes text and value; title is held without a getter.
         */
        public class Totals{
            String title,text,value;

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
