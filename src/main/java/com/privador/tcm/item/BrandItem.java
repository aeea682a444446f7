/*
 * An id and name pair; the fields are public, so they can change without the getters.
 */
package com.privador.tcm.item;

public class BrandItem {

    public int id;
    public String name;

    public BrandItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
