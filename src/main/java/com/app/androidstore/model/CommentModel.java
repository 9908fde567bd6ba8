package com.app.androidstore.model;

/**
 * Plain holder for one comment on a post, as the server sends it; every field is a String
 * with no checks.
 */
public class CommentModel {
    private String id;
    private String author_name;
    private String comment;
    /**
     * created_at is the server's text as sent; no date parsing happens here, so its format is the
     * server's.
     */
    private String created_at;

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
