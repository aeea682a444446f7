/*
 * Holds a profile's name, address, email and phone as public fields with getters and setters, each
 * null until set.
 */
package com.privador.tcm.utils;

public class ProfileData {



    public String name;
    public String address;
    public String email;
    public String phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ProfileData() {
    }

    /**
     * Takes a nickname but keeps nothing, because the class has no nickname field.
     */
    public void setNickname(String nickname) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
