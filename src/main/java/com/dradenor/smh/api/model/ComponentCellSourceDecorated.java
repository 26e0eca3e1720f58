/*
 * Holds a price, an image URL mapped from the JSON key picUrl, and a separate source picture URL
 * and source title. The class sets none of its fields itself, and sourcePicUrl keeps its own name
 * in JSON, unlike url.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellSourceDecorated extends ComponentBase {
    private static final long serialVersionUID = -4861220428972184752L;
    private String price;
    private String sourcePicUrl;
    private String sourceTitle;

    @SerializedName("picUrl")
    private String url;

    public String getPrice() {
        return price;
    }

    public String getSourcePicUrl() {
        return sourcePicUrl;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getUrl() {
        return url;
    }
}
