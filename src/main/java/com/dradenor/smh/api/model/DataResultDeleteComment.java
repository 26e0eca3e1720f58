/*
 * Adds no data to the base response; the explicit no-argument constructor does nothing.
 */
package com.dradenor.smh.api.model;

public class DataResultDeleteComment extends WodfanResponseData {

    private static final long serialVersionUID = 3810716049268521362L;

    public DataResultDeleteComment() {
    }
}
