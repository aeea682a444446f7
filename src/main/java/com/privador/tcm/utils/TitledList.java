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

    public void setTitle(String pullText) {
        this.title = pullText;
    }

    public void setItems(ArrayList<String> list) {
        this.items = list;
    }

    public String getTitle() {
        return title;
    }
}
