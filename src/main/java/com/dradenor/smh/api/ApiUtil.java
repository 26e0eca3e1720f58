/*
 * Builds and sends the app's server requests, one method per call, through one shared ApiUtil
 * reached by getInstance(). Most methods build a JSON envelope with keyCode, DeviceID, appVersion,
 * UID, an action name and a nested data object. They wrap its text in a StringEntity, attach that
 * to the handler and call WodfanApiClient.sendRequest(handler). The rest copy a base map of device
 * and user fields, made once by SingletonHolder, add their own keys, and pass an API path, the map
 * and a method code to WodfanApiClient. In both styles the handler passed in is what carries the
 * body or the params into the client. JSON and encoding failures are caught and printed, and
 * nothing is then sent.
 */
package com.dradenor.smh.api;

import android.text.TextUtils;
import android.util.Log;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.handler.BinaryHandlerBase;
import com.dradenor.smh.api.handler.CommentListHandler;
import com.dradenor.smh.api.handler.ConfigHandler;
import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.WodfanLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance holds the base params. Every request method starts either from a fresh copy
 * of them or from a fresh JSONObject, so keys added for one call never leak into the next call or
 * into the shared map.
 */
public class ApiUtil implements IApi {

    /**
     * Base params built by SingletonHolder: phone, imsi, DeviceID, UID, appVersion and uid. It is
     * assigned once in the constructor and only read afterwards, through the copy made in
     * getParams(), so its contents stay as they were when the instance was created.
     */
    private HashMap params = null;

    /**
     * Private, so instances come only from SingletonHolder, which passes in the map it has just
     * filled from WodfanApplication.
     */
    private ApiUtil(HashMap params) {
        super();
        this.params = params;
    }

    /**
     * Shows message as a toast only when action is non-empty. A null action returns at once, and
     * an empty one fails the TextUtils.isEmpty test, so both show nothing. Example: action "Login"
     * with message "failed" shows "failed"; action "" with the same message shows nothing. The
     * message is shown as given, with no check of its own.
     */
    public static void dealWithErrorAndErrorCode(String action, String message) {
        if (action == null) return;
        if (!TextUtils.isEmpty(action)) {
            CommonUtil.showToast(message);
        }
    }

    /**
     * Drops the shared instance. The next getInstance() builds a new one and reads phone, IMSI,
     * device id, version name and the current user's id again from WodfanApplication, so base
     * params made before a login or a change of user are replaced only after this call.
     */
    public static void destroyInstance() {
        SingletonHolder.destroyInstance();
    }

    /**
     * Returns the shared instance, creating it on first use; the base params it starts with are
     * fixed at that moment and are not refreshed by later calls.
     */
    public static ApiUtil getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void actionDialogCallback(String cid, HashMap params, HashMap extraParams,
                                     HandlerBase handler) {
    }

    @Override
    public void checkStatisticData(String params, HandlerBase handler) {
    }

    /**
     * The image URL itself is passed where the other form-style calls pass an API path, with no
     * params map at all, and with method code 0, the code the read-only loads in this class also
     * use.
     */
    @Override
    public void downloadImage(String imageurl, BinaryHandlerBase handler) {
        WodfanApiClient.sendRequest(imageurl, 0, handler);
    }

    /**
     * Adds an item to the user's collection through API_DOCOLLECT; the map starts as a copy of the
     * base params with ga set to API_DOCOLLECT itself.
     */
    @Override
    public void doCollect(String type, String id, HandlerBase handler) {
        // The kind collected ("subject", "star", "sku", "topic") and its id.
        HashMap<String, String> params = getParams(API_DOCOLLECT, handler);
        params.put("type", type);
        params.put("id", id);
        // Method code 1 here against 3 in doDeleteCollect and 0 in loadCollectionList: the path is
        // the same in all three, and doDeleteCollect even sends the same keys, so the code is what
        // tells adding apart from removing.
        WodfanApiClient.sendRequest(API_DOCOLLECT, params, 1, handler);
    }

    /**
     * Sends a book comment as the JSON action Comment: the content, bookId and the score passed as
     * srcore, with a fixed pageSize of 5 and pageCode of 0 in the same data object, plus
     * channelcode and imsi.
     */
    @Override
    public void doComment(String content, String bookId, String srcore, HandlerBase handler) {
        JSONObject para = new JSONObject();
        // uid stays an empty string when no user is loaded, and that empty string is what goes out
        // as UID.
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            // keyCode comes from WodfanApplication.getKeycode, fed with the device id and the
            // loaded user's stored default password. Every JSON request in this class builds
            // keyCode the same way except doAuth, which sends it empty, so every other JSON method
            // reads getUser_2() here.
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            // appVersion is the version name with Android_ in front; a version name of 2.1 goes
            // out as Android_2.1.
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("pageSize", "5");
            // The comment text is percent-encoded as UTF-8, which leaves only ASCII in the body.
            // That matters because StringEntity(String) writes with ISO-8859-1 by default, which
            // cannot hold Chinese characters as they are. A null content throws here, and nothing
            // is sent.
            json.put("content", URLEncoder.encode(content, "utf-8"));
            json.put("bookId", bookId);
            json.put("srcore", srcore);
            json.put("pageCode", "0");
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            // data is nested as a JSON object, not as a string, so the server sees one envelope
            // whose top-level keys are the same for every action; only action and data vary
            // between these methods.
            para.put("data", json);
            para.put("action", "Comment");
            // StringEntity can throw UnsupportedEncodingException and the puts above
            // JSONException. Both, and any other exception, land in the catch below, so no
            // exception reaches the caller; when that happens the handler gets no body and nothing
            // is sent.
            HttpEntity entity = new StringEntity(para.toString());
            // The body must be on the handler before sendRequest(handler), whose only argument is
            // the handler, so the client has no other way to get it.
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doComment(String type, String content, String id, String commentId, HandlerBase handler) {
        // The wardrobe's comment: the kind commented on ("subject", "star"), the text, the id of
        // what is commented on and the comment answered (empty for none).
        HashMap<String, String> params = getParams(API_COMMENTLIST, handler);
        params.put("type", type);
        params.put("content", content);
        params.put("id", id);
        // A null commentId becomes an empty string, so comment_id is always present; the other
        // values, null included, go into the map as given.
        params.put("comment_id", commentId == null ? "" : commentId);
        // Shares the API_COMMENTLIST path with the CommentListHandler branch of loadCommentList;
        // method code 1 here against 0 there separates posting a comment from listing comments.
        WodfanApiClient.sendRequest(API_COMMENTLIST, params, 1, handler);
    }

    @Override
    public void doDeleteCollect(String type, String id, HandlerBase handler) {
        // As doCollect: the kind, then the id.
        HashMap<String, String> params = getParams(API_DOCOLLECT, handler);
        params.put("type", type);
        params.put("id", id);
        // Same path, same ga and same keys as doCollect; only method code 3 differs, the code
        // doDeletePost and the form-style doDeleteComment also use for removals.
        WodfanApiClient.sendRequest(API_DOCOLLECT, params, 3, handler);
    }

    /**
     * Classifies an API path by which allowed-list constant of IApi holds it: 1 for
     * ALLOWED_WITHFLAG_APIS, 2 for ALLOWED_WITHID_APIS, 3 for ALLOWED_SIMPLE_APIS. The lists are
     * checked in that order and the first hit returns, so a path listed in both the flag list and
     * the id list gets 1, and one found only in the simple list gets 3.
     */
    public int getAllowedLocalApiType(String api, HashMap params) {
        // Returned only when no list matches, so 0 means the path is in none of the three lists.
        int type = 0;
        String[] withFlagApis = IApi.ALLOWED_WITHFLAG_APIS;
        String[] withIdApis = IApi.ALLOWED_WITHID_APIS;
        String[] simpleApis = IApi.ALLOWED_SIMPLE_APIS;
        for (String savedApi : withFlagApis) {
            // TextUtils.equals does not throw on null: a null api matches only a null entry in a
            // list.
            if (TextUtils.equals(api, savedApi)) {
                return 1;
            }
        }
        for (String savedApi : withIdApis) {
            if (TextUtils.equals(api, savedApi)) {
                return 2;
            }
        }
        for (String savedApi : simpleApis) {
            if (TextUtils.equals(api, savedApi)) {
                return 3;
            }
        }
        return type;
    }

    /**
     * Returns a new HashMap built from the base params, so anything a request adds goes into the
     * copy and leaves the shared map as it was for later requests. The copy is shallow: the keys
     * are new entries but the values are the same objects.
     */
    public HashMap getParams() {
        HashMap params = new HashMap(this.params);
        return params;
    }

    /**
     * Copies the base params and hands that same map to the handler, so keys the caller puts into
     * the returned map afterwards are also seen through the handler, both holding one object.
     */
    public HashMap getParams(HandlerBase handler) {
        HashMap params = getParams();
        handler.setParams(params);
        return params;
    }

    /**
     * With isCheck true the handler gets a new empty map, without any base params; otherwise it
     * gets a copy of them, which getParams(handler) sets on the handler and this method then sets
     * again with the same map.
     */
    public HashMap getParams(HandlerBase handler, boolean isCheck) {
        HashMap params = null;
        if (isCheck) {
            params = new HashMap();
        } else {
            params = getParams(handler);
        }
        handler.setParams(params);
        return params;
    }

    /**
     * Builds the map for the form-style calls: a copy of the base params, already set on the
     * handler, plus ga = cid when cid is not null. Every caller in this class passes its API path
     * as cid, so sendFeedback, for example, sends ga = /feedback beside email and feedback, and
     * the map reaches WodfanApiClient both as an argument and through the handler.
     */
    public HashMap<String, String> getParams(String cid, HandlerBase handler) {
        HashMap<String, String> params = getParams(handler);
        if (cid != null) {
            params.put("ga", cid);
        }
        return params;
    }


    @Override
    public void doDeletePost(String postId, HandlerBase handler) {
        // Removes a post through API_POST_DELETE with the base params and ga set to that path.
        HashMap<String, String> params = getParams(API_POST_DELETE, handler);
        params.put("id", postId);
        // The post id goes under id; method code 3 matches the other removals, such as
        // doDeleteCollect.
        WodfanApiClient.sendRequest(API_POST_DELETE, params, 3, handler);
    }

    @Override
    public void loadBannerList(HandlerBase handler) {
    }

    /**
     * Asks for a book's collection state with the JSON action collection, sending bookId,
     * channelcode and imsi. Its first line reads getUser_2() outside the try, so a loaded user is
     * required here: a null user throws a NullPointerException to the caller instead of being
     * caught below.
     */
    @Override
    public void loadCollectionIds(String bookid, HandlerBase handler) {
        WodfanApplication.getInstance().getUser_2().getUserId();
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            // UID is read straight from the loaded user, with no empty-string fallback as in
            // loadBookList and others.
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookid);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "collection");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the Register action for a device with no user yet: keyCode and UID are empty strings.
     * In data, UA comes from WodfanApplication.getPhone, MobilePhoneType from getSp and SIMCard
     * from the IMSI, with the channel code, regType 0, and empty password, ICCID, mobile and
     * verifyCode.
     */
    public void doAuth(HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            // No getKeycode call and no getUser_2() anywhere in this method, so it is the one JSON
            // request here that works with no user loaded.
            para.put("keyCode", "");
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", "");
            JSONObject json = new JSONObject();
            json.put("UA", WodfanApplication.getPhone());
            json.put("MobilePhoneType", WodfanApplication.getSp());
            json.put("SIMCard", WodfanApplication.getIMSI());
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("password", "");
            json.put("ICCID", "");
            // regType 0 with every credential field empty; loadRegist sends the same action with
            // regType and the credentials taken from its arguments.
            json.put("regType", "0");
            json.put("mobile", "");
            json.put("verifyCode", "");
            para.put("data", json);
            para.put("action", "Register");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendFeedback(String email, String feedback, HandlerBase handler) {
        HashMap<String, String> params = getParams("/feedback", handler);
        params.put("email", email);
        params.put("feedback", feedback);
        // The path is the literal /feedback rather than an IApi constant, used both as ga and as
        // the request path; method code 1, as in doCollect, with email and feedback added as
        // given.
        WodfanApiClient.sendRequest("/feedback", params, 1, handler);
    }

    @Override
    public void testRequest() {
    }

    /**
     * Passes the handler straight to WodfanApiClient without adding anything, so the caller must
     * have put the body, or the api, params and method, on the handler before calling this.
     */
    @Override
    public void sendRequest(HandlerBase handler) {
        WodfanApiClient.sendRequest(handler);
    }

    @Override
    public void sendStatisticData(HashMap params, HandlerBase handler) {
    }

    /**
     * category_id is the ranking's channel (sell, new, popular, man, woman or class); it is sent as
     * channel with the page size of 6 and pagecode.
     */
    public void loadBookList(String category_id, String pagecode, HandlerBase handler) {
        // The action is bookList. UID is the user's id when a user is loaded and an empty string
        // otherwise, and unlike loadChapterList no channelcode or imsi goes into data.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }

        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("channel", category_id);
            json.put("pageSize", "6");
            json.put("pageCode", pagecode);
            para.put("data", json);
            para.put("action", "bookList");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for one book's details with the action book, sending only bookId in data; getBookDetail
     * sends the same action with locationNo, channelcode and imsi added.
     */
    public void loadBookDetail(HandlerBase handler, String bookid) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("action", "book");
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("UID", "4");
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("bookId", bookid);
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for a page of a book's chapters with the action chapterList, 100 chapters per page;
     * isDesc goes out unchanged as desc, and pagecode as pageCode.
     */
    public void loadChapterList(String bookid, String pagecode, String isDesc, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("pageSize", "100");
            json.put("pageCode", pagecode);
            json.put("bookId", bookid);
            json.put("desc", isDesc);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "chapterList");
            HttpEntity entity = new StringEntity(para.toString());
            // Prints the whole body to standard output, which on Android goes to logcat, before
            // attaching it.
            System.out.println(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the action isUserBuyChapter for one chapter: chapterId, dataSource and bookId, the
     * caller's isBeforehand string as given, and channelcode and imsi.
     */
    public void loadChapter(String datasource, String bookId, String chapterid, String isBeforehand, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("chapterId", chapterid);
            json.put("dataSource", datasource);
            json.put("bookId", bookId);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("isBeforehand", isBeforehand);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "isUserBuyChapter");
            HttpEntity entity = new StringEntity(para.toString());
            // Logs the full body, including keyCode, under the "dradenor" tag.
            Log.i("dradenor", para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the action BuyRecords for one chapter. Only chapterName is percent-encoded; bookId,
     * bookChapterId, isFee, price, buyType and dataSource go in as the caller's strings.
     */
    public void LoadBuyRecords(String bookId, String bookChapterId, String chapterName, String isFee, String price, String buyType, String dataSource, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            // This method needs a loaded user: keyCode here and UID below both read getUser_2()
            // without a check, and with a null user the NullPointerException ends in the catch
            // with nothing sent.
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookId);
            json.put("bookChapterId", bookChapterId);
            // URLEncoder.encode throws UnsupportedEncodingException only for an unknown charset
            // name, and utf-8 is always known; a null chapterName throws a NullPointerException
            // instead, also caught below.
            json.put("chapterName", URLEncoder.encode(chapterName, "utf-8"));
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("isFee", isFee);
            json.put("price", price);
            json.put("buyType", buyType);
            json.put("dataSource", dataSource);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "BuyRecords");
            // Logs the body under the dradenor tag before the entity is built, so the log shows it
            // even if StringEntity then fails.
            Log.i("dradenor", para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the user's bought books with the action myBuyBook; data holds only channelcode and
     * imsi.
     */
    public void getMyBuy(HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "myBuyBook");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chapter the user is reading with the action RecentlyRead. bookName and chapterName
     * are percent-encoded as UTF-8; bookId, chapterId, type and isOrdered go in as given.
     */
    public void LoadRecentRead(String bookid, String BookName, String ChapterId, String ChapterName, String type, String isOrdered, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookid);
            // A null BookName or ChapterName makes URLEncoder throw, so the catch is reached and
            // no request is sent.
            json.put("bookName", URLEncoder.encode(BookName, "utf-8"));
            json.put("chapterId", ChapterId);
            json.put("chapterName", URLEncoder.encode(ChapterName, "utf-8"));
            json.put("isOrdered", isOrdered);
            json.put("type", type);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "RecentlyRead");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bookmark with the action Bookmark. Here the keys ChapterId and ChapterName start
     * with a capital letter, whereas LoadRecentRead sends chapterId and chapterName, so the two
     * cannot share a key set.
     */
    public void LoadBookMark(String bookId, String ChapterId, String ChapterName, String type, String content, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookId);
            json.put("ChapterId", ChapterId);
            json.put("ChapterName", URLEncoder.encode(ChapterName, "utf-8"));
            json.put("type", type);
            // The bookmark content is percent-encoded like the chapter name, so any text survives
            // the ISO-8859-1 default of StringEntity.
            json.put("content", URLEncoder.encode(content, "utf-8"));
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "Bookmark");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the action accountOption, with only channelcode and imsi in data, and needs a loaded
     * user for keyCode and UID.
     */
    public void loadUpdate(HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "accountOption");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadConfig(HandlerBase handler) {
        // The wardrobe's config (its version and the categories a post is filed under) is asked
        // for with a ConfigHandler.
        if (handler instanceof ConfigHandler) {
            // getParams(API_CONFIG, handler) both builds the map and sets it on the handler. The
            // return right after keeps this branch from also building and sending the JSON request
            // below.
            WodfanApiClient.sendRequest(API_CONFIG, getParams(API_CONFIG, handler), 0, handler);
            return;
        }
        // Any handler other than ConfigHandler gets a JSON AotoLogin request whose data holds
        // constant values for UA, MobilePhoneType, SIMCard and ICCID, unlike doAuth and
        // loadRegist, which read them from WodfanApplication.
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("UA", "111");
            json.put("MobilePhoneType", "cmcc");
            json.put("SIMCard", "21111");
            json.put("password", "PASSWORD_PLACEHOLDER");
            json.put("ICCID", "1122");
            para.put("data", json);
            para.put("action", "AotoLogin");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadUploadToken(HandlerBase handler) {
        // Asks for an upload token with nothing but the base params; ga and the request path are
        // both the literal /upload_token, and method code 0.
        WodfanApiClient.sendRequest("/upload_token",
                getParams("/upload_token", handler), 0, handler);

    }

    @Override
    public void loadWantBuyList(String category, String flag, String type, HandlerBase handler) {
        // Lists threads for category, flag and type. Unlike the other form-style loads it stores
        // api, params and method 0 on the handler and calls the one-argument sendRequest, so all
        // three must be set on the handler before that call.
        HashMap<String, String> params = getParams("/threads", handler);
        params.put("category", category);
        params.put("flag", flag);
        params.put("type", type);
        // getParams has already set this same map on the handler; setting it again changes
        // nothing.
        handler.setParams(params);
        handler.setApi("/threads");
        handler.setMethod(0);
        WodfanApiClient.sendRequest(handler);
    }

    /**
     * Loads the /stars list, sending lastObjId under category and type under flag. With a null
     * type nothing is sent at all and the handler is not passed to the client.
     */
    @Override
    public void loadWaterfallList(String lastObjId, String type, HandlerBase handler) {
        if (type != null) {// 瀑布流
            HashMap<String, String> params = getParams("/stars", handler);
            params.put("category", lastObjId);
            params.put("flag", type);
            // api and method are stored on the handler as in loadWantBuyList, because the
            // one-argument sendRequest gets them only from there.
            handler.setApi("/stars");
            handler.setParams(params);
            handler.setMethod(0);
            WodfanApiClient.sendRequest(handler);
        }
    }

    @Override
    public void loadTopicList(String pageCode, HandlerBase handler) {
        // Asks for the topic list with the action Special; the pageCode argument goes out under
        // locationNo, not under pageCode.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("locationNo", pageCode);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "Special");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for the bookstore page with the action Bookstore; data carries only channelcode and
     * imsi, and UID is read from the user directly, so a loaded user is needed.
     */
    public void loadShuCheng(HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "Bookstore");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 分类
     */
    public void loadFenlei(String code, HandlerBase handler) {
        // Sends the action channel with code under locationNo, plus channelcode and imsi;
        // loadClassify builds exactly the same body.
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("locationNo", code);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "channel");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same request as loadFenlei: action channel with code under locationNo; only the method
     * name differs.
     */
    public void loadClassify(String code, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("locationNo", code);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "channel");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the action readFinish for bookId; data holds imsi but no channelcode, unlike most book
     * requests here.
     */
    public void loadReadComplete(String bookId, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookId);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "readFinish");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for a list with the action tabulation, 10 per page. The argument names do not match the
     * keys they fill: SecondCategory goes out as firstCategoryId, author as category_id and rank
     * as orderType, with pageCode and locationNo as named.
     */
    public void loadClassifySecond(String SecondCategory, String author, String rank, String pageCode, String locationNo, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("firstCategoryId", SecondCategory);
            json.put("category_id", author);
            json.put("orderType", rank);
            json.put("pageSize", "10");
            json.put("pageCode", pageCode);
            json.put("locationNo", locationNo);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "tabulation");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same action tabulation as loadClassifySecond, but 6 per page and only category_id, taken
     * from id, and pageCode, with no firstCategoryId, orderType or locationNo.
     */
    public void loadFenlieSecond(String id, String pageCode, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("pageSize", "6");
            json.put("pageCode", pageCode);
            json.put("category_id", id);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "tabulation");
            HttpEntity entity = new StringEntity(para.toString());
            Log.i("dradenor", para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 专题
    public void loadSubTopic(String topicId, String pageCode, HandlerBase handler) {
        // Asks for one topic's list with the action SubSpecial: topicId, and the pageCode argument
        // sent under locationNo, as in loadTopicList.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("topicId", topicId);
            json.put("locationNo", pageCode);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "SubSpecial");
            HttpEntity entity = new StringEntity(para.toString());
            // The body is printed to standard output and again through WodfanLog.d before it is
            // attached to the handler.
            System.out.println(para.toString());
            WodfanLog.d("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through the list named by indexId with the action IndexList, 10 per page, sending
     * locationNo beside pageCode. loadFreeList sends the same action with an extra type field.
     */
    public void loadIndexList(String indexId, String pageCode, String locationNo, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("indexType", indexId);
            json.put("pageSize", "10");
            json.put("pageCode", pageCode);
            json.put("locationNo", locationNo);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "IndexList");
            HttpEntity entity = new StringEntity(para.toString());
            System.out.println("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the action NewsIndexList with indexType and pageCode, 20 per page; unlike
     * loadIndexList there is no locationNo, channelcode or imsi in data.
     */
    public void loadNewsList(String indexId, String pageCode, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("indexType", indexId);
            json.put("pageSize", "20");
            json.put("pageCode", pageCode);
            para.put("data", json);
            para.put("action", "NewsIndexList");
            HttpEntity entity = new StringEntity(para.toString());
            WodfanLog.d("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the user's messages with the action MyMessage. Only category_id is sent, under
     * pageCode, with lastId always an empty string; pagecode, pagesize and ftype are not sent.
     */
    public void loadMyXiaoXiList(String category_id, String pagecode, String pagesize, String ftype, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {

            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("pageCode", category_id);
            json.put("lastId", "");
            para.put("data", json);
            para.put("action", "MyMessage");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载评论列表
     *
     * @param category_id
     * @param pagecode
     * @param pagesize
     * @param ftype
     * @param handler
     */
    public void loadMyCommentList(String category_id, String pagecode, String pagesize, String ftype, HandlerBase handler) {
        // Sends the action MyComment with category_id under pageCode and nothing else in data; the
        // three-argument loadMyCommentList sends the same action with pageCode, pageSize,
        // channelcode and imsi.
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {

            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("pageCode", category_id);
            para.put("data", json);
            para.put("action", "MyComment");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadCommentList(String category_id, String pagecode, String pagesize, String ftype, HandlerBase handler) {
        // The wardrobe screens ask with a CommentListHandler: (kind, id, paging flag, order) for
        // the comments of a post or a star; "0" lists the newest first.
        if (handler instanceof CommentListHandler) {
            HashMap<String, String> params = getParams(API_COMMENTLIST, handler);
            params.put("type", category_id);
            params.put("id", pagecode);
            params.put("flag", pagesize);
            params.put("asc", ftype);
            // Method code 0 as for the other form-style reads; the return keeps the JSON
            // AllComments request below from going out as well.
            WodfanApiClient.sendRequest(API_COMMENTLIST, params, 0, handler);
            return;
        }
        // Any other handler gets a book's comments with the action AllComments: only pagecode is
        // sent, under bookId, and category_id, pagesize and ftype are not used on this path.
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("bookId", pagecode);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "AllComments");
            HttpEntity entity = new StringEntity(para.toString());
            para.toString();
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through the user's own comments with the action MyComment, taking pageCode and
     * pageSize from the caller; loadWodeShuPing sends the same action with pageCode fixed to 1.
     */
    public void loadMyCommentList(String pageCode, String pageSize, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("pageCode", pageCode);
            json.put("pageSize", pageSize);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "MyComment");
            HttpEntity entity = new StringEntity(para.toString());
            para.toString();
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     *
     * @param category_id
     * @param pagecode
     * @param handler
     */
    public void loadSearch(String category_id, String pagecode, HandlerBase handler) {
        // Sends the action search with category_id as the word and 5 results per page; searchBook
        // sends the same action with 10 per page.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            // The word is percent-encoded as UTF-8 so that a Chinese query survives the ISO-8859-1
            // StringEntity; a null word throws and nothing is sent.
            json.put("word", URLEncoder.encode(category_id, "utf-8"));
            json.put("pageSize", "5");
            json.put("pageCode", pagecode);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "search");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for search words with the action searchWord; data holds only channelcode and imsi.
     */
    public void loadSearchWords(HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "searchWord");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 账号安全

    public void loadAccountBefore(HandlerBase handler) {
        // Sends accountSecurityInfoGet with only channelcode and imsi in data, and logs the body
        // through WodfanLog.d before sending it.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            para.put("action", "accountSecurityInfoGet");
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            WodfanLog.d("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends accountOptionAdviceApp; apart from the action it builds the same body as
     * loadAccountBefore.
     */
    public void loadRecommend(HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            para.put("action", "accountOptionAdviceApp");
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            WodfanLog.d("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends accountSecurityInfoSet: name percent-encoded as userName, Val as mobile, Val2 as sex,
     * Val3 as birthday and Msg as verifyCode, with no channelcode or imsi.
     */
    public void loadAccountSafeSet(String name, String Val, String Val2, String Val3,
                                   String Msg, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            para.put("action", "accountSecurityInfoSet");
            JSONObject json = new JSONObject();
            // The one-argument URLEncoder.encode uses the platform default charset, where the
            // other methods name utf-8; a null name throws and nothing is sent.
            json.put("userName", URLEncoder.encode(name));
            json.put("mobile", Val);
            json.put("sex", Val2);
            json.put("birthday", Val3);
            json.put("verifyCode", Msg);
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            WodfanLog.d("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ChangePassword with newPwd passed through WodfanApplication.encode before it is put,
     * plus channelcode and imsi.
     */
    public void loadPasswordModify(String newPwd, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            para.put("action", "ChangePassword");
            JSONObject json = new JSONObject();
            json.put("newPwd", WodfanApplication.encode(newPwd));
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ForgetPassword with Phone as mobile, Msg as verifyCode and renewPswd, passed through
     * WodfanApplication.encode, under the all-lower-case key newpasswd, where loadPasswordModify
     * uses newPwd.
     */
    public void loadPasswordForget(String Phone, String Msg, String renewPswd, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            para.put("action", "ForgetPassword");
            JSONObject json = new JSONObject();
            json.put("mobile", Phone);
            json.put("verifyCode", Msg);
            json.put("newpasswd", WodfanApplication.encode(renewPswd));
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends VerifyUniqueLoginUser with loginType and account as given; account is not
     * percent-encoded here, unlike in loadLogin and AutoLogin.
     */
    public void loadVetifyLogin(String loginType, String account, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            para.put("action", "VerifyUniqueLoginUser");
            JSONObject json = new JSONObject();
            json.put("loginType", loginType);
            json.put("account", account);
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            WodfanLog.d("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    public void loadRegist(String regType, String username, String password,
                           String verycode, String mobile, HandlerBase handler) {
        // Sends the same action Register as doAuth, but with keyCode and UID from the loaded user,
        // regType, mobile and verifyCode from the caller, the password through
        // WodfanApplication.encode, the user name percent-encoded as UTF-8 and a constant ICCID.
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("UA", WodfanApplication.getPhone());
            json.put("MobilePhoneType", WodfanApplication.getSp());
            json.put("SIMCard", WodfanApplication.getIMSI());
            json.put("password", WodfanApplication.encode(password));
            json.put("ICCID", "1122");
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("regType", regType);
            json.put("mobile", mobile);
            json.put("verifyCode", verycode);
            json.put("userName", URLEncoder.encode(username, "utf-8"));
            para.put("data", json);
            para.put("action", "Register");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends Login with the account percent-encoded as UTF-8 and the password exactly as given;
     * loadLogin sends the same action but passes the password through WodfanApplication.encode
     * first.
     */
    public void AutoLogin(String account, String password,
                          HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("password", password);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("account", URLEncoder.encode(account, "utf-8"));
            para.put("data", json);
            para.put("action", "Login");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends Login with the password through WodfanApplication.encode and the account
     * percent-encoded, plus channelcode; keyCode and UID come from the loaded user.
     */
    public void loadLogin(String account, String password,
                          HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("password", WodfanApplication.encode(password));
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("account", URLEncoder.encode(account, "utf-8"));
            para.put("data", json);
            para.put("action", "Login");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends SendSmsVerifyCode with phone as mobile and nothing else in data; keyCode and UID need
     * a loaded user.
     */
    public void getCheckNumber(String phone, HandlerBase handler) {

        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("mobile", phone);
            para.put("data", json);
            para.put("action", "SendSmsVerifyCode");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取未读消息数量
     */
    public void getUnReadMessageCount(HandlerBase handler) {

        // Sends MessageUnReadCount with an empty data object, printing the body to standard output
        // first.
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "MessageUnReadCount");
            HttpEntity entity = new StringEntity(para.toString());
            System.out.println(para.toString());

            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends accountBindingAndUnbundling with the caller's bindingUnbundling string as the only
     * data field.
     */
    public void getBangding(String bindingUnbundling, HandlerBase handler) {

        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bindingUnbundling", bindingUnbundling);
            para.put("data", json);
            para.put("action", "accountBindingAndUnbundling");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the action account with an empty data object, printing the body first.
     */
    public void getAccountInfo(HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "account");
            System.out.println(para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends bookCoupons with code under the key bookCoupons, the action's own name.
     */
    public void getBookCoupons(String code, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookCoupons", code);
            para.put("data", json);
            para.put("action", "bookCoupons");
            System.out.println(para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends rechargeHistory with an empty data object.
     */
    public void getRechargeHistory(HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "rechargeHistory");
            System.out.println(para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the action book for bookid with locationNo, channelcode and imsi, reading the user's
     * id directly, so a loaded user is needed.
     */
    public void getBookDetail(String bookid, String locationNo, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookid);
            json.put("locationNo", locationNo);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "book");
            System.out.println(para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends authorList with authorId; data has no channelcode or imsi.
     */
    public void getAuthorBookList(String authorId, HandlerBase handler) {
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("authorId", authorId);
            para.put("data", json);
            para.put("action", "authorList");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends BookChannel with an empty data object; loadNanShengList sends the same action with
     * channel and locationNo filled in.
     */
    public void loadChannel(HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("action", "BookChannel");
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("UID", uid);
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("data", new JSONObject());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends bookshelf with an empty data object; keyCode and UID both read the loaded user.
     */
    public void getBookShelf(HandlerBase handler) {
        JSONObject para = new JSONObject();

        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "bookshelf");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends todayFreeList with an empty data object; getFreeBookAndDisCount and getFreeList build
     * the same body.
     */
    public void getFreeBook(HandlerBase handler) {
        JSONObject para = new JSONObject();

        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "todayFreeList");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends todayFree with the caller's pageSize and pageCode plus channelcode and imsi;
     * getTodayFree sends the same action with no paging fields.
     */
    public void getFreeBooks(String pageSize, String pageCode, HandlerBase handler) {
        JSONObject para = new JSONObject();

        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("pageSize", pageSize);
            json.put("pageCode", pageCode);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "todayFree");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
            System.out.println(para.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打折书籍
     *
     * @param pagesize
     * @param pagecode
     * @param handler
     */
    public void getDiscountBook(String pagesize, String pagecode, HandlerBase handler) {
        // Sends discountStreet with the caller's paging values and no channelcode or imsi.
        JSONObject para = new JSONObject();

        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("pageSize", pagesize);
            json.put("pageCode", pagecode);
            para.put("data", json);
            para.put("action", "discountStreet");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 今日免费列表
     *
     * @param handler
     */
    public void getFreeBookAndDisCount(HandlerBase handler) {

        // The same body as getFreeBook: todayFreeList with an empty data object.
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "todayFreeList");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取回收站书架
     *
     * @param handler
     */
    public void getRecycleBookShelf(HandlerBase handler) {
        // Sends recycleShelf with an empty data object.
        JSONObject para = new JSONObject();

        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "recycleShelf");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除回收站里面的书籍
     *
     * @param idList
     * @param handler
     */
    public void doDeleteRecycle(ArrayList<String> idList, HandlerBase handler) {
        // Sends deleteRecycleShelf with the ids under the lower-case key bookid; UID falls back to
        // an empty string when no user is loaded.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            // org.json keeps the list as it is, so it is sent as the string "[a, b]", not an array.
            json.put("bookid", idList);
            para.put("data", json);
            para.put("action", "deleteRecycleShelf");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复回收站里面的书籍
     *
     * @param idList
     * @param handler
     */

    public void doRecycleRescovery(ArrayList<String> idList, HandlerBase handler) {
        // Sends ALLbookshelfRecovery with the ids under bookid, written into the JSON the same way
        // as in doDeleteRecycle, and prints the body first.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("bookid", idList);
            para.put("data", json);
            para.put("action", "ALLbookshelfRecovery");
            System.out.println(para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one of the user's comments on a post or a star (the wardrobe's comments).
     */
    public void doDeleteComment(String type, String commentId, HandlerBase handler) {
        HashMap<String, String> params = getParams("/comment", handler);
        params.put("type", type);
        params.put("comment_id", commentId);
        // ga and the path are the literal /comment; type and comment_id pick the comment, and
        // method code 3 is the removal code also used by doDeleteCollect.
        WodfanApiClient.sendRequest("/comment", params, 3, handler);
    }

    /**
     * Sends AllMyCommentDelete with the Integer ids under commentId and flag fixed to 4; the list
     * goes through org.json like the other id lists in this class.
     */
    public void doDeleteComment(ArrayList<Integer> list, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("commentId", list);
            json.put("flag", "4");
            para.put("data", json);
            para.put("action", "AllMyCommentDelete");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the action list with an empty data object.
     */
    public void loadBangDanList(HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "list");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 加载频道列表内容
     */
    public void loadNanShengList(String channel, String type, HandlerBase handler) {
        // Sends BookChannel with channel and the type argument under locationNo, plus channelcode
        // and imsi.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("channel", channel);
            json.put("locationNo", type);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "BookChannel");
            String sb = para.toString();
            HttpEntity entity = new StringEntity(sb);
            System.out.println(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends channelBookList with orderType and channel, 10 per page, and pageCode from the caller.
     */
    public void getChannelBookList(String orderType, String pageCode, String channel, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("orderType", orderType);
            json.put("channel", channel);
            json.put("pageSize", "10");
            json.put("pageCode", pageCode);
            para.put("data", json);
            para.put("action", "channelBookList");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends orderQuery for orderNo. Only JSONException and UnsupportedEncodingException are
     * caught, so anything else, such as a NullPointerException from a missing user, reaches the
     * caller; the same holds for every method from here through getConsumptionHistory.
     */
    public void getMobileRechargeInfo(String orderNo, HandlerBase hb) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("orderNo", orderNo);
            jo.put("data", json);
            jo.put("action", "orderQuery");
            System.out.println(jo.toString());
            HttpEntity entity = new StringEntity(jo.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /*
     * 获取免费图书的列表
     *
     */
    public void getFreeList(HandlerBase hb) {
        // Sends todayFreeList with an empty data object, the same body as getFreeBook.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            jo.put("data", json);
            jo.put("action", "todayFreeList");
            System.out.println(jo.toString());
            HttpEntity entity = new StringEntity(jo.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单ID
     *
     * @param id
     * @param channel
     * @param handler
     */
    public void getRechargeOrder(String id, String channel, HandlerBase handler) {
        // Sends rechargeOrder with id, and the caller's channel as channelcode rather than
        // WodfanApplication.channelcode.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("channelcode", channel);
            jo.put("data", json);
            jo.put("action", "rechargeOrder");
            System.out.println(jo.toString());

            HttpEntity entity = new StringEntity(jo.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same data as getRechargeOrder, id and the caller's channel, under the action rdoOrder.
     */
    public void getMobileUrl(String id, String channel, HandlerBase handler) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("channelcode", channel);
            jo.put("data", json);
            jo.put("action", "rdoOrder");
            System.out.println(jo.toString());

            HttpEntity entity = new StringEntity(jo.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends recharge with orderNo; getMobileRechargeInfo sends the same orderNo under orderQuery.
     */
    public void recharge(String orderNo, HandlerBase hb) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("orderNo", orderNo);
            jo.put("data", json);
            jo.put("action", "recharge");
            System.out.println(jo.toString());

            HttpEntity entity = new StringEntity(jo.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends historyRead with an empty data object; gethistoryRead sends the same body but catches
     * every exception.
     */
    public void getReadHistory(HandlerBase hb) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            jo.put("data", json);
            jo.put("action", "historyRead");
            System.out.println(jo.toString());
            HttpEntity entity = new StringEntity(jo.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends deleteHistoryRead with the ids under bookId, with a capital I, not bookid as in the
     * recycle calls.
     */
    public void deleteHistoryRead(List<String> bookId, HandlerBase hb) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookId);
            jo.put("data", json);
            jo.put("action", "deleteHistoryRead");
            System.out.println(jo.toString());
            HttpEntity entity = new StringEntity(jo.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /*
     * 删除已购图书
     */
    public void deleteMyBook(String type, List<String> bookId, HandlerBase hb) {
        // Sends myBuyBookDelete with type as isBookShelf and the ids under bookid.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("isBookShelf", type);
            json.put("bookid", bookId);
            jo.put("data", json);
            jo.put("action", "myBuyBookDelete");
            System.out.println(jo.toString());
            HttpEntity entity = new StringEntity(jo.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /*
     * 启动图片
     */
    public void getTartupScreen(String date, HandlerBase hb) {
        // Sends TartupScreen with date as datetime, in whatever format the caller wrote it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("datetime", date);
            jo.put("data", json);
            jo.put("action", "TartupScreen");
            System.out.println(jo.toString());
            HttpEntity entity = new StringEntity(jo.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /*
     * 单章购买
     */
    public void singleBuyChapter(String bookSource, String bookId, String chapterId, String isbuy, String id, HandlerBase handler) {

        // Sends singleBuyChapter for one chapter: bookSource as dataSource, the isbuy string as
        // given, id as locationNo, plus bookId, chapterId, channelcode and imsi.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("dataSource", bookSource);
            json.put("bookId", bookId);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("chapterId", chapterId);
            json.put("isbuy", isbuy);
            json.put("locationNo", id);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            jo.put("data", json);
            jo.put("action", "singleBuyChapter");
            // Logged under the dradenor tag before the entity is built.
            Log.i("dradenor", jo.toString());
            HttpEntity en = new StringEntity(jo.toString());
            handler.setHttpEntity(en);
            WodfanApiClient.sendRequest(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取批量购买的章节列表
     */
    public void getChatperList(String bookid, String pageCode, String pageSize, HandlerBase hb) {
        // Sends batchBuyChapterList for bookid with the caller's pageCode and pageSize.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("bookId", bookid);
            json.put("pageCode", pageCode);
            json.put("pageSize", pageSize);
            jo.put("data", json);
            jo.put("action", "batchBuyChapterList");
            HttpEntity en = new StringEntity(jo.toString());
            hb.setHttpEntity(en);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /*
     * 批量购买书籍
     */
    public void batchBuyBook(String dataSource, String bookId,
                             String channelcode, String isDiscountStreet, List<String> node,
                             HandlerBase handler) {
        // Sends batchBuyChapter with the chosen chapters as the node list, isDiscountStreet,
        // dataSource, bookId and imsi.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            json.put("dataSource", dataSource);
            json.put("bookId", bookId);
            json.put("channelcode", channelcode);
            json.put("node", node);
            json.put("isDiscountStreet", isDiscountStreet);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            jo.put("data", json);
            jo.put("action", "batchBuyChapter");
            System.out.println("url:" + jo.toString());
            HttpEntity en = new StringEntity(jo.toString());
            handler.setHttpEntity(en);
            WodfanApiClient.sendRequest(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取充值内容
     */
    public void getRechargeInfo(HandlerBase handler) {
        // Sends rechargePage with an empty data object.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            jo.put("data", json);
            jo.put("action", "rechargePage");
            HttpEntity en = new StringEntity(jo.toString());
            handler.setHttpEntity(en);
            WodfanApiClient.sendRequest(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /*
     * 获取消费记录
     */
    public void getConsumptionHistory(HandlerBase hb) {
        // Sends consumptionHistory with an empty data object; it is the last method here with the
        // two-catch form.
        JSONObject jo = new JSONObject();
        try {
            jo.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            jo.put("DeviceID", WodfanApplication.getDeviceId_2());
            jo.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            jo.put("UID", WodfanApplication.getInstance().getUser_2().getUserId());
            JSONObject json = new JSONObject();
            jo.put("data", json);
            jo.put("action", "consumptionHistory");

            HttpEntity en = new StringEntity(jo.toString());
            hb.setHttpEntity(en);
            WodfanApiClient.sendRequest(hb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends IndexList like loadIndexList, 10 per page, with the extra type field and channelcode
     * and imsi.
     */
    public void loadFreeList(String indexType, String pagecode, String locationNo, String type, HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("indexType", indexType);
            json.put("type", type);
            json.put("pageSize", "10");
            json.put("pageCode", pagecode);
            json.put("locationNo", locationNo);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "IndexList");
            HttpEntity entity = new StringEntity(para.toString());
            System.out.println("tabulation-------" + para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends BrushUV with an empty data object.
     */
    public void getUVUrl(HandlerBase handler) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "BrushUV");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排行榜
     *
     * @param channelcode
     * @param rangk
     * @param pageCode
     * @param handler
     */
    public void getChildList(String channelcode, String rangk, String pageCode, HandlerBase handler) {
        // Sends listRank, 20 per page. The channelcode argument goes out under channel, while the
        // key channelcode holds WodfanApplication.channelcode; rangk and pageCode are sent as
        // given.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("channel", channelcode);
            json.put("rangk", rangk);
            json.put("pageCode", pageCode);
            json.put("pageSize", "20");
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "listRank");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 限时免费
     *
     * @param handler
     */
    public void getTodayFree(HandlerBase handler) {
        // Sends todayFree with only channelcode and imsi, without the paging fields getFreeBooks
        // adds.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "todayFree");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索小说
     *
     * @param keyWord
     * @param pagecode
     * @param handler
     */
    public void searchBook(String keyWord, String pagecode, HandlerBase handler) {
        // Sends search with the keyword percent-encoded as UTF-8, 10 per page; loadSearch uses the
        // same action with 5.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("word", URLEncoder.encode(keyWord, "utf-8"));
            json.put("pageSize", "10");
            json.put("pageCode", pagecode);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "search");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 书架的最近阅读
     *
     * @param handler
     */
    public void getRecentlyRead(HandlerBase handler) {
        // Sends ShelfRecentlyRead with an empty data object.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "ShelfRecentlyRead");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计阅读时间
     *
     * @param time
     * @param handler
     */
    public void statisticsTime(long time, HandlerBase handler) {
        // Sends onlineTime with readTime as a JSON number, not a string like most values here: a
        // time of 1500 goes out as 1500 without quotes.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("readTime", time);
            para.put("data", json);
            para.put("action", "onlineTime");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 体验金
     *
     * @param handler
     */
    public void getExperienceInfo(HandlerBase handler) {
        // Sends experience with an empty data object.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "experience");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 阅读历史
     *
     * @param handler
     */
    public void gethistoryRead(HandlerBase handler) {
        // Sends historyRead with an empty data object, like getReadHistory, but catches every
        // exception.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "historyRead");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读完的书
     *
     * @param handler
     */
    public void getReadFinish(HandlerBase handler) {
        // Sends readfinishBook with an empty data object; loadReadComplete uses the different
        // action readFinish.
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            para.put("data", json);
            para.put("action", "readfinishBook");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MyComment with pageCode fixed to 1 and nothing else in data.
     */
    public void loadWodeShuPing(HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("pageCode", "1");
            para.put("data", json);
            para.put("action", "MyComment");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MyCommentHandpick with isHot under the key Ishot, plus channelcode and imsi.
     */
    public void loadJingcaiShuPing(String isHot, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("Ishot", isHot);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "MyCommentHandpick");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends accountOptionCS with the content percent-encoded by the one-argument
     * URLEncoder.encode, which uses the platform default charset.
     */
    public void loadFeedback(String content, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("content", URLEncoder.encode(content));
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "accountOptionCS");
            System.out.println(para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MessagesList with status, channelcode and imsi.
     */
    public void loadXiaoXiList(String status, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("channelcode", WodfanApplication.channelcode);
            json.put("imsi", WodfanApplication.getIMSI());
            para.put("data", json);
            para.put("action", "MessagesList");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MessageEmpty with status only, printing the body first.
     */
    public void loadEmptyXiaoXiList(String status, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("status", status);
            para.put("data", json);
            para.put("action", "MessageEmpty");
            System.out.println(para.toString());
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MessageTagDeleted with the ids under messageIds.
     */
    public void loadDeleteXiaoXiItem(ArrayList<String> list, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("messageIds", list);
            para.put("data", json);
            para.put("action", "MessageTagDeleted");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MessageTagReaded for a single id under messageId.
     */
    public void loadReadXiaoXiItem(String id, HandlerBase handler) {
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        JSONObject para = new JSONObject();
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            json.put("messageId", id);
            para.put("data", json);
            para.put("action", "MessageTagReaded");
            HttpEntity entity = new StringEntity(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends AllbookshelfDelete with the ids under bookid; here the handler is the first argument
     * and the list the second, the reverse of the other list methods.
     */
    public void DeleteShelfBook(HandlerBase handler, ArrayList<String> list) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("action", "AllbookshelfDelete");
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("UID", uid);
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            JSONObject json = new JSONObject();
            json.put("bookid", list);
            para.put("data", json);
            HttpEntity entity = new StringEntity(para.toString());
            System.out.println(para.toString());
            handler.setHttpEntity(entity);
            WodfanApiClient.sendRequest(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends BookchapterList for several books at once.
     */
    public void getChapterList(List<String> list, HandlerBase hb) {
        JSONObject para = new JSONObject();
        String uid = "";
        if (WodfanApplication.getInstance().getUser_2() != null) {
            uid = WodfanApplication.getInstance().getUser_2().getUserId();
        }
        try {
            para.put("keyCode", WodfanApplication.getKeycode(WodfanApplication.getDeviceId_2(), WodfanApplication.getInstance().getUser_2().getDefPass()));
            para.put("DeviceID", WodfanApplication.getDeviceId_2());
            para.put("appVersion", "Android_" + WodfanApplication.getVersionName());
            para.put("UID", uid);
            JSONObject json = new JSONObject();
            // org.json keeps the list as it is, so it is sent under "bookId" as the string "[a, b]".
            json.put("bookId", list);
            para.put("data", json);
            para.put("action", "BookchapterList");
            HttpEntity entity = new StringEntity(para.toString());
            hb.setHttpEntity(entity);
            WodfanApiClient.sendRequest(hb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void loadCollectionList(String category, String flag, String type, HandlerBase handler) {
        // What a user collected of one kind (category), a page after the flag; type is the user.
        HashMap<String, String> params = getParams(API_DOCOLLECT, handler);
        params.put("type", category);
        params.put("flag", flag);
        params.put("user_id", type);
        // Same path as doCollect and doDeleteCollect, with method code 0 where adding uses 1 and
        // removing 3.
        WodfanApiClient.sendRequest(API_DOCOLLECT, params, 0, handler);
    }

    @Override
    public void loadCollectionListByIds(String ids, String flag, HandlerBase handler) {
    }


    @Override
    public void loadHiZone(String id, String flag, HandlerBase handler) {
        // The posts of the user id, a page after the flag.
        HashMap<String, String> params = getParams(API_HIZONE, handler);
        params.put("user_id", id);
        params.put("flag", flag);
        WodfanApiClient.sendRequest(API_HIZONE, params, 0, handler);
    }

    /**
     * Sends user_id to API_HIZONENUMS, like loadHiZone but with no flag.
     */
    @Override
    public void loadHiZoneNums(String id, HandlerBase handler) {
        HashMap<String, String> params = getParams(API_HIZONENUMS, handler);
        params.put("user_id", id);
        WodfanApiClient.sendRequest(API_HIZONENUMS, params, 0, handler);
    }


    @Override
    public void loadItemDetailImage(String id, String flag, HandlerBase handler) {
        // The item's pictures at its shop: the shop (channel) and the item's id there.
        HashMap<String, String> params = getParams(API_SKUIMGS, handler);
        params.put("channel", id);
        params.put("source_id", flag);
        WodfanApiClient.sendRequest(API_SKUIMGS, params, 0, handler);
    }

    @Override
    public void loadMoreApps(String flag, HandlerBase handler) {
        // flag is how the apps are shown ("list").
        HashMap<String, String> params = getParams(API_MOREAPP_SETTING, handler);
        params.put("type", flag);
        WodfanApiClient.sendRequest(API_MOREAPP_SETTING, params, 0, handler);
    }


    @Override
    public void loadMsgcenterList(String type, String flag, HandlerBase handler) {
        // The screen reads "category" and "flag" back from the handler's params.
        HashMap<String, String> params = getParams(API_MSGCENTER, handler);
        params.put("category", type);
        params.put("flag", flag);
        WodfanApiClient.sendRequest(API_MSGCENTER, params, 0, handler);
    }

    @Override
    public void loadNoticeNum(String flag, HandlerBase handler) {
        // flag is the time of the last message list seen ("message"/"last_ts").
        HashMap<String, String> params = getParams(API_NOTICENUM, handler);
        params.put("ts", flag);
        WodfanApiClient.sendRequest(API_NOTICENUM, params, 0, handler);
    }

    @Override
    public void loadNotification(String flag, HandlerBase handler) {
        // flag is the version of the last notification shown; the server answers the next one.
        HashMap<String, String> params = getParams(API_NOTIFICATION, handler);
        params.put("version", flag);
        WodfanApiClient.sendRequest(API_NOTIFICATION, params, 0, handler);
    }

    /**
     * Sends only the base params, with ga = API_SEARCHINFO.
     */
    @Override
    public void loadSearchInfo(HandlerBase handler) {
        WodfanApiClient.sendRequest(API_SEARCHINFO, getParams(API_SEARCHINFO, handler), 0, handler);
    }

    @Override
    public void loadSearchList(String keyword, HandlerBase handler) {
        // keyword is the kind listed ("star").
        HashMap<String, String> params = getParams(API_SEARCHLIST, handler);
        params.put("type", keyword);
        WodfanApiClient.sendRequest(API_SEARCHLIST, params, 0, handler);
    }

    @Override
    public void loadSearchQuery(String keyword, String flag, String type,
                                HandlerBase handler) {
        // The callers give the kind searched ("sku", "star", or null for any), the query, then
        // the paging flag.
        HashMap<String, String> params = getParams(API_SEARCHQUERY, handler);
        // A null keyword becomes an empty string so type is always present; a null query or flag
        // goes into the map as null.
        params.put("type", keyword == null ? "" : keyword);
        params.put("query", flag);
        params.put("flag", type);
        WodfanApiClient.sendRequest(API_SEARCHQUERY, params, 0, handler);
    }

    /**
     * Sends the star's oid under id to API_STARDETAIL.
     */
    @Override
    public void loadStarDetail(String oid, HandlerBase handler) {
        HashMap<String, String> params = getParams(API_STARDETAIL, handler);
        params.put("id", oid);
        WodfanApiClient.sendRequest(API_STARDETAIL, params, 0, handler);
    }

    @Override
    public void loadSubjectPermission(HandlerBase handler) {
        // Whether the user may put links in posts and comments: the answer's link is "0" or "1".
        WodfanApiClient.sendRequest(API_CHECK_SUBJECT_PERMISSION, getParams(API_CHECK_SUBJECT_PERMISSION, handler), 0,
                handler);
    }

    /**
     * Sends the topic's oid under id to API_TOPICDETAIL.
     */
    @Override
    public void loadTopicDetail(String oid, HandlerBase handler) {
        HashMap<String, String> params = getParams(API_TOPICDETAIL, handler);
        params.put("id", oid);
        WodfanApiClient.sendRequest(API_TOPICDETAIL, params, 0, handler);
    }

    @Override
    public void mergeCollection(String acid, HandlerBase handler) {
    }

    @Override
    public void sendThreadClick(String tid, HandlerBase handler) {
    }

    /**
     * Holds the instance created on demand; its two methods are the only code that reads or writes
     * it.
     */
    private static class SingletonHolder {

        /**
         * Null until the first getInstance() and again after destroyInstance().
         */
        private static ApiUtil instance = null;

        /**
         * Setting null when the field is already null would change nothing, so the check only
         * skips a no-op.
         */
        public static void destroyInstance() {
            if (instance != null) {
                instance = null;
            }
        }

        /**
         * Builds the base params only on the first call after start or after destroyInstance();
         * later calls return the same object even if the user or device values in
         * WodfanApplication have changed since.
         */
        public static ApiUtil getInstance() {
            if (instance == null) {
                HashMap params = new HashMap();
                params.put("phone", WodfanApplication.getPhone());
                params.put("imsi", WodfanApplication.getIMSI());
                params.put("DeviceID", WodfanApplication.getDeviceId_2());
                // UID gets the IMSI here, while the user's id goes under the lower-case key uid;
                // both keys end up in every form-style request, since each copies this map.
                params.put("UID", WodfanApplication.getIMSI());
                params.put("appVersion", WodfanApplication.getVersionName());
                // With no user loaded uid is an empty string; the value is fixed when the instance
                // is created, so a later login changes it only after destroyInstance().
                params.put("uid", WodfanApplication.getInstance().getUser_2() == null ? "" : WodfanApplication.getInstance().getUser_2().getUserId());
                instance = new ApiUtil(params);
            }

            return instance;
        }
    }
}
