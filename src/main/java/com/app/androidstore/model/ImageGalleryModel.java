package com.app.androidstore.model;

/**
 * Plain holder for one image of a file's gallery, as the server sends it; every field is a String
 * with no checks.
 */
public class ImageGalleryModel {
    private String id;
    /**
     * image is text as sent, with no check that it names a file.
     */
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
