package com.dradenor.smh.api.model;

/**
 * 分享：视频 (read by the converters; no screen reads its fields yet).
 */
public class ShareVideo extends ShareBase {

	/**
	 * The fixed version id keeps serialized copies readable across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
}
