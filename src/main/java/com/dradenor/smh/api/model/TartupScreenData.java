package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * The start-up screen answer (action TartupScreen): the images to fade in on the splash.
 */
public class TartupScreenData extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null or empty when the reply has no images. Each entry holds one address.
	 */
	private ArrayList<TartupImage> image;

	public ArrayList<TartupImage> getImage() {
		return image;
	}

	public static class TartupImage {
		private String imageURL;

		public String getImageURL() {
			return imageURL;
		}
	}
}
