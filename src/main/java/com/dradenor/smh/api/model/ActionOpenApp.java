package com.dradenor.smh.api.model;

/**
 * 动作：打开应用 (read by the converters; no screen reads its fields yet).
 */
public class ActionOpenApp extends ActionBase {

	/**
	 * The fixed version id keeps serialized copies readable across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
}
