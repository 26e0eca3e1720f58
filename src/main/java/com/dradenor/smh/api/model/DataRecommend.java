/*
 * Adds a single urlPath string to the base response, readable but not settable from outside.
 */
package com.dradenor.smh.api.model;

/**
 *@描述：推荐书单
 *
 */

public class DataRecommend extends WodfanResponseData {


    private String urlPath;

    public String getUrlPath() {
        return urlPath;
    }
}
