/*
 * Gson deserializer that maps the "componentType" tag of a JSON object to a concrete ComponentBase
 * subclass and decodes the whole element as that class through the context. An unmatched tag gives
 * null. Only NullPointerException is caught and logged. A missing tag therefore returns null after
 * a log line, while other failures propagate to the caller, such as a tag that is not a primitive
 * or an error from the nested decode.
 */
package com.dradenor.smh.api.model.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentCalendar;
import com.dradenor.smh.api.model.ComponentCell;
import com.dradenor.smh.api.model.ComponentCellApp;
import com.dradenor.smh.api.model.ComponentCellLinkDecorated;
import com.dradenor.smh.api.model.ComponentCellMessage;
import com.dradenor.smh.api.model.ComponentCellPriceDecorated;
import com.dradenor.smh.api.model.ComponentCellSearchStar;
import com.dradenor.smh.api.model.ComponentCellSearchWord;
import com.dradenor.smh.api.model.ComponentCellSourceDecorated;
import com.dradenor.smh.api.model.ComponentCellTopicDrop;
import com.dradenor.smh.api.model.ComponentCellVideo;
import com.dradenor.smh.api.model.ComponentCellWaterFall;
import com.dradenor.smh.api.model.ComponentCellWaterFallSubject;
import com.dradenor.smh.api.model.ComponentComment;
import com.dradenor.smh.api.model.ComponentHangtag;
import com.dradenor.smh.api.model.ComponentItem;
import com.dradenor.smh.api.model.ComponentMsgText;
import com.dradenor.smh.api.model.ComponentTopic;
import com.dradenor.smh.api.model.ComponentWebView;
import com.dradenor.smh.api.model.ComponentWord;
import com.dradenor.smh.util.WodfanLog;

import java.lang.reflect.Type;

public class ComponentConverter implements JsonDeserializer<ComponentBase> {

	@Override
	public ComponentBase deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Defaults to null, which is also what an unrecognised componentType returns, with no log
		// line.
		ComponentBase ret = null;
		try {
			// get returns null when the key is absent, so getAsString then throws the
			// NullPointerException handled at the end.
			String type = json.getAsJsonObject().get("componentType")
					.getAsString();
			if (type == null) {

			} else if (type.equals("cell")) {
				ret = context.deserialize(json, ComponentCell.class);
			} else if (type.equals("word")) {
				ret = context.deserialize(json, ComponentWord.class);
			} else if (type.equals("calendar")) {
				ret = context.deserialize(json, ComponentCalendar.class);
			} else if (type.equals("waterfallStarCell")) {
				// Several tags differ from their class names: waterfallStarCell decodes as
				// ComponentCellWaterFall, search as ComponentCellSearchWord, appDetail as
				// ComponentCellApp, and thumbnailDecoratedMessageCell as ComponentCellMessage.
				ret = context.deserialize(json, ComponentCellWaterFall.class);
			} else if (type.equals("sourceDecoratedCell")) {
				ret = context.deserialize(json,
						ComponentCellSourceDecorated.class);
			} else if (type.equals("priceDecoratedCell")) {
				ret = context
						.deserialize(json, ComponentCellPriceDecorated.class);
			} else if (type.equals("linkDecoratedCell")) {
				ret = context.deserialize(json,
						ComponentCellLinkDecorated.class);
			} else if (type.equals("search")) {
				ret = context
						.deserialize(json, ComponentCellSearchWord.class);
			} else if (type.equals("searchStar")) {
				// searchStar here selects ComponentCellSearchStar; the same string in
				// ActionConverter selects ActionSearchStar, since each converter reads its own tag
				// key.
				ret = context
						.deserialize(json, ComponentCellSearchStar.class);
			} else if (type.equals("hangtag")) {
				ret = context.deserialize(json, ComponentHangtag.class);
			} else if (type.equals("item")) {
				ret = context.deserialize(json, ComponentItem.class);
			} else if (type.equals("topic")) {
				ret = context.deserialize(json, ComponentTopic.class);
			} else if (type.equals("webview")) {
				ret = context.deserialize(json, ComponentWebView.class);
			} else if (type.equals("comment")) {
				ret = context.deserialize(json, ComponentComment.class);
			} else if (type.equals("videoCell")) {
				ret = context.deserialize(json, ComponentCellVideo.class);
			} else if (type.equals("appDetail")) {
				ret = context.deserialize(json, ComponentCellApp.class);
			} else if (type.equals("topicDropCell")) {
				ret = context.deserialize(json, ComponentCellTopicDrop.class);
			} else if (type.equals("waterfallSubjectCell")) {
				ret = context
						.deserialize(json, ComponentCellWaterFallSubject.class);
			} else if (type.equals("thumbnailDecoratedMessageCell")) {
				ret = context.deserialize(json,ComponentCellMessage.class);
			} else if (type.equals("msgText")) {
				ret = context.deserialize(json, ComponentMsgText.class);
			}

		} catch (NullPointerException er) {
			// A NullPointerException thrown inside a nested context.deserialize call also lands
			// here, so this log line does not prove the tag itself was missing; ret stays null
			// because the assignment never completes.
			WodfanLog.e("null pointer in CompoentConverter");
		}

		// Example: {"componentType":"msgText"} returns a ComponentMsgText, while
		// {"componentType":"unknown"} returns null without logging.
		return ret;
	}

}
