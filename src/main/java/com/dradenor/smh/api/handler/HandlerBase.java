/*
 * Base for every JSON API callback handler. The HTTP client calls onStart, then onSuccess or
 * onFailure, then onFinish. onSuccess reshapes the body with extract, parses it into a
 * WodfanResponse kept in response, shows any server message or error once, and passes the data to
 * the subclass's onGetJson and then to any added RequestResultReplier. Failures go to the
 * subclass's onFailure, or to the repliers once any have been added. Request settings (api,
 * method, params, context, entity) are stored here through setters for the code that sends the
 * request.
 */
package com.dradenor.smh.api.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.model.WodfanResponse;
import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.JsonUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.WodfanLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HandlerBase extends AsyncHttpResponseHandler implements Serializable,Cloneable {

	private static final long serialVersionUID = -4900158658590309419L;
	private HttpEntity entity;
	private String api;
	private int method;
	private HashMap<String, String> params;
	private Context mContext;
	/**
	 * Shared by dealWithDataError and dealWithMessage, so at most one of them reacts per handler;
	 * it is never reset, and clone copies its current value.
	 */
	private boolean dealed = false;
	/**
	 * True between onStart and onFinish.
	 */
	private boolean processing = false;
	private WodfanResponse response = null;
	/**
	 * Created lazily by addReplier; while null, failures go to the subclass's onFailure instead of
	 * to repliers.
	 */
	private ArrayList<RequestResultReplier> replierList;

	public abstract void onFailure(HandlerBase handler);

	public abstract void onGetJson(WodfanResponseData data,
                                   HandlerBase handler);

	public void onGetJsonFromNative(WodfanResponseData data,
                                    HandlerBase handler) {

	}

	public HttpEntity getEntity() {
		return entity;
	}

	public void setHttpEntity(HttpEntity entity2) {
		entity = entity2;
	}

	/**
	 * Cache policies that ApiUtil.getAllowedLocalApiType returns for an API name.
	 */
	private static interface LocalApiType {
		/**
		 * 参数flag存在且为空时缓存
		 */
		public static final int LOCAL_API_TYPE_NORMAL = 1;
		/**
		 * 以参数id为标识缓存
		 */
		public static final int LOCAL_API_TYPE_ID = 2;
		/**
		 * 无条件缓存
		 */
		public static final int LOCAL_API_TYPE_ALL = 3;
	}

	/**
	 * Acts only for a non-empty error code and only when no message or error has already been
	 * handled on this handler.
	 */
	private void dealWithDataError(WodfanResponse response) {
		if (response.getErrorCode() != null
				&& !"".equals(response.getErrorCode()) && !dealed) {
			ApiUtil.dealWithErrorAndErrorCode(response.getErrorCode(),
                    response.getError());
			dealed = true;
		}
	}

	private void dealWithMessage(WodfanResponse response) {
		if (response.getMessage() != null
				&& !"".equals(response.getMessage()) && !dealed) {
			CommonUtil.showToast(response.getMessage());
			dealed = true;
		}
	}

	/**
	 * Stores the raw response in the "local" preferences. The key is the "ga" param, except that
	 * for ID-type APIs it is ga followed by id, e.g. ga "list" with id "7" gives "list7". NORMAL
	 * stores only when a "flag" key is present with an empty value, and an unknown type stores
	 * nothing.
	 */
	private void processLocalApiCache(String response) {
		int type = ApiUtil.getInstance().getAllowedLocalApiType(
				getParams().get("ga"), getParams());
		switch (type) {
			case LocalApiType.LOCAL_API_TYPE_ALL:
				SharedPreferenceUtil.setString("local",
						getParams().get("ga"), response);
				break;
			case LocalApiType.LOCAL_API_TYPE_NORMAL:
				if (getParams().containsKey("flag")
						&& TextUtils.isEmpty(getParams().get("flag"))) {
					SharedPreferenceUtil.setString("local",
							getParams().get("ga"), response);
				}
				break;
			case LocalApiType.LOCAL_API_TYPE_ID:
				if (getParams().containsKey("id")
						&& !TextUtils.isEmpty(getParams().get("id"))) {
					SharedPreferenceUtil.setString(
							"local", String.format(
									"%s%s", getParams().get("ga"), getParams()
											.get("id")), response);
				}
				break;
		}
	}

	private String getLocalApiCache() {
		String response = "";
		return response;
	}

	/**
	 * Duplicates (by equals) are ignored, so a replier is notified once per event. Adding any
	 * replier changes where failures are routed.
	 */
	public void addReplier(RequestResultReplier replier) {
		if (replierList == null) {
			replierList = new ArrayList<RequestResultReplier>();
		}
		if (!replierList.contains(replier)) {
			replierList.add(replier);
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String getApi() {
		return api;
	}

	public int getMethod() {
		return method;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public WodfanResponse getResponse() {
		return response;
	}

	public Context getmContext() {
		return mContext;
	}

	public boolean isProcessing() {
		return processing;
	}

	@Override
	public void onFinish() {
		processing = false;
	}

	@Override
	public void onStart() {
		processing = true;
		String localResult = getLocalApiCache();
		// An empty cached result skips the replay entirely; otherwise the cached body goes through
		// the same message and error handling as a network result before onGetJsonFromNative.
		if (!TextUtils.isEmpty(localResult)) {
			WodfanResponse response2 = JsonUtil.getResult(localResult);
			this.response = response2;
			if (response2 != null) {
				dealWithDataError(response2);
				dealWithMessage(response2);
				if (response2.getData() != null) {
					onGetJsonFromNative(response2.getData(), this);
				}
			}
		}
	}



    /**
     * 接口数据整理提取
     */
    private String extract(String arg2 ){//整体json字符串
        String result = "";
        JSONObject json = null;
        JSONObject outmostJson = null;
        try {
            json = new JSONObject(arg2);
            outmostJson = new JSONObject();
            String resultCode = json.getString("resultCode") ;
            String interFaceCode = json.getString("interFaceCode");
            String appVersionCode = json.getString("appVersionCode");
            String message = json.getString("message");
            String action = json.getString("action");

            JSONObject data = new JSONObject();
            // A missing or non-object "data" keeps the empty object, so appApi is still attached
            // and parsing continues.
            try {  //可能数据没有内容
                data = json.getJSONObject("data");
            }catch (Exception e){
                e.printStackTrace();
            }

            data.put("appApi", action);

            outmostJson.put("resultCode", resultCode);
            outmostJson.put("interFaceCode", interFaceCode);
            outmostJson.put("appVersionCode", appVersionCode);
            outmostJson.put("message", message);
            outmostJson.put("data", data);
           result = outmostJson.toString();
        } catch (JSONException e) {
        }
        return  result;
    }


	/**
	 * Either-or routing: with repliers present, the subclass's onFailure is not called from here.
	 */
	private void notifyFailure() {
		if (replierList == null) {
			onFailure(this);
		} else {
			for (RequestResultReplier mRequestResultReplier : replierList) {
				mRequestResultReplier.requestFailure(this);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] arg2,
                          Throwable arg3) {
		// Status 0 calls the subclass's onFailure directly, whatever repliers exist.
		if (statusCode == 0)
			onFailure(this);
		// A non-null body is logged and then goes through notifyFailure; with no body,
		// notifyFailure runs only for a non-zero status.
		if (arg2 != null) {
			String s = new String(arg2);
			Log.i("dradenor", "arg2=" + s);
			WodfanLog.e("API Failure: " + s);
			notifyFailure();
		} else if (statusCode != 0) {
			notifyFailure();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
		// Decodes with the platform default charset.
		String s = new String(arg2);
        /**
         * 取出数据，并做数据整理处理
         */

		String extracted = extract(s);
		// An empty result from extract means malformed or incomplete JSON, reported as a failure.
		if (TextUtils.isEmpty(extracted)) {
			notifyFailure();
			return;
		}
		WodfanResponse response = JsonUtil.getResult(extracted);
		// Stored before the callbacks run, so subclasses can read getResponse inside onGetJson.
		this.response = response;
		if (response != null) {
			/* DoDeleteCollectHandler 不提示消息和错误 */
			if (!(this instanceof DoDeleteCollectHandler)) {
				// The message is checked first: for a response that has both a message and an
				// error code, only the toast is shown, because dealed is then already true.
				dealWithMessage(response);
				dealWithDataError(response);
			}
			// A null parse result or null data ends here with no success or failure callback at
			// all.
			if (response.getData() != null) {
				onGetJson(response.getData(), this);

				// Repliers are notified only after the subclass's own onGetJson has returned.
				if (replierList != null) {
					for (RequestResultReplier mRequestResultReplier : replierList) {
						mRequestResultReplier.requestSuccess(this);
					}
				}
			}
		}
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	/**
	 * Lets several parties observe one request; added through addReplier.
	 */
	public static interface RequestResultReplier {
		public void requestSuccess(HandlerBase handlerBase);

		public void requestFailure(HandlerBase handlerBase);
	}
}
