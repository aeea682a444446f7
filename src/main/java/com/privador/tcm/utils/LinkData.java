/*
 * Holds a link's title, URL and description as public fields with matching getters and setters,
 * each null until set.
 */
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
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts a thumbnail but stores nothing, because the class has no field for it.
     */
    public void setThumbnail(String thumbnail) {
    }

    /**
     * Also discards its argument, since there is no subtitle field.
     */
    public void setSubtitle(String subtitle) {
    }
}
