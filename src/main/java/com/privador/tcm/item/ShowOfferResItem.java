/*
 * Holds an array of offers, each a Data with id, name, image, start date, end date and status, all
 * as strings.
 */
package com.privador.tcm.item;

public class ShowOfferResItem {
    Data[]  data;
    public ShowOfferResItem(){
        super();
    }

    public Data[] getData() {
        return data;
    }

    public class Data{
        String id;
        /**
         * name has no getter; the dates are plain strings, so nothing here parses or compares
         * them.
         */
        String name;
        String image;
        String startdate;
        String enddate;
        String status;

        public String getEnddate() {
            return enddate;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getStatus() {
            return status;
        }
    }
}
