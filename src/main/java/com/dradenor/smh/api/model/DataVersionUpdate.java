/*
 * Holds an update check result: a latest flag, the version introduction text and a url, all
 * read-only.
 */
package com.dradenor.smh.api.model;

public class DataVersionUpdate extends WodfanResponseData {

	private boolean keyisLatest;
	private String versionIntroduce;
	private String url;

	/**
	 * Uses get rather than is for the boolean, which reads false until filled.
	 */
	public boolean getKeyisLatest() {
		return keyisLatest;
	}

	/**
	 * Returns versionIntroduce under the name getText.
	 */
	public String getText() {
		return versionIntroduce;
	}

	public String getUrlPath() {
		return url;
	}

	@Override
	public String toString() {
		return "DataVersionUpdate [keyisLatest=" + keyisLatest
				+ ", versionIntroduce=" + versionIntroduce + ", url=" + url
				+ "]";
	}
}
