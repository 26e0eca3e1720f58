/*
 * A WodfanResponseData subtype that declares no fields, so an instance carries no payload.
 */
package com.dradenor.smh.api.model;

public class NoDataObject extends WodfanResponseData {

    private static final long serialVersionUID = -8704774889618129017L;

}
