/*
 * Declares the contract for the app's server calls: an identifier string, four request-type codes
 * from 0 to 3, path arrays grouped under three of those codes, endpoint path constants and the
 * operations themselves. Paths that start with "/" are relative actions, which WodfanApiClient's
 * getAbsoluteUrl appends to its base url, while the two statistics endpoints are complete http
 * addresses. Each operation returns void, and all except testRequest take a HandlerBase, or a
 * BinaryHandlerBase for downloadImage, so a response can reach the caller only through that
 * handler.
 */
package com.dradenor.smh.api;

import com.dradenor.smh.api.handler.BinaryHandlerBase;
import com.dradenor.smh.api.handler.HandlerBase;

import java.util.HashMap;

public interface IApi {

    // api的标识
    String API_IDENTIFIER = "appApi";

    /**
     * FORBIDDEN is the only type code with no path array of its own.
     */
    public static final int ALLOWED_APITYPE_FORBIDDEN = 0;

    public static final int ALLOWED_APITYPE_WITHFLAG = 1;

    public static final int ALLOWED_APITYPE_WITHID = 2;

    public static final int ALLOWED_APITYPE_SIMPLE = 3;

    /**
     * Each array repeats paths that also exist as API_* constants, such as "/banner" and
     * API_BANNER, so changing a path means changing it in both places.
     */
    public static final String[] ALLOWED_SIMPLE_APIS = new String[] {
            "/banner",
    };

    /**
     * Holds the same three values as API_STARLIST, API_TOPICLIST and API_THREADS.
     */
    public static final String[] ALLOWED_WITHFLAG_APIS = new String[] {
            "/stars",
            "/topics",
            "/threads",
    };


    /**
     * Empty, so a lookup in it never matches any path.
     */
    public static final String[] ALLOWED_WITHID_APIS = new String[] {
    };

    public static final String API_SKUIMGS = "/sku_imgs";

    public static final String API_TEST = "/foo/bar";

    /**
     * 配置文件 API: /config
     */
    public static final String API_CONFIG = "/config";

    public static final String API_BANNER = "/banner";

    public static final String API_THREADS = "/threads";

    public static final String API_STARLIST = "/stars";

    public static final String API_TOPICLIST = "/topics";

    /**
     * Singular "/topic", one letter away from the list path "/topics" in API_TOPICLIST.
     */
    public static final String API_TOPICDETAIL = "/topic";

    public static final String API_STARDETAIL = "/star_clues";

    public static final String API_NOTIFICATION = "/android_push";

    public static final String API_FEEDBACK = "/feedback";

    public static final String API_COLLECTION_MERGER = "/collection_merger";

    public static final String API_MSGCENTER = "/msgcenter";

    public static final String API_COMMENTLIST = "/comments";

    public static final String API_DOCOLLECT = "/collections";

    public static final String API_UPLOADTOKEN = "/upload_token";

    public static final String API_SEARCHQUERY = "/search";

    public static final String API_SEARCHLIST = "/search_list";

    public static final String API_NOTICENUM = "/notice_num";

    public static final String API_HIZONE = "/hi_zone";

    public static final String API_HIZONENUMS = "/hi_zone_nums";

    public static final String API_SINA_SSO = "/connect/weibo_sso";

    public static final String API_QQ_SSO = "/connect/qq_sso";

    public static final String API_QFINCR = "/qfincr";

    /**
     * The singular "/thread", not the "/threads" of API_THREADS.
     */
    public static final String API_POST_DELETE = "/thread";

    public static final String API_COLLECTIONIDS = "/collection_ids";

    public static final String API_SEARCHINFO = "/keywords";

    /**
     * A complete address rather than an action. In WodfanApiClient it is used unchanged only by
     * the sendRequest overloads called with allowAbsoluteUrl true and a GET or POST code; the
     * other paths there append it to the base url.
     */
    public static final String API_STATISTICS = "http://stat.sample-stats.example/tick";

    public static final String API_MOREAPP_SETTING = "/more_apps";
    
    public static final String API_CHECK_SUBJECT_PERMISSION = "/check_subject_permission";

    public static final String API_STATISTICS_CHECK = "http://stat.sample-stats.example/check";
    /**
     * MARK_STATISTICS and MARK_STATISTICS_CHECK equal the last path segments of API_STATISTICS and
     * API_STATISTICS_CHECK.
     */
    public static final String MARK_STATISTICS = "tick";
    public static final String MARK_STATISTICS_CHECK = "check";
    /**
     * 发送网络请求
     * @param handle
     */
    public void sendRequest(HandlerBase handle);

    /**
     * 获取配置文件
     * @param handler 请求回调处理对象
     */
    public void loadConfig(HandlerBase handler);

    public void loadBannerList(HandlerBase handler);

    public void loadItemDetailImage(String type, String itemId, HandlerBase handler);

    public void loadWaterfallList(String amount, String page, HandlerBase handler);

    public void loadTopicList(String page, HandlerBase handler);

    public void loadTopicDetail(String postId, HandlerBase handler);

    public void loadStarDetail(String starId, HandlerBase handler);

    public void loadMoreApps(String userId, HandlerBase handler);
    
    public void loadSubjectPermission(HandlerBase handler);
    
    /**
     * 获取精选评论列表
     * @param itemId 所评价的商品ID
     * @param amount 每页展示评论的数量
     * @param page 评论页数
     * @param handler 请求回调处理类
     */
    public void loadCommentList(String itemId, String amount, String page, String ga, HandlerBase handler);
    
    /**
     * The only operation with no handler parameter, so it has no channel to report a result to its
     * caller.
     */
    public void testRequest();
    
    public void doDeletePost(String userId, HandlerBase handler);

    public void actionDialogCallback(String action, HashMap<String, String> param, HashMap<String, Object> extras, HandlerBase handler);

    /**
     * This overload and the next one differ in parameter count, four against five, so the number
     * of arguments at the call site picks which one runs.
     */
    public void doComment(String content, String bookId, String score, HandlerBase handler);

    public void doComment(String type, String content, String id, String commentId, HandlerBase handler);

    public void loadMsgcenterList(String page, String amount, HandlerBase handler);
    
    public void sendFeedback(String content, String pictures, HandlerBase handler);
    
    public void mergeCollection(String collections, HandlerBase handler);
    
    public void loadUploadToken(HandlerBase handler);

	/**
	 * The statistics pair names its callback httpCallBack but takes the same HandlerBase type as
	 * the other operations.
	 */
	public void checkStatisticData(String channel, HandlerBase httpCallBack);
	
	public void sendStatisticData(HashMap<String, String> data,
			HandlerBase httpCallBack);
	
    public void loadSearchList(String userId, HandlerBase handler);

    public void loadNoticeNum(String userId, HandlerBase handler);

    public void loadHiZone(String amount, String page, HandlerBase handler);

    public void loadHiZoneNums(String userId, HandlerBase handler);

    public void loadNotification(String userId, HandlerBase handler);

    public void doCollect(String type, String id, HandlerBase handler);

    public void doDeleteCollect(String type, String id, HandlerBase handler);

    /**
     * The only operation that takes a BinaryHandlerBase, the type accepted by WodfanApiClient's
     * sendRequest overload that sends GET only.
     */
    public void downloadImage(String url, BinaryHandlerBase handler);

    public void loadSearchInfo(HandlerBase handler);

    public void loadCollectionList(String userId, String amount, String page, HandlerBase handler);

    public void loadCollectionIds(String userId, HandlerBase handler);

    public void loadCollectionListByIds(String capacity, String userId, HandlerBase handler);

    public void loadSearchQuery(String word, String amount, String page, HandlerBase handler);

    public void sendThreadClick(String threadId, HandlerBase handler);
    
    public void loadWantBuyList(String userId, String amount, String page, HandlerBase handler);
}
