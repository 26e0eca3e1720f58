/*
 * Gson deserializer that reads the "shareType" string, picks the matching ShareBase subclass, and
 * decodes the element as that class through the context. An unrecognised type and a
 * NullPointerException both give null; other exceptions propagate.
 */
package com.dradenor.smh.api.model.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dradenor.smh.api.model.ShareAppData;
import com.dradenor.smh.api.model.ShareBase;
import com.dradenor.smh.api.model.ShareEmoji;
import com.dradenor.smh.api.model.ShareImage;
import com.dradenor.smh.api.model.ShareMusic;
import com.dradenor.smh.api.model.ShareText;
import com.dradenor.smh.api.model.ShareVideo;
import com.dradenor.smh.api.model.ShareWebPage;

import java.lang.reflect.Type;

public class ShareConverter implements JsonDeserializer<ShareBase>{

	@Override
	public ShareBase deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		try{
		// Stays null when no branch matches; for example {"shareType":"link"} returns null.
		ShareBase ret = null;
		// Tag values are short lower-case names such as img and appdata, compared
		// case-sensitively.
		String type = json.getAsJsonObject().get("shareType").getAsString();
		if (type != null && type.equals("text")) {
			ret = context.deserialize(json, ShareText.class);
		} else if (type != null && type.equals("img")) {
			ret = context.deserialize(json, ShareImage.class);
		} else if (type != null && type.equals("webpage")) {
			ret = context.deserialize(json, ShareWebPage.class);
		} else if (type != null && type.equals("appdata")) {
			ret = context.deserialize(json, ShareAppData.class);
		} else if (type != null && type.equals("video")) {
			ret = context.deserialize(json, ShareVideo.class);
		} else if (type != null && type.equals("music")) {
			ret = context.deserialize(json, ShareMusic.class);
		} else if (type != null && type.equals("emoji")) {
			ret = context.deserialize(json, ShareEmoji.class);
		}
		return ret;
		}catch(NullPointerException e){
			// missing "shareType": treat as unknown share
		}
			// Reached only after a caught NullPointerException, because every path through the try
			// returns from inside it.
			return null;
	}
}
