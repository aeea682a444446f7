/*
 * Models a banner list response as a success string and an array of Data entries, each with image,
 * link, name, category id, product id and title. Only image, name, category id and product id have
 * getters.
 */
package com.privador.tcm.item;

public class BannerResponseItem {
    Data[] data;
    String success;

    public Data[] getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{
        String image;
        String link;
        String name,category_id,product_id,title;

        public String getCategoryId() {
            return category_id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getProductId() {
            return product_id;
        }
    }
}
