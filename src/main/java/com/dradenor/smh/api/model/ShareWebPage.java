/*
 * Web page share payload that its constructor tags "webpage". It holds a picture URL, a page link,
 * a title and a description.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ShareWebPage extends ShareBase {

    private static final long serialVersionUID = -3895484102208206181L;

    @SerializedName("picUrl")
    private String url;
    /**
     * Gson uses the JSON key detailUrl for this field, while url above uses picUrl.
     */
    @SerializedName("detailUrl")
    private String link;
    private String title;
    private String description;

    /**
     * The arguments come in the order picture URL, then link; swapping them still compiles because
     * both are strings.
     */
    public ShareWebPage(String url, String link, String title, String des) {
        super();
        setShareType("webpage");
        this.url = url;
        this.link = link;
        this.title = title;
        this.description = des;

    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
