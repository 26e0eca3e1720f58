// Stand-in for com.umeng.fb.FeedbackAgent of the analytics vendor's feedback SDK, which no Maven
// registry serves. The SDK keeps one feedback conversation per device and talks to the vendor's
// feedback server; this stand-in keeps the conversation on the device only.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** The device's one feedback conversation, read back from the device's storage. */
	public Conversation getDefaultConversation() {
		return Conversation.load(context);
	}
}
