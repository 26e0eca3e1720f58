package com.dradenor.smh.api.model;

/**
 * 动作：地图 (read by the converters; no screen reads its fields yet).
 */
public class ActionMap extends ActionBase {

	/**
	 * The fixed version id keeps serialized copies readable across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
}
