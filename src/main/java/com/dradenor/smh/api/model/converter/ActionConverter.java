/*
 * Gson deserializer that reads the "actionType" string of a JSON object, picks the matching
 * ActionBase subclass, and hands the same element back to the context to decode as that class. An
 * unknown tag, an absent tag, or any exception while reading the tag or decoding gives null rather
 * than an error, so callers get null actions instead of a failed parse.
 */
package com.dradenor.smh.api.model.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.api.model.ActionDialog;
import com.dradenor.smh.api.model.ActionItemDetail;
import com.dradenor.smh.api.model.ActionMap;
import com.dradenor.smh.api.model.ActionOpenApp;
import com.dradenor.smh.api.model.ActionSearchStar;
import com.dradenor.smh.api.model.ActionSearchWord;
import com.dradenor.smh.api.model.ActionShare;
import com.dradenor.smh.api.model.ActionShowOrigImage;
import com.dradenor.smh.api.model.ActionSpace;
import com.dradenor.smh.api.model.ActionStarDetail;
import com.dradenor.smh.api.model.ActionSubjectDetail;
import com.dradenor.smh.api.model.ActionToast;
import com.dradenor.smh.api.model.ActionTopicDetail;
import com.dradenor.smh.api.model.ActionVideo;
import com.dradenor.smh.api.model.ActionWebView;

import java.lang.reflect.Type;

public class ActionConverter implements JsonDeserializer<ActionBase> {

	@Override
	public ActionBase deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Stays null unless a tag below matches and its decode finishes; that null is also the
		// result for an unrecognised tag.
		ActionBase ret = null;
		try {
			// An absent "actionType" key makes get return null, so getAsString throws
			// NullPointerException; a non-object element throws from getAsJsonObject. Both are
			// swallowed by the catch below.
			String type = json.getAsJsonObject().get("actionType").getAsString();
			if (type == null) {
				
			} else if (type.equals("starDetail")) {
				// Tags are compared case-sensitively with equals, so "StarDetail" matches nothing
				// and yields null.
				ret = context.deserialize(json, ActionStarDetail.class);
			} else if (type.equals("topicDetail")) {
				ret = context.deserialize(json, ActionTopicDetail.class);
			} else if (type.equals("itemDetail")) {
				ret = context.deserialize(json, ActionItemDetail.class);
			} else if (type.equals("dialog")) {
				ret = context.deserialize(json, ActionDialog.class);
			} else if (type.equals("searchWord")) {
				ret = context.deserialize(json, ActionSearchWord.class);
			} else if (type.equals("searchStar")) {
				ret = context.deserialize(json, ActionSearchStar.class);
			} else if (type.equals("share")) {
				ret = context.deserialize(json, ActionShare.class);
			} else if (type.equals("toast")) {
				ret = context.deserialize(json, ActionToast.class);
			} else if (type.equals("video")) {
				ret = context.deserialize(json, ActionVideo.class);
			} else if (type.equals("webview")) {
				ret = context.deserialize(json, ActionWebView.class);
			} else if (type.equals("showBigPic")) {
				// The tag showBigPic decodes as ActionShowOrigImage; tag and class name differ
				// here, so search by tag when adding or changing a case.
				ret = context.deserialize(json, ActionShowOrigImage.class);
			} else if (type.equals("openApp")) {
				ret = context.deserialize(json, ActionOpenApp.class);
			} else if (type.equals("subjectDetail")) {
				ret = context.deserialize(json, ActionSubjectDetail.class);
			}else if (type.equals("space")) {
				ret = context.deserialize(json, ActionSpace.class);
			}else if(type.equals("map")){
				ret = context.deserialize(json, ActionMap.class);
			}
		} catch (Exception e) {
		}
		// Example: {"actionType":"toast"} returns an ActionToast, while {"actionType":"foo"} or {}
		// returns null.
		return ret;
	}

}
