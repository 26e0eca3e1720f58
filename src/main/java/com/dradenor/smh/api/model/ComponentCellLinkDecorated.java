/*
 * Holds one image URL under the JSON key picUrl; nothing in the class sets it, and it has only a
 * getter.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellLinkDecorated  extends ComponentBase{
    private static final long serialVersionUID = 6944020361867754295L;
    @SerializedName("picUrl")
    private String url;

    public String getUrl() {
        return url;
    }
    
}
