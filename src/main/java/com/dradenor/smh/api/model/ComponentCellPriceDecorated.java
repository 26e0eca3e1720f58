/*
 * Pairs a price string with an image URL mapped from the JSON key picUrl; both fields have getters
 * only.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellPriceDecorated extends ComponentBase {
    private static final long serialVersionUID = -1940121634976689793L;
    private String price;

    @SerializedName("picUrl")
    private String url;

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
