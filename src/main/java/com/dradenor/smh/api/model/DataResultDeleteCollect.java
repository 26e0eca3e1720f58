/*
 * Reports a removed collected item as an id string and a type string, both readable through
 * getters only.
 */
package com.dradenor.smh.api.model;

public class DataResultDeleteCollect extends WodfanResponseData {
    private static final long serialVersionUID = 3810716049268521362L;
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
