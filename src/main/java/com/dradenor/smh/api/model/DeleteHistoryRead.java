/*
 * A response body that declares no fields beyond WodfanResponseData, so only its type carries
 * meaning.
 */
package com.dradenor.smh.api.model;

public class DeleteHistoryRead extends WodfanResponseData {
    private static final long serialVersionUID = -692127754808668701L;

}
