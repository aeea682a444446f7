package com.privador.tcm.utils;

public class LinkData {


    public String title;
    public String url;
    public String description;

    public LinkData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return description;
    }

    public void setUrl(String url) {
        this.description = url;
    }

    public String getDescription() {
        return url;
    }

    public void setDescription(String description) {
        this.url = description;
    }

    public void setThumbnail(String thumbnail) {
    }

    public void setSubtitle(String subtitle) {
    }
}
