/*
 * Reports a collect result as a type string and an ids string, both readable through getters only.
 */
package com.dradenor.smh.api.model;

public class DataResultCollect extends WodfanResponseData {

    private static final long serialVersionUID = 5344310928788448108L;
    private String type;
    private String ids;

    public String getIds() {
        return ids;
    }

    public String getType() {
        return type;
    }
}
