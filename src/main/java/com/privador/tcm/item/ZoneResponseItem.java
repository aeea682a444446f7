/*
 * Holds one country's id and name with its array of zones, each with an int id, a name and an int
 * status.
 */
package com.privador.tcm.item;

public class ZoneResponseItem {
    String success;
    Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        int country_id;
        String name;
        Zone[] zone;

        public Zone[] getZone() {
            return zone;
        }

        public class Zone{
            int zone_id;
            String name;
            /**
             * status has no getter, and as an int it reads as 0 when unset.
             */
            int status;

            public String getName() {
                return name;
            }

            public int getZoneId() {
                return zone_id;
            }
        }
    }
}
