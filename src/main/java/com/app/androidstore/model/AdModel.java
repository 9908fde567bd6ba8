package com.app.androidstore.model;

/**
 * Plain holder for one house ad from the ads list, as the server sends it; every field is a String
 * with no checks.
 */
public class AdModel {
    /**
     * Every field stays the text that was set; nothing here parses or checks it, and null is kept
     * as null.
     */
    private String id;
    private String title;
    private String description;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * description and url are stored but have no getter in this class.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
