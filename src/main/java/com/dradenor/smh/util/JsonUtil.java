/*
 * Routes all JSON conversion through one lazily built Gson that registers custom converters for
 * Emoji, ActionBase, ComponentBase, WodfanResponseData and ShareBase. The user, collection and
 * config readers treat empty input as absent; the user and collection readers also treat the
 * literal text "null" as absent. In those cases they build a default object and store it on the
 * application singleton, while successfully parsed objects are only returned.
 */
package com.dradenor.smh.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.Emoji;
import com.dradenor.smh.api.model.ShareBase;
import com.dradenor.smh.api.model.WodfanCollectionIds;
import com.dradenor.smh.api.model.WodfanConfig;
import com.dradenor.smh.api.model.WodfanResponse;
import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.api.model.converter.APIConverter;
import com.dradenor.smh.api.model.converter.ActionConverter;
import com.dradenor.smh.api.model.converter.ComponentConverter;
import com.dradenor.smh.api.model.converter.EmojiConverter;
import com.dradenor.smh.api.model.converter.ShareConverter;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonUtil {
	/**
	 * Cached instance, built on the first getInstance call; it is public, so assigning it
	 * elsewhere replaces what every method here uses.
	 */
	public static Gson gson = null;



	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private JsonUtil() {
	}

	/**
	 * Returns Object, so callers must cast to the type they passed.
	 */
	public static Object fromJson(String json, Type typeOfT) {
		return getInstance().fromJson(json, typeOfT);
	}

	/**
	 * Null or empty input gives null; malformed JSON makes Gson throw, and that is not caught
	 * here.
	 */
	public static ActionBase getAction(String result) {
		ActionBase action = null;

		if (result != null && !TextUtils.isEmpty(result)) {
			action = getInstance().fromJson(result, ActionBase.class);
		}

		return action;
	}

	public static String getCollectionString(WodfanCollectionIds collection) {
		return getInstance().toJson(collection, WodfanCollectionIds.class);
	}

	public static WodfanConfig getConfig(String result) {
		// The default config uses ConfigAdapte("0"). It is stored on the application only when
		// result is empty; a parsed config is returned but not stored.
		WodfanConfig config = new WodfanConfig(new WodfanConfig.ConfigAdapte("0"));

		if (TextUtils.isEmpty(result)) {
			WodfanApplication.getInstance().setConfiguration(config);
		} else {
			config = getInstance().fromJson(result, WodfanConfig.class);
		}

		return config;
	}

	public static String getConfigString(WodfanConfig config) {
		return getInstance().toJson(config, WodfanConfig.class);
	}

	/**
	 * If building with complex map keys and pretty printing throws any Exception or Error, a
	 * builder with the same adapters but neither option is used instead.
	 */
	private static Gson getInstance() {
		if (gson == null) {
			try {
				gson = new GsonBuilder()
						.enableComplexMapKeySerialization()
						.setPrettyPrinting()
						.registerTypeAdapter(Emoji.class, new EmojiConverter())
						.registerTypeAdapter(ActionBase.class,
								new ActionConverter())
						.registerTypeAdapter(ComponentBase.class,
								new ComponentConverter())
						.registerTypeAdapter(WodfanResponseData.class,
								new APIConverter())
						.registerTypeAdapter(ShareBase.class,
								new ShareConverter()).create();
			} catch (Exception e) {
				gson = new GsonBuilder()
						.registerTypeAdapter(Emoji.class, new EmojiConverter())
						.registerTypeAdapter(ActionBase.class,
								new ActionConverter())
						.registerTypeAdapter(ComponentBase.class,
								new ComponentConverter())
						.registerTypeAdapter(WodfanResponseData.class,
								new APIConverter())
						.registerTypeAdapter(ShareBase.class,
								new ShareConverter()).create();
			} catch (Error e) {
				gson = new GsonBuilder()
						.registerTypeAdapter(Emoji.class, new EmojiConverter())
						.registerTypeAdapter(ActionBase.class,
								new ActionConverter())
						.registerTypeAdapter(ComponentBase.class,
								new ComponentConverter())
						.registerTypeAdapter(WodfanResponseData.class,
								new APIConverter())
						.registerTypeAdapter(ShareBase.class,
								new ShareConverter()).create();
			}
		}

		return gson;
	}

	public static Object getObject(String result, Type type) {
		return getInstance().fromJson(result, type);
	}

	/**
	 * Any parse exception is swallowed and gives null.
	 */
	public static WodfanResponse getResult(String result) {
		WodfanResponse response = null;

		try {
			response = getInstance().fromJson(result, WodfanResponse.class);
		} catch (Exception e) {
		}

		return response;
	}

	public static WodfanResponse getResult(String result, Type type) {
		WodfanResponse response = null;

		return response;
	}

	public static String getString(Object source, Type type) {
		return getInstance().toJson(source, type);
	}

	/**
	 * Chosen over the Object overload for HashMap arguments; the output is the same.
	 */
	public static String getString(HashMap result, Type type) {
		return getInstance().toJson(result, type);
	}

	public static String getUserString(WodfanUser user) {
		return getInstance().toJson(user, WodfanUser.class);
	}

	/**
	 * Three cases: null or empty input and the literal "null" both store and return an empty
	 * collection, while other text is parsed and only returned.
	 */
	public static WodfanCollectionIds getWodfanCollection(String result) {
		WodfanCollectionIds collection = null;

		if (result != null && !TextUtils.isEmpty(result)) {

			if (!TextUtils.equals("null", result))
				collection = getInstance().fromJson(result,
						WodfanCollectionIds.class);
			else {
				collection = new WodfanCollectionIds("", "", "", "");
				WodfanApplication.getInstance().setCollection(collection);
			}
		} else {
			collection = new WodfanCollectionIds("", "", "", "");
			WodfanApplication.getInstance().setCollection(collection);
		}

		return collection;
	}

	/**
	 * Same three cases as getWodfanCollection, with a fresh WodfanUser as the default stored on
	 * the application.
	 */
	public static WodfanUser getWodfanUser(String result) {
		WodfanUser user = null;

		if (result != null && !TextUtils.isEmpty(result)) {

			if (!TextUtils.equals("null", result))
				user = getInstance().fromJson(result, WodfanUser.class);
			else {
				user = new WodfanUser();
				WodfanApplication.getInstance().setUser(user);
			}
		} else {
			user = new WodfanUser();
			WodfanApplication.getInstance().setUser(user);
		}

		return user;
	}
}
