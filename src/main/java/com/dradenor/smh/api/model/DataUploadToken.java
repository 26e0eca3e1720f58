/*
 * Holds upload credentials returned in a response: a file name, a key, a tag and an upload token,
 * all read-only.
 */
package com.dradenor.smh.api.model;

public class DataUploadToken extends WodfanResponseData{

	private static final long serialVersionUID = -32260109428855727L;
	
	private String filename;
	private String key;
	private String tag;
	private String uptoken;
	
	
	public DataUploadToken() {
		super();
	}
	public String getFilename() {
		return filename;
	}
	public String getKey() {
		return key;
	}
	public String getTag() {
		return tag;
	}
	/**
	 * Getter spelled getUpToken for the field uptoken.
	 */
	public String getUpToken() {
		return uptoken;
	}
	
	

}
