/*
 * Declares only a version stamp; its content is whatever the base response defines.
 */
package com.dradenor.smh.api.model;

public class DataResult extends WodfanResponseData {
    private static final long serialVersionUID = -7677819863106357276L;
}
