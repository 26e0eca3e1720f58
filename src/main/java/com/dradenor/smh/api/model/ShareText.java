/*
 * Text share payload with only a title and a description. shareType is null unless it is set
 * through setShareType.
 */
package com.dradenor.smh.api.model;

public class ShareText extends ShareBase {

    private static final long serialVersionUID = -8988820796826165577L;

    private String description;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
