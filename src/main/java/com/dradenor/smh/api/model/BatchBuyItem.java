/*
 * Adds no members of its own; it is a distinct WodfanResponseData subtype with its own serial
 * version.
 */
package com.dradenor.smh.api.model;

/**
 * 批量购买
 * 
 */
public class BatchBuyItem extends WodfanResponseData {

	private static final long serialVersionUID = -5587338277334268207L;

}
