/*
 * Share payload for an emoji: description, emoji path, title, and a picture URL read from the JSON
 * key picUrl. There is no constructor or setter here, so shareType stays null unless setShareType
 * is called.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ShareEmoji extends ShareBase {

    private static final long serialVersionUID = -9184114507709755216L;

    private String description;
    private String emojiPath;
    private String title;
    @SerializedName("picUrl")
    private String url;

    public String getDescription() {
        return description;
    }

    public String getEmojiPath() {
        return emojiPath;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
