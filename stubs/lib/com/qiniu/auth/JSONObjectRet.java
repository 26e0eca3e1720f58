// Stand-in for com.qiniu.auth.JSONObjectRet of the cloud storage vendor's Android upload SDK,
// which no Maven registry serves: the callback of an upload, told the server's JSON answer or the
// failure.
package com.qiniu.auth;

import org.json.JSONObject;

public abstract class JSONObjectRet {

	public abstract void onSuccess(JSONObject response);

	public abstract void onFailure(Exception ex);
}
