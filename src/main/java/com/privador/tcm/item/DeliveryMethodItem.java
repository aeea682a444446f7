/*
 * Models a shipping-methods response as a chain of nested objects: Data, Shipping_methods, Free,
 * Quote and Frees, where the innermost holds code, title, cost and text. Reading the code takes
 * getData().getShippingMethods().getFree().getQuote().getFree().getCode(). Any link that was never
 * set is null, so each step needs a null check.
 */
package com.privador.tcm.item;

public class DeliveryMethodItem {
    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public class Data{

        Shipping_methods shipping_methods;

        public Shipping_methods getShippingMethods() {
            return shipping_methods;
        }

        public class Shipping_methods {
            Free free;

            public Free getFree() {
                return free;
            }

            public class Free {
                Quote quote;

                public Quote getQuote() {
                    return quote;
                }

                public class Quote {
                    Frees free;

                    public Frees getFree() {
                        return free;
                    }

                    public class Frees {
                        String code, title, cost, text;

                        public String getCode() {
                            return code;
                        }
                    }
                }
            }
        }
    }
}
