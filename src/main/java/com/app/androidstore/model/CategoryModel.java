package com.app.androidstore.model;

/**
 * Plain holder for one category from the categories list, as the server sends it; every field is a String
 * with no checks.
 */
public class CategoryModel {
    private String id;
    /**
     * parent_id and type_id are ids held as text: compare them with equals, and parse them before
     * any numeric use.
     */
    private String parent_id;
    private String type_id;
    private String title;
    private String image;
    /**
     * color is kept as the server's text, in whatever notation it sends.
     */
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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

    public void setColor(String color) {
        this.color = color;
    }
}
