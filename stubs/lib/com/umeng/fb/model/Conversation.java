// Stand-in for com.umeng.fb.model.Conversation of the feedback SDK (see FeedbackAgent). The SDK
// stores the replies on the device and, on sync, sends the user's new replies to the vendor's
// server and fetches the developer's answers. No such server is here: sync marks the new user
// replies as sent and no developer answer ever comes.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

	private static final String PREFS = "umeng_feedback";
	private static final String KEY = "default_conversation";

	public interface SyncListener {
		public void onSendUserReply(List<Reply> replyList);

		public void onReceiveDevReply(List<DevReply> replyList);
	}

	private final SharedPreferences prefs;
	private final List<Reply> replies = new ArrayList<Reply>();
	/** Replies added since the last sync. */
	private final List<Reply> unsent = new ArrayList<Reply>();

	private Conversation(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static Conversation load(Context context) {
		Conversation c = new Conversation(context);
		try {
			JSONArray saved = new JSONArray(c.prefs.getString(KEY, "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject o = saved.getJSONObject(i);
				String type = o.optString("type");
				if (Reply.TYPE_DEV_REPLY.equals(type)) {
					c.replies.add(new DevReply(o.optString("content"), o.optLong("datetime")));
				} else {
					c.replies.add(new Reply(o.optString("content"), type, o.optLong("datetime")));
				}
			}
		} catch (JSONException e) {
			// nothing saved that can be read: an empty conversation
		}
		return c;
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		Reply reply = new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis());
		replies.add(reply);
		unsent.add(reply);
		save();
	}

	/** As the SDK does, the listener hears of it later, on the main thread. */
	public void sync(final SyncListener listener) {
		final List<Reply> sent = new ArrayList<Reply>(unsent);
		unsent.clear();
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					listener.onSendUserReply(sent);
					listener.onReceiveDevReply(new ArrayList<DevReply>());
				}
			});
		}
	}

	private void save() {
		JSONArray out = new JSONArray();
		try {
			for (Reply r : replies) {
				out.put(new JSONObject().put("content", r.getContent()).put("type", r.getType())
						.put("datetime", r.getDatetime()));
			}
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString(KEY, out.toString()).commit();
	}
}
