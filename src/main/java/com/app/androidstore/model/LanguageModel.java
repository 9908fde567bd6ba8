/*
 * Mutable holder for one language entry: id, title, locale, text direction and a default marker,
 * all as strings; each getter returns what its setter last stored, and fields stay null until set.
 */
package com.app.androidstore.model;

public class LanguageModel {
    private String lang_id;
    private String lang_title;
    /**
     * Kept as plain text; nothing here checks that it is a valid locale.
     */
    private String lang_locale;
    private String lang_direction;
    /**
     * A string rather than a boolean, so callers must compare its text themselves.
     */
    private String lang_default;

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getLang_title() {
        return lang_title;
    }

    public void setLang_title(String lang_title) {
        this.lang_title = lang_title;
    }

    public String getLang_locale() {
        return lang_locale;
    }

    public void setLang_locale(String lang_locale) {
        this.lang_locale = lang_locale;
    }

    public String getLang_direction() {
        return lang_direction;
    }

    public void setLang_direction(String lang_direction) {
        this.lang_direction = lang_direction;
    }

    public String getLang_default() {
        return lang_default;
    }

    public void setLang_default(String lang_default) {
        this.lang_default = lang_default;
    }

}
