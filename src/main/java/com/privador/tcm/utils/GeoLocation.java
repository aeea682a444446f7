/*
 * Holds a latitude, longitude, city and address through getters and setters. Coordinates stay 0.0
 * and the strings stay null until set, and the package-private fields can also be read directly
 * within the package.
 */
package com.privador.tcm.utils;

public class GeoLocation {
    double latitude;
    double longitude;


    String city;
    String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public double getLongitude() {
        return longitude;
    }
}
