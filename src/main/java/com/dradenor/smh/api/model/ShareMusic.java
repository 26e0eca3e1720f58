/*
 * Music share payload with a title, a description, two music URLs and a picture URL under the JSON
 * key picUrl. No constructor sets shareType, so it stays null until setShareType is called.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ShareMusic extends ShareBase {

    private static final long serialVersionUID = -6663070925902582242L;

    private String description;
    private String musicLowBandUrl;
    private String musicUrl;
    private String title;
    @SerializedName("picUrl")
    private String url;

    public String getDescription() {
        return description;
    }

    public String getMusicLowBandUrl() {
        return musicLowBandUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
