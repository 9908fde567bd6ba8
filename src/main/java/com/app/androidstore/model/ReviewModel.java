/*
 * Carries one review's fields from the server's answer to whatever shows them: each value goes in
 * through its setter and the name parts, profile image, description, rating and date come back
 * unchanged through the getters. Nothing is parsed or checked here, so a rating or date stays text
 * and a field never set reads as null.
 */
package com.app.androidstore.model;

/**
 * Plain holder for one review of a file, as the server sends it; every field is a String
 * with no checks.
 */
public class ReviewModel {
    private String id;
    private String first_name;
    private String last_name;
    private String profile_image;
    private String title;
    private String description;
    /**
     * Kept as the server's text, so a reader that needs a number must parse it and handle a
     * missing or non-numeric value itself.
     */
    private String rating;
    private String created_at;

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
