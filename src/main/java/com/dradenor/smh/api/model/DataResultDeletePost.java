/*
 * Carries the id of a deleted post as a string, which callers can both read and replace.
 */
package com.dradenor.smh.api.model;

public class DataResultDeletePost extends WodfanResponseData {
    private static final long serialVersionUID = 2655708659774380568L;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
