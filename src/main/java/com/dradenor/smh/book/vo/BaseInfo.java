package com.dradenor.smh.book.vo;

import java.io.Serializable;

/**
 * Base of the book records, so that each can travel in an Intent's extras.
 */
public abstract class BaseInfo implements Serializable {

	/**
	 * Subclasses inherit Serializable; each keeps its own version id.
	 */
	private static final long serialVersionUID = 1L;
}
