/*
 * Video action holding one URL, read from the JSON key videoUrl. The constructor fixes the type to
 * video, and there is no setter for the URL.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 视频 一级参数：videoUrl
 * 
 */
public class ActionVideo extends ActionBase {

	private static final long serialVersionUID = -4688120909172806645L;

	@SerializedName(value = "videoUrl")
	private String urlVideo;

	public ActionVideo(String urlVideo) {
		super.setActionType("video");
		this.urlVideo = urlVideo;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

}
