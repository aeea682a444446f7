/*
 * Models one order's details. Data holds order and status ids, status text, total, addresses,
 * payment and shipping method, comment, dates, config, coordinates, product lines, customer
 * feedback and tracking details. Products entries carry ids, name, quantity, price and Options
 * name/value pairs. Tracking holds IMEI, auth_key and d_user_id, and Order_Feedback holds c_rating
 * and c_comments.
 */
package com.privador.tcm.item;

public class OrderDetailResponseItem {
    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public class Data{
        /**
         * lattitude and longitude are strings, so a caller must parse them before any numeric use.
         * shipping_method, payment_method, comment, date_modified and date_added have no getter.
         */
        String order_id,order_status_id,status,total,shipping_method,payment_address,shipping_address,payment_method,comment,date_modified,date_added,config,lattitude,longitude;
        Products[] products;
        Order_Feedback order_feedback;
        Tracking tracking_details;

        public String getConfig() {
            return config;
        }

        public String getLattitude() {
            return lattitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public Order_Feedback getOrderFeedback() {
            return order_feedback;
        }

        public String getOrderId() {
            return order_id;
        }

        public String getOrderStatusId() {
            return order_status_id;
        }

        public String getPaymentAddress() {
            return payment_address;
        }

        public String getStatus() {
            return status;
        }

        public Products[] getProducts() {
            return products;
        }

        public String getShippingAddress() {
            return shipping_address;
        }

        public String getTotal() {
            return total;
        }

        public Tracking getTrackingDetails() {
            return tracking_details;
        }

        public class Products{
            /**
             * order_product_id and quantity are held but have no getter.
             */
            String order_product_id,product_id,name,quantity,price;
            Options[] option;

            public String getName() {
                return name;
            }

            public Options[] getOption() {
                return option;
            }

            public String getPrice() {
                return price;
            }

            public String getProductId() {
                return product_id;
            }

            public class Options{
                String name,value;

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * Tracking and Order_Feedback are non-static inner classes of Data. Either reference can
         * be null when unset, so callers check before reading.
         */
        public class Tracking{
            String IMEI,auth_key,d_user_id;

            public String getAuthKey() {
                return auth_key;
            }

            public String getDUserId() {
                return d_user_id;
            }

            public String getIMEI() {
                return IMEI;
            }
        }

        public class Order_Feedback{
            String c_rating,c_comments;

            public String getCComments() {
                return c_comments;
            }

            public String getCRating() {
                return c_rating;
            }
        }
    }
}
