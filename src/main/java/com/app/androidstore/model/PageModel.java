package com.app.androidstore.model;

/**
 * Plain holder for one page of the pages list, as the server sends it; every field is a String
 * with no checks.
 */
public class PageModel {
    private String id;
    private String title;
    /**
     * page_contents is stored as sent, so anything showing it gets the server's text unchanged.
     */
    private String page_contents;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPage_contents() {
        return page_contents;
    }

    public void setPage_contents(String page_contents) {
        this.page_contents = page_contents;
    }
}
