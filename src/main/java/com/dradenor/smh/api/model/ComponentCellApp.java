package com.dradenor.smh.api.model;

/**
 * 组件：应用详情 (read by the converters; no screen reads its fields yet).
 */
public class ComponentCellApp extends ComponentBase {

	/**
	 * The fixed version id keeps serialized copies readable across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
}
