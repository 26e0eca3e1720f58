/*
 * Wraps one shared AsyncHttpClient in static helpers that build request URLs and send GET, POST,
 * PUT and DELETE calls. A relative action becomes an absolute URL by plain concatenation onto url,
 * and the overloads with a boolean flag can instead pass through addresses that start with "http".
 * Most sendRequest overloads first check for a null url, for network availability through
 * NetworkUtil, and for a handler that is null or still processing. They then map method codes 0 to
 * 3 to GET, POST, PUT and DELETE, and a failed check returns silently. Every client call passes
 * the application context from WodfanApplication, and the handler given is the
 * AsyncHttpResponseHandler that receives the response.
 */
package com.dradenor.smh.api;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.handler.BinaryHandlerBase;
import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.WodfanLog;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WodfanApiClient {

    /**
     * Shared by every request, so the settings below apply to the whole app and at most three
     * connections run at once.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    public static final String BASE_URL ="http://api2.sample-api.example";
    /**
     * Relative actions are appended to this url. BASE_URL is not used by any method in this class.
     * The system property smh.api.url points a run at another server, such as one on this machine.
     */
    public static final String url = System.getProperty("smh.api.url", "http://i.sample-books.example:8081/smh_client/interface");
    static {
        // With redirects off, a 3xx reply goes to the response handler instead of being followed.
        client.setEnableRedirects(false);
        // Timeout in miliseconds
        client.setTimeout(20000);
        // Limit the size of the connection pool to 3
        client.setMaxConnections(3);
    }

    public static void delete(String url, HashMap<String, String> params,
            AsyncHttpResponseHandler responseHandler) {
        client.delete(WodfanApplication.getContextFromApplication(), getAbsoluteUrl(url), null, new RequestParams(params),
                responseHandler);
    }

    /**
     * Uses url exactly as given, without the base url, so callers must pass a full address.
     */
    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(WodfanApplication.getContextFromApplication(), url, responseHandler);
    }

    public static void get(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler) {
        String tmpUrl = getAbsoluteUrl(url);
        // A null map sends the request with no query parameters.
        if (params != null) {
            client.get(WodfanApplication.getContextFromApplication(), tmpUrl, new RequestParams(params), responseHandler);
        } else {
            client.get(WodfanApplication.getContextFromApplication(), tmpUrl, responseHandler);
        }
    }

    /**
     * 发送get请求
     * @param url
     * @param params
     * @param responseHandler
     * @param allowAbsoluteUrl false:url实际上是一个action参数，应该拼上基础url；true:url本身是一个完整的http地址，不需要拼上基础url，直接用它
     */
    public static void get(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler, boolean allowAbsoluteUrl) {
        String tmpUrl;
        if (!allowAbsoluteUrl || !url.startsWith("http")) {
            tmpUrl = getAbsoluteUrl(url);
        } else {
            tmpUrl = url;
        }
        if (params != null) {
            client.get(WodfanApplication.getContextFromApplication(), tmpUrl, new RequestParams(params), responseHandler);
        } else {
            client.get(WodfanApplication.getContextFromApplication(), tmpUrl, responseHandler);
        }
    }

    /**
     * Joins with no separator, so the action must bring its own "/" or "?": "/banner" gives
     * ".../interface/banner".
     */
    private static String getAbsoluteUrl(String action) {
    	return url + action;
    }

    /**
     * Posts a JSON body to url + "?" + action; for example, action "list" gives
     * ".../interface?list", and a null action becomes the text "null" in the address.
     */
    public static void post(HttpEntity entities, AsyncHttpResponseHandler responseHandler, String action) {
        String url = getAbsoluteUrl("?" + action);
        client.post(WodfanApplication.getContextFromApplication(), url, entities, "application/json;charset=utf-8", responseHandler);
    }

    public static void post(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler) {
        String tmpUrl = getAbsoluteUrl(url);
        if (params != null) {
            client.post(WodfanApplication.getContextFromApplication(), tmpUrl, new RequestParams(params), responseHandler);
        } else {
            // Same address as tmpUrl, sent with no request params.
            client.post(WodfanApplication.getContextFromApplication(), getAbsoluteUrl(url), null, responseHandler);
        }
    }

    public static void post(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler, boolean allowAbsoluteUrl) {
        String tmpUrl;
        if (!allowAbsoluteUrl || !url.startsWith("http")) {
            tmpUrl = getAbsoluteUrl(url);
        } else {
            tmpUrl = url;
        }
        if (params != null) {
            client.post(WodfanApplication.getContextFromApplication(), tmpUrl, new RequestParams(params), responseHandler);
        } else {
            client.post(WodfanApplication.getContextFromApplication(), tmpUrl, null, responseHandler);
        }
    }

    /**
     * With a null map no request is sent, so the handler is never called.
     */
    public static void put(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler) {
        if (params != null) {
            client.put(WodfanApplication.getContextFromApplication(), getAbsoluteUrl(url), new RequestParams(params), responseHandler);
        }
    }

    /**
     * Only method code 1 leads to a request. Any other code, a null url, no network, or a null or
     * busy handler returns without calling the handler.
     */
    public static void sendGzippedRequest(String url, HashMap<String, String> params, int requestMethod, HandlerBase handle) {
        if (url == null) {
            return;
        }
        if (!NetworkUtil.currentNetworkAvailable()) {
            return;
        }

        if (null == handle || handle.isProcessing()) {
            return;
        }

        // 判断是否执行POST请求
        if (requestMethod == 1) {
            post(url, params, handle);
        }

    }

    /**
     * Needs an entity on the handler; without one nothing is sent. It reads the entity as text to
     * take its "action" field, then posts that same entity. Unlike the other overloads, it does no
     * network or processing check.
     */
    public static void sendRequest(HandlerBase handle) {
    	String action = null;
        if(handle.getEntity()!=null){
        	WodfanLog.d(handle.getEntity().toString());
        	try {
				HttpEntity entity = handle.getEntity();
				String json=EntityUtils.toString(entity);
				System.out.println(json);
				JSONObject jo;
				jo = new JSONObject(json);
				// optString gives "" when the field is absent, which yields url + "?"; a parse or
				// read failure leaves action null instead.
				action = jo.optString("action");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
				post(handle.getEntity(), handle, action);
        }
    }

	/**
	 * Handles only GET, code 0, and get(url, handler) uses the url unchanged.
	 */
	public static void sendRequest(String url, int requestMethod, BinaryHandlerBase handle) {
		if (url == null) {
			return;
		}
		if (!NetworkUtil.currentNetworkAvailable()) {
			return;
		}

		if (null == handle || handle.isProcessing()) {
			return;
		}

		// 判断是否执行GET请求
		if (requestMethod == 0) {
			get(url, handle);
		}
	}

    public static void sendRequest(String url, HashMap<String, String> params) {
        if (url == null) {
            return;
        }
        if (!NetworkUtil.currentNetworkAvailable()) {
            return;
        }

        // No handler is passed, so nothing in this class receives the response.
        post(url, params, null);
    }

    /**
     * @param url              地址
     * @param params           参数
     * @param requestMethod    请求方式
     * @param handler 网络请求回调处理对象
     */
    public static void sendRequest(String url, HashMap<String, String> params, int requestMethod,
            HandlerBase handler) {
        if (url == null) {
            return;
        }

        // 判断是否执行GET请求
        if (requestMethod == 0 && null != handler && !handler.isProcessing()) {
            get(url, params, handler);
            // GET is sent here, before the network check, so a GET goes out even when NetworkUtil
            // reports no network.
            return;
        }
        if (!NetworkUtil.currentNetworkAvailable()) {
            return;
        }

        if (null == handler || handler.isProcessing()) {
            // params may be null here, and then no toast is shown. Appending 1 turns the ga value
            // into a string ending in "1", so it can never equal "/comments" and the toast never
            // shows.
            if(null != params && params.containsKey("ga")&&(TextUtils.equals("/comments", params.get("ga")+1))){
                CommonUtil.showToast(R.string.toast_network_processing);
            }
            return;
        }

        // 判断是否执行POST请求
        if (requestMethod == 1) {
            // Code 1 posts, 2 puts and 3 deletes; any other code sends nothing.
            post(url, params, handler);
        } else if (requestMethod == 2) {
            put(url, params, handler);
        } else if (requestMethod == 3) {
            delete(url, params, handler);
        }
    }

    /**
     * @param url               地址
     * @param params            参数
     * @param requestMethod     请求方式
     * @param handler 网络请求回调处理对象
     * @param allowAbsoluteUrl  false:url实际上是一个action参数，应该拼上基础url；true:url本身是一个完整的http地址，不需要拼上基础url，直接用它
     */
    public static void sendRequest(String url, HashMap<String, String> params, int requestMethod,
                                   HandlerBase handler, boolean allowAbsoluteUrl) {
        // A false flag hands off to the four-argument overload, which always treats url as an
        // action.
        if (!allowAbsoluteUrl) {
            sendRequest(url, params, requestMethod, handler);
            return;
        }
        if (url == null) {
            return;
        }
        if (!NetworkUtil.currentNetworkAvailable()) {
            return;
        }
        if (null == handler || handler.isProcessing()) {
            return;
        }
        // PUT and DELETE go through put and delete, which always prepend the base url, so only GET
        // and POST honour the flag.
        if (requestMethod == 0) {
            get(url, params, handler, allowAbsoluteUrl);
        } else if (requestMethod == 1) {
            post(url, params, handler, allowAbsoluteUrl);
        } else if (requestMethod == 2) {
            put(url, params, handler);
        } else if (requestMethod == 3) {
            delete(url, params, handler);
        }
    }

    /**
     * @param url               地址
     * @param params            参数
     * @param requestMethod     请求方式
     * @param handler 网络请求回调处理对象
     * @param allowAbsoluteUrl  false:url实际上是一个action参数，应该拼上基础url；true:url本身是一个完整的http地址，不需要拼上基础url，直接用它
     * @param checkHandlerProcessing true:检查相同的请求正在执行中，则忽略
     */
    public static void sendRequest(String url, HashMap<String, String> params, int requestMethod,
                                   HandlerBase handler, boolean allowAbsoluteUrl, boolean checkHandlerProcessing) {
        // Works like the five-argument overload, except that checkHandlerProcessing false lets a
        // null or busy handler through. A false allowAbsoluteUrl still delegates to the
        // four-argument version, whose handler check always applies.
        if (!allowAbsoluteUrl) {
            sendRequest(url, params, requestMethod, handler);
            return;
        }
        if (url == null) {
            return;
        }
        if (!NetworkUtil.currentNetworkAvailable()) {
            return;
        }
        if (checkHandlerProcessing && (null == handler || handler.isProcessing())) {
            return;
        }
        if (requestMethod == 0) {
            get(url, params, handler, allowAbsoluteUrl);
        } else if (requestMethod == 1) {
            post(url, params, handler, allowAbsoluteUrl);
        } else if (requestMethod == 2) {
            put(url, params, handler);
        } else if (requestMethod == 3) {
            delete(url, params, handler);
        }
    }
}
