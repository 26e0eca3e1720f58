/*
 * Image share payload that holds one URL.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

/**
 *  分享图片
 */
public class ShareImage extends ShareBase {

    private static final long serialVersionUID = 2479774569303375051L;

    @SerializedName("picUrl")
    private String url;

    public ShareImage(String url) {
        // Tags the payload "img"; Gson maps url to the JSON key picUrl.
        setShareType("img");
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
