/*
 * Gson deserializer that builds an Emoji from a JSON object holding a smile array and a clock
 * array, keyed by EmojiUtil category names. Each entry's "c" code is converted with
 * EmojiUtil.ascii2Native and paired with its "p" string as an EmojiCell; smile entries also fill
 * the code-to-picture map returned by getAll.
 */
package com.dradenor.smh.api.model.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dradenor.smh.util.EmojiUtil;
import com.dradenor.smh.api.model.Emoji;

import java.lang.reflect.Type;
import java.util.Iterator;

public class EmojiConverter implements JsonDeserializer<Emoji> {

	@Override
	public Emoji deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Returned even for null or non-object input, in which case the lists hold whatever a new
		// Emoji starts with.
		Emoji ret = new Emoji();
		if (json != null && json.isJsonObject()
				&& json.getAsJsonObject().has(EmojiUtil.CATEGORY_SMILE)) {
			Iterator<JsonElement> smileIterator = json.getAsJsonObject()
					.get(EmojiUtil.CATEGORY_SMILE).getAsJsonArray().iterator();
			while (smileIterator.hasNext()) {
				JsonElement e = smileIterator.next();
				// A smile entry whose c or p is JSON null is skipped, and the loop goes on to the
				// next entry.
				if (!e.getAsJsonObject().get("c").isJsonNull()
						&& !e.getAsJsonObject().get("p").isJsonNull()) {
					String code = EmojiUtil.ascii2Native(e.getAsJsonObject()
							.get("c").getAsString());
					String picFormat = e.getAsJsonObject().get("p")
							.getAsString();
					ret.getSmile().add(new Emoji.EmojiCell(code, picFormat));

					// A repeated code overwrites the earlier map entry, while the smile list keeps
					// both cells.
					ret.getAll().put(code, picFormat);
				}
			}
		}
		if (json != null && json.isJsonObject()) {
			// The clock key is read without a has check, so the input object is expected to
			// contain it.
			Iterator<JsonElement> clockIterator = json.getAsJsonObject()
					.get(EmojiUtil.CATEGORY_CLOCK).getAsJsonArray().iterator();
			while (clockIterator.hasNext()) {
				JsonElement e = clockIterator.next();
				if (e.getAsJsonObject().get("c").isJsonNull()
						|| e.getAsJsonObject().get("p").isJsonNull()) {
					// A clock entry with a null c or p ends parsing and returns what has been
					// collected so far, so any later clock entries are dropped.
					return ret;
				}
				String code = EmojiUtil.ascii2Native(e.getAsJsonObject()
						.get("c").getAsString());
				String picFormat = e.getAsJsonObject().get("p").getAsString();
				ret.getClock().add(new Emoji.EmojiCell(code, picFormat));
			}
		}
		return ret;
	}
}
