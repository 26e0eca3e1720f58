// Stand-in for com.umeng.fb.model.Reply of the feedback SDK (see FeedbackAgent): one message of a
// feedback conversation, written by the user or by the developer.
package com.umeng.fb.model;

public class Reply {

	public static final String TYPE_USER_REPLY = "user_reply";
	public static final String TYPE_DEV_REPLY = "dev_reply";

	protected final String content;
	protected final String type;
	protected final long datetime;

	public Reply(String content, String type, long datetime) {
		this.content = content;
		this.type = type;
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public long getDatetime() {
		return datetime;
	}
}
