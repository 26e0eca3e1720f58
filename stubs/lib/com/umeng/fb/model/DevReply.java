// Stand-in for com.umeng.fb.model.DevReply of the feedback SDK (see FeedbackAgent): an answer
// from the developer.
package com.umeng.fb.model;

public class DevReply extends Reply {

	public DevReply(String content, long datetime) {
		super(content, TYPE_DEV_REPLY, datetime);
	}
}
