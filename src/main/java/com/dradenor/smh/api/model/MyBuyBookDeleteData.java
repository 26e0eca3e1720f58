/*
 * Adds no fields to WodfanResponseData, so it carries only its type.
 */
package com.dradenor.smh.api.model;

public class MyBuyBookDeleteData extends WodfanResponseData {
    private static final long serialVersionUID = -6127916068902430989L;

}
