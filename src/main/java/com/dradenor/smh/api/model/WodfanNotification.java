/*
 * Notification response with content, params, ticker, title and version strings. Only version has
 * a setter, so the other four can only be set by reflection, for example by a JSON library.
 */
package com.dradenor.smh.api.model;

public class WodfanNotification extends WodfanResponseData {

    private static final long serialVersionUID = -1504902167532672743L;
    private String content;
    private String params;
    private String ticker;
    private String title;
    private String version;

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
