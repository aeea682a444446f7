/*
 * Models a pop-up list response as a success string and an array of Data entries, each with a
 * category id, image, link and name readable through getters.
 */
package com.privador.tcm.item;

public class HomePopUpResponseItem {
    Data[] data;
    String success;

    public Data[] getData() {
        return data;
    }

    public class Data{
        String category_id;
        String image;
        String link;
        String name;

        public String getCategoryId() {
            return category_id;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }
}
