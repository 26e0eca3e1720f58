/*
 * Envelope for a server reply: status and error strings, timing and version codes, and one data
 * payload typed as the abstract WodfanResponseData. Callers read the payload through getData() and
 * need a cast to reach a subclass's getters. Only errorCode and hichaoStatus have setters.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WodfanResponse implements Serializable {

    private static final long serialVersionUID = 6758914788872793140L;

    private String api;
    /**
     * Holds whichever WodfanResponseData subclass was stored. The base declares no members, so
     * nothing on it is usable without a cast.
     */
    private WodfanResponseData data;
    private String error;
    private String errorCode;
    /**
     * Gson maps the JSON key hichao_status onto this field.
     */
    @SerializedName("hichao_status")
    private String hichaoStatus;
    private String message;
    private String resultCode;
    private String lastTime;
    private String interFaceCode;
    private String appVersionCode;

    public String getResultCode() {
        return resultCode;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getInterFaceCode() {
        return interFaceCode;
    }

    public String getApi() {
        return api;
    }

    public WodfanResponseData getData() {
        return data;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getHichaoStatus() {
        return hichaoStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setHichaoStatus(String hichaoStatus) {
        this.hichaoStatus = hichaoStatus;
    }

    /**
     * Includes data through its own toString, which for the subclasses shown here is
     * Object.toString: the class name and a hash.
     */
    @Override
    public String toString() {
        return "WodfanResponse [api=" + api + ", data=" + data + ", error="
                + error + ", errorCode=" + errorCode + ", hichaoStatus="
                + hichaoStatus + ", message=" + message + ", resultCode="
                + resultCode + ", lastTime=" + lastTime
                + ", interFaceCode=" + interFaceCode
                + ", appVersionCode=" + appVersionCode + "]";
    }
}
