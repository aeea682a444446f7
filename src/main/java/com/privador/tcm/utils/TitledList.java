/*
 * Holds a title and a list of strings. setItems keeps the caller's list itself rather than a copy,
 * and setNote ignores its argument.
 */
package com.privador.tcm.utils;

import java.util.ArrayList;

public class TitledList {

    String title;
    ArrayList<String> items;



    public ArrayList<String> getItems() {
        return items;
    }

    public void setNote(String title) {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<String> list) {
        this.items = list;
    }

    public String getTitle() {
        return title;
    }
}
