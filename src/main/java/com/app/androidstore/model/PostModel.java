package com.app.androidstore.model;

/**
 * Plain holder for one blog post in a post list, as the server sends it; every field is a String
 * with no checks.
 */
public class PostModel {
    private String id;
    private String title;
    private String image;
    private String category_title;
    /**
     * created_at stays in the server's format.
     */
    private String created_at;
    /**
     * views is text, so ordering by it compares characters: "9" sorts after "10". Parse it before
     * any numeric use.
     */
    private String views;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
