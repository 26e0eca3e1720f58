/*
 * Abstract serializable base of the share payloads. It holds only the shareType tag, which
 * subclasses set or leave null.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;

public abstract class ShareBase implements Serializable {

    private static final long serialVersionUID = 8187357654466528442L;

    private String shareType;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

}
