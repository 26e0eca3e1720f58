/*
 * Holds search-word data, namely a tag, hot book, hot author, colour and keyword, as strings with
 * getters only; the getter names copy the underscore field names.
 */
package com.dradenor.smh.api.model;

public class ComponentSearchWords extends ComponentBase {
    private static final long serialVersionUID = 8811939192220794663L;

    private String tag;
    private String hot_book;
    private String hot_author;
    private String colour;
    private String keyword;

    public String getTag() {
        return tag;
    }
    public String getHot_book() {
        return hot_book;
    }
    public String getHot_author() {
        return hot_author;
    }
    public String getColour() {
        return colour;
    }
    public String getKeyword() {
        return keyword;
    }

}
