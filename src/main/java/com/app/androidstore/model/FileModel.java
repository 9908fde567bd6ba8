package com.app.androidstore.model;

/**
 * Plain holder for one file (app or game) in a file list, as the server sends it; every field is a String
 * with no checks.
 */
public class FileModel {
    /**
     * Only id, title, image and power_ribbon can be read back; the category fields and updated_at
     * have setters only.
     */
    private String id;
    private String category_id;
    private String category_title;
    private String updated_at;
    private String title;
    private String image;
    /**
     * power_ribbon is text as sent, and no check on its value happens here.
     */
    private String power_ribbon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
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

    public String getPower_ribbon() {
        return power_ribbon;
    }

    public void setPower_ribbon(String power_ribbon) {
        this.power_ribbon = power_ribbon;
    }
}
