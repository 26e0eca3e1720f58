package com.dradenor.smh.api.model;

/**
 * The answer to a page-view count (action BrushUV).
 */
public class UVData extends WodfanResponseData {

	/**
	 * The fixed version id keeps serialized copies readable across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
}
