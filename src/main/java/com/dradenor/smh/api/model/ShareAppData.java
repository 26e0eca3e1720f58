/*
 * Share payload built from a URL, params, title and description, and tagged with the share type
 * "appdata".
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * App引导分享
 */
public class ShareAppData extends ShareBase {

    private static final long serialVersionUID = -3339680569128946838L;
    /**
     * Gson reads and writes this field under the JSON key picUrl, not url.
     */
    @SerializedName("picUrl")
    private String url;
    private String params;
    private String title;
    private String description;

    public ShareAppData(String url, String params, String title, String des) {
        super();
        // This tag is what sets this subclass apart from the other ShareBase kinds when read
        // through getShareType().
        setShareType("appdata");
        this.url = url;
        this.params = params;
        this.title = title;
        this.description = des;
    }

    public String getDescription() {
        return description;
    }

    public String getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
