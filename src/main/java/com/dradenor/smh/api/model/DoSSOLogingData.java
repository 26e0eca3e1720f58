/*
 * Response body that holds a DataRegist payload and a status string.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class DoSSOLogingData extends WodfanResponseData {

    private static final long serialVersionUID = 8391493589858266283L;

    private DataRegist data;

    /**
     * Gson maps the JSON key hichao_status onto this camel-case field.
     */
    @SerializedName("hichao_status")
    private String hichaoStatus;

    public DataRegist getData() {
        return data;
    }

    public String getHichaoStatus() {
        return hichaoStatus;
    }

}
