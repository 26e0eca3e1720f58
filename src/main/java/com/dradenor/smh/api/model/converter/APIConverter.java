/*
 * Turns a server JSON response into the matching WodfanResponseData subtype by reading the string
 * in its top-level "appApi" field and choosing a model class for it. APIConverter is a Gson
 * JsonDeserializer, so once registered with Gson it is called with the response element and a
 * context. The method looks up the name through one long if-else chain and hands the same element
 * back to the context to be bound to the chosen class. The first branch whose name equals appApi
 * wins, and one model class may serve several names. No state is kept between calls, and a
 * response with no appApi or an unknown name yields null.
 */
package com.dradenor.smh.api.model.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dradenor.smh.api.model.AccountInfo;
import com.dradenor.smh.api.model.AccountSecurityInfo;
import com.dradenor.smh.api.model.BatchBuyItem;
import com.dradenor.smh.api.model.BookCouponsItem;
import com.dradenor.smh.api.model.BookchapterList;
import com.dradenor.smh.api.model.ChannelBookList;
import com.dradenor.smh.api.model.ChapterList;
import com.dradenor.smh.api.model.ChildListData;
import com.dradenor.smh.api.model.ConsumptionList;
import com.dradenor.smh.api.model.DataAcountSafeBefore;
import com.dradenor.smh.api.model.DataAuthorBook;
import com.dradenor.smh.api.model.DataBangding;
import com.dradenor.smh.api.model.DataBookList;
import com.dradenor.smh.api.model.DataBookMark;
import com.dradenor.smh.api.model.DataBookShelfDelete;
import com.dradenor.smh.api.model.DataBookshelf;
import com.dradenor.smh.api.model.DataBuyOneChapter;
import com.dradenor.smh.api.model.DataBuyRecords;
import com.dradenor.smh.api.model.DataChangePassword;
import com.dradenor.smh.api.model.DataChapterCommunicate;
import com.dradenor.smh.api.model.DataChapterList;
import com.dradenor.smh.api.model.DataCheckNumber;
import com.dradenor.smh.api.model.DataClassify;
import com.dradenor.smh.api.model.DataClassifySecond;
import com.dradenor.smh.api.model.DataCuXiao;
import com.dradenor.smh.api.model.DataEmptyMessage;
import com.dradenor.smh.api.model.DataFeedBack;
import com.dradenor.smh.api.model.DataForgetPassword;
import com.dradenor.smh.api.model.DataIndexList;
import com.dradenor.smh.api.model.DataLogin;
import com.dradenor.smh.api.model.DataMessageDelete;
import com.dradenor.smh.api.model.DataMyBuy;
import com.dradenor.smh.api.model.DataNanSheng;
import com.dradenor.smh.api.model.DataNewsList;
import com.dradenor.smh.api.model.DataReadComplete;
import com.dradenor.smh.api.model.DataRecentRead;
import com.dradenor.smh.api.model.DataRecommend;
import com.dradenor.smh.api.model.DataRecycleBooks;
import com.dradenor.smh.api.model.DataRecycleDelete;
import com.dradenor.smh.api.model.DataRecycleRecovery;
import com.dradenor.smh.api.model.DataRegist;
import com.dradenor.smh.api.model.DataResultDeleteComment;
import com.dradenor.smh.api.model.DataSearchWordsResultList;
import com.dradenor.smh.api.model.DataShuCheng;
import com.dradenor.smh.api.model.DataShuJiXiangQing;
import com.dradenor.smh.api.model.DataShuPing;
import com.dradenor.smh.api.model.DataSubTopic;
import com.dradenor.smh.api.model.DataTopicDetail;
import com.dradenor.smh.api.model.DataVerifyUniqueLoginUser;
import com.dradenor.smh.api.model.DataVersionUpdate;
import com.dradenor.smh.api.model.DataXiaoXi;
import com.dradenor.smh.api.model.DataXiaoxiRead;
import com.dradenor.smh.api.model.Datadiscount;
import com.dradenor.smh.api.model.DeleteHistoryRead;
import com.dradenor.smh.api.model.ExperienceData;
import com.dradenor.smh.api.model.FreeListData;
import com.dradenor.smh.api.model.ListData;
import com.dradenor.smh.api.model.MessageCount;
import com.dradenor.smh.api.model.MobileData;
import com.dradenor.smh.api.model.MyBuyBookDeleteData;
import com.dradenor.smh.api.model.NoDataObject;
import com.dradenor.smh.api.model.ReadHistory;
import com.dradenor.smh.api.model.RecentlyReadData;
import com.dradenor.smh.api.model.RechargeAccountItem;
import com.dradenor.smh.api.model.RechargeCode;
import com.dradenor.smh.api.model.RechargeData;
import com.dradenor.smh.api.model.RechargeList;
import com.dradenor.smh.api.model.SearchResultData;
import com.dradenor.smh.api.model.TartupScreenData;
import com.dradenor.smh.api.model.TodayFreeItems;
import com.dradenor.smh.api.model.UVData;
import com.dradenor.smh.api.model.WodfanConfig;
import com.dradenor.smh.api.model.WodfanNotification;
import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.dradenor.smh.util.WodfanLog;

import java.lang.reflect.Type;

/**
 * Dispatcher with no fields, so one instance can be reused across parses; the whole mapping from
 * API name to model class lives in deserialize.
 */
public class APIConverter implements JsonDeserializer<WodfanResponseData> {

	/**
	 * Gets its result in three steps: read appApi as a string, compare it with exact,
	 * case-sensitive equals against each known name in order, then call context.deserialize on the
	 * unchanged json with the class for the first match. typeOfT is ignored, so the declared
	 * target type never affects the choice. The generic result of context.deserialize is cast to
	 * WodfanResponseData on assignment, so every class named below must be a subtype of it, or the
	 * cast throws ClassCastException at run time.
	 */
	@Override
	public WodfanResponseData deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		// Stays null when no branch matches. For example, "login" in lower case does not equal the
		// "Login" branch, so it returns null rather than throwing, and callers must check for
		// that.
		WodfanResponseData o = null;
		// Guards against a null element and a response without appApi; either case skips straight
		// to returning null. getAsJsonObject throws IllegalStateException if the element is an
		// array or a primitive, so the response root must be a JSON object.
		if (json != null && json.getAsJsonObject().get("appApi") != null) {
			// The value is read as text, so a numeric appApi such as 12 comes back as "12" and
			// matches no branch.
			String apiName = json.getAsJsonObject().get("appApi").getAsString();
			// Logs every name that reaches the chain, including ones that end up unmatched, which
			// helps trace why a response came back null.
			WodfanLog.d("CONVERTER API: " + apiName);
			if (apiName != null && apiName.equals("Bookstore")) {// 书城
				// Each branch passes the whole element, appApi included, so the model class binds
				// every top-level field of the response, not just a nested payload.
				o = context.deserialize(json, DataShuCheng.class);
			} else if (apiName != null && apiName.equals("AotoLogin")) {// 自动注册登陆
				// Automatic login and the "Register" branch further down both bind to DataRegist,
				// so their responses share one shape.
				o = context.deserialize(json, DataRegist.class);
			} else if (apiName != null && apiName.equals("bookshelf")) {// 书架
				// Matching is case-sensitive: "bookshelf" here is all lower case, while the delete
				// and recovery names below contain "bookshelf" inside longer strings and never
				// reach this branch.
				o = context.deserialize(json, DataBookshelf.class);
			} else if (apiName != null && apiName.equals("recycleShelf")) {// 回收站列表
				o = context.deserialize(json, DataRecycleBooks.class);
			} else if (apiName != null && apiName.equals("todayFree")) {// 每天限免
				o = context.deserialize(json, TodayFreeItems.class);
			} else if (apiName != null && apiName.equals("accountOptionAdviceApp")) {// 猜你喜欢
				o = context.deserialize(json, DataRecommend.class);
			} else if (apiName != null && apiName.equals("BookChannel")) {// 男生频道、女生频道
				// "BookChannel", "channel" and "channelBookList" are compared whole, so each
				// reaches its own class even though the words overlap.
				o = context.deserialize(json, DataNanSheng.class);
			} else if (apiName != null && apiName.equals("accountBindingAndUnbundling")) {// 账号绑定
				o = context.deserialize(json, DataBangding.class);
			} else if (apiName != null && apiName.equals("MessagesList")) {// 系统消息列表
				o = context.deserialize(json, DataXiaoXi.class);
			} else if (apiName != null && apiName.equals("MessageUnReadCount")) {// 获取未读消息数量，判断是否显示消息圆点提醒
				o = context.deserialize(json, MessageCount.class);
			} else if (apiName != null && apiName.equals("MessageEmpty")) {// 消息清空
				o = context.deserialize(json, DataEmptyMessage.class);
			} else if (apiName != null && apiName.equals("MessageTagDeleted")) {// 标记删除消息
				o = context.deserialize(json, DataMessageDelete.class);
			} else if (apiName != null && apiName.equals("MessageTagReaded")) {// 标记已读消息
				o = context.deserialize(json, DataXiaoxiRead.class);
			} else if (apiName != null && apiName.equals("accountSecurityInfoGet")) {// 获取账号信息
				o = context.deserialize(json, DataAcountSafeBefore.class);
			} else if (apiName != null && apiName.equals("accountSecurityInfoSet")) {// 修改安全信息
				o = context.deserialize(json, AccountSecurityInfo.class);
			} else if (apiName != null && apiName.equals("authorList")) {// 作者书籍列表
				o = context.deserialize(json, DataAuthorBook.class);
			} else if (apiName != null && apiName.equals("ChangePassword")) {// 修改密码
				o = context.deserialize(json, DataChangePassword.class);
			} else if (apiName != null && apiName.equals("ForgetPassword")) {// 找回密码
				o = context.deserialize(json, DataForgetPassword.class);
			} else if (apiName != null && apiName.equals("Login")) {// 手机登陆
				o = context.deserialize(json, DataLogin.class);
			} else if (apiName != null && apiName.equals("myBuyBook")) {// 我的购买
				o = context.deserialize(json, DataMyBuy.class);
			} else if (apiName != null && apiName.equals("singleBuyChapter")) {// 按章购买
				o = context.deserialize(json, DataBuyOneChapter.class);
			} else if (apiName != null && apiName.equals("BuyRecords")) {// 购买记录
				o = context.deserialize(json, DataBuyRecords.class);
			} else if (apiName != null && apiName.equals("Special")) {// 大专题列表
				o = context.deserialize(json, DataCuXiao.class);
			} else if (apiName != null && apiName.equals("RecentlyRead")) {// 最近阅读
				o = context.deserialize(json, DataRecentRead.class);
			} else if (apiName != null && apiName.equals("isUserBuyChapter")) {// 是否购买章节
				o = context.deserialize(json, DataChapterCommunicate.class);
			} else if (apiName != null && apiName.equals("Bookmark")) {// 书签
				o = context.deserialize(json, DataBookMark.class);
			} else if (apiName != null && apiName.equals("collection")) {// 收藏

				// WodfanResponseDataList is the generic list model; it is reused for "/topics" and
				// for the eight path names grouped below.
				o = context.deserialize(json, WodfanResponseDataList.class);
			} else if (apiName != null && apiName.equals("IndexList")) {// 书城首页
				o = context.deserialize(json, DataIndexList.class);
			} else if (apiName != null && apiName.equals("channel")) {// 男生女生频道分类
				o = context.deserialize(json, DataClassify.class);
			} else if (apiName != null && apiName.equals("search")) {// 搜索
				// Exact matching keeps "search", "searchWord" and the slash-prefixed "/search"
				// apart. Each string selects its own branch even though one is a prefix of
				// another.
				o = context.deserialize(json, SearchResultData.class);
			} else if (apiName != null && apiName.equals("searchWord")) {// 热门搜索
				o = context.deserialize(json,
						DataSearchWordsResultList.class);
			} else if (apiName != null && apiName.equals("NewsIndexList")) {// 资讯列表
				o = context.deserialize(json, DataNewsList.class);
			} else if (apiName != null && apiName.equals("bookList")) {// 书库
				o = context.deserialize(json, DataBookList.class);
			} else if (apiName != null && apiName.equals("list")) {// 分类首页
				o = context.deserialize(json, ListData.class);
			} else if (apiName != null && apiName.equals("SubSpecial")) {// 小专题列表
				o = context.deserialize(json, DataSubTopic.class);
			} else if (apiName != null && apiName.equals("tabulation")) {// 分类二级页
				o = context.deserialize(json, DataClassifySecond.class);
			} else if (apiName != null && apiName.equals("readFinish")) {// 完成阅读
				o = context.deserialize(json, DataReadComplete.class);
			} else if (apiName != null && apiName.equals("chapterList")) {// 章节列表
				o = context.deserialize(json, DataChapterList.class);
			} else if (apiName != null && apiName.equals("/config")) {// 配置
				o = context.deserialize(json, WodfanConfig.class);
			} else if (apiName != null && apiName.equals("book")) {// 书籍详情
				o = context.deserialize(json, DataShuJiXiangQing.class);
			} else if (apiName != null && apiName.equals("Comment")) {// 书籍评论
				// DataShuPing serves "Comment", "AllComments", "MyComment" and
				// "MyCommentHandpick", so changing its fields affects all four responses.
				o = context.deserialize(json, DataShuPing.class);
			} else if (apiName != null && apiName.equals("AllComments")) {// 书籍评论（新版）
				o = context.deserialize(json, DataShuPing.class);
			} else if (apiName != null && apiName.equals("/topics")) {// 专题列表
				o = context.deserialize(json, WodfanResponseDataList.class);
			} else if (apiName != null && (apiName.equals("/comments") || apiName.equals("/collections")
					|| apiName.equals("/hi_zone") || apiName.equals("/hi_zone_nums") || apiName.equals("/sku_imgs")
					|| apiName.equals("/more_apps") || apiName.equals("/search")
					|| apiName.equals("/check_subject_permission"))) {// 衣橱的列表
				// Any of the eight names in the condition above lands here. Adding another list
				// endpoint of the same shape only needs one more equals in that condition.
				o = context.deserialize(json, WodfanResponseDataList.class);
			} else if (apiName != null && apiName.equals("/keywords")) {
				// These model classes are written with their full package name because they are
				// not in the import list; they sit in the same package as the imported models.
				o = context.deserialize(json, com.dradenor.smh.api.model.DataSearchInfo.class);
			} else if (apiName != null && apiName.equals("/search_list")) {
				o = context.deserialize(json, com.dradenor.smh.api.model.DataSearchList.class);
			} else if (apiName != null && apiName.equals("/msgcenter")) {
				o = context.deserialize(json, com.dradenor.smh.api.model.DataWaterFall.class);
			} else if (apiName != null && apiName.equals("/notice_num")) {
				o = context.deserialize(json, com.dradenor.smh.api.model.DataNoticeNum.class);
			} else if (apiName != null && apiName.equals("/upload_token")) {
				o = context.deserialize(json, com.dradenor.smh.api.model.DataUploadToken.class);
			} else if (apiName != null && apiName.equals("/comment")) {
				// "/comment" is a different string from "/comments" in the grouped list, so the
				// singular name gets DataResultDeleteComment while the plural gets the list model.
				// "AllMyCommentDelete" also binds to this class.
				o = context.deserialize(json, DataResultDeleteComment.class);
			} else if (apiName != null && apiName.equals("/thread")) {
				o = context.deserialize(json, com.dradenor.smh.api.model.DataResultDeletePost.class);
			} else if (apiName != null && apiName.equals("/star_clues")) {
				o = context.deserialize(json, com.dradenor.smh.api.model.DataStarDetail.class);
			} else if (apiName != null && apiName.equals("/topic")) {// 专题详情
				o = context.deserialize(json, DataTopicDetail.class);
			} else if (apiName != null && apiName.equals("MyComment")) {// 我的评论
				o = context.deserialize(json, DataShuPing.class);
			} else if (apiName != null && apiName.equals("chapterList")) {// 与上面的 chapterList 重复，不会执行到
				o = context.deserialize(json, DataChapterList.class);
			} else if (apiName != null && apiName.equals("AllMyCommentDelete")) {// 删除所有评论
				o = context.deserialize(json, DataResultDeleteComment.class);
			} else if (apiName != null && apiName.equals("AllbookshelfDelete")) {// 把书籍放入回收站
				o = context.deserialize(json, DataBookShelfDelete.class);
			} else if (apiName != null && apiName.equals("deleteRecycleShelf")) {// 从回收站删除书籍
				o = context.deserialize(json, DataRecycleDelete.class);
			} else if (apiName != null
					&& apiName.equals("ALLbookshelfRecovery")) {// 从回收站恢复书籍
				// Case matters here too: this name starts with "ALL" in capitals while the
				// move-to-recycle name uses "All", so a response using the other spelling would
				// return null.
				o = context.deserialize(json, DataRecycleRecovery.class);
			} else if (apiName != null && apiName.equals("Register")) {// 注册
				o = context.deserialize(json, DataRegist.class);
			} else if (apiName != null && apiName.equals("MyCommentHandpick")) {// 神书评
				o = context.deserialize(json, DataShuPing.class);
			} else if (apiName != null && apiName.equals("discountStreet")) {// 特惠街
				o = context.deserialize(json, Datadiscount.class);
			} else if (apiName != null && apiName.equals("accountOptionCS")) {// 发送意见与维权
				o = context.deserialize(json, DataFeedBack.class);
			} else if (apiName != null && apiName.equals("accountOption")) {// 检查更新
				// "accountOption", "accountOptionCS" and "accountOptionAdviceApp" are compared
				// whole, so this branch matches only the bare name, and the order among the three
				// does not change the result.
				o = context.deserialize(json, DataVersionUpdate.class);
			} else if (apiName != null
					&& apiName.equals("VerifyUniqueLoginUser")) {// 登录前用户唯一性验证
				o = context.deserialize(json,
						DataVerifyUniqueLoginUser.class);
			} else if (apiName != null && apiName.equals("SendSmsVerifyCode")) {// 发送手机验证码
				o = context.deserialize(json, DataCheckNumber.class);
			} else if (apiName != null && apiName.equals("MyMessage")) {// 消息
				o = context.deserialize(json, DataXiaoXi.class);
			} else if (apiName != null && apiName.equals("bookCoupons")) {// 获取书籍可以使用的代金券
				o = context.deserialize(json, BookCouponsItem.class);
			} else if (apiName != null && apiName.equals("account")) {// 获取账户信息
				o = context.deserialize(json, AccountInfo.class);
			} else if (apiName != null && apiName.equals("rechargeHistory")) {// 获取充值历史
				o = context.deserialize(json, RechargeList.class);
			} else if (apiName != null
					&& apiName.equals("consumptionHistory")) {// 获取消费历史
				o = context.deserialize(json, ConsumptionList.class);
			} else if (apiName != null
					&& apiName.equals("batchBuyChapterList")) {// 批量购买弹窗
				// "batchBuyChapterList" is checked before "batchBuyChapter", but because equals
				// compares whole strings, the popup list and the purchase result never capture
				// each other's responses.
				o = context.deserialize(json, ChapterList.class);
			} else if (apiName != null && apiName.equals("batchBuyChapter")) {// 批量购买
				o = context.deserialize(json, BatchBuyItem.class);
			} else if (apiName != null && apiName.equals("rechargePage")) {// 充值页面
				o = context.deserialize(json, RechargeData.class);
			} else if (apiName != null && apiName.equals("rechargeOrder")) {// 充值下单
				o = context.deserialize(json, RechargeCode.class);
			} else if (apiName != null && apiName.equals("rdoOrder")) {// 快乐充
				o = context.deserialize(json, MobileData.class);
			} else if (apiName != null && apiName.equals("recharge")) {// 充值
				// Placing an order gets RechargeCode, while "recharge" and "orderQuery" both bind
				// to RechargeAccountItem. The recharge result and the order status query therefore
				// share one shape.
				o = context.deserialize(json, RechargeAccountItem.class);
			} else if (apiName != null && apiName.equals("historyRead")) {// 阅读历史
				o = context.deserialize(json, ReadHistory.class);
			} else if (apiName != null && apiName.equals("TartupScreen")) {// 启动页
				o = context.deserialize(json, TartupScreenData.class);
			} else if (apiName != null && apiName.equals("deleteHistoryRead")) {// 删除阅读历史
				o = context.deserialize(json, DeleteHistoryRead.class);
			} else if (apiName != null && apiName.equals("orderQuery")) {// 查询订单状态
				o = context.deserialize(json, RechargeAccountItem.class);
			} else if (apiName != null && apiName.equals("todayFreeList")) {// 每日免费列表
				o = context.deserialize(json, FreeListData.class);
			} else if (apiName != null && apiName.equals("BrushUV")) {// UV 统计
				o = context.deserialize(json, UVData.class);
			} else if (apiName != null && apiName.equals("listRank")) {// 排行榜分类二级页
				o = context.deserialize(json, ChildListData.class);
			} else if (apiName != null
					&& apiName.equals("ShelfRecentlyRead")) {// 书架最近阅读
				o = context.deserialize(json, RecentlyReadData.class);
			} else if (apiName != null
					&& apiName.equals("onlineTime")) {// 上传在线时长
				// A matching "onlineTime" response yields a NoDataObject instance rather than the
				// null of the no-match case, which lets callers tell a recognised reply from an
				// unknown one.
				o = context.deserialize(json, NoDataObject.class);
			}
			else if (apiName != null
					&& apiName.equals("experience")) {// 获取用户体验时间
				o = context.deserialize(json, ExperienceData.class);
			}
			else if (apiName != null && apiName.equals("readfinishBook")) {// 书籍是否阅读完
				// "readfinishBook" shares ReadHistory with "historyRead", so both responses are
				// read through the same fields.
				o = context.deserialize(json, ReadHistory.class);
			} else if (apiName != null && apiName.equals("historyRead")) {// 与上面的 historyRead 重复，不会执行到
				o = context.deserialize(json, ReadHistory.class);
			} else if (apiName != null
					&& apiName.equals("channelBookList")) {// 频道书籍列表
				o = context.deserialize(json,
						ChannelBookList.class);
			} else if (apiName != null
					&& apiName.equals("BookchapterList")) {// 取书籍正文
				o = context.deserialize(json,
						BookchapterList.class);
			} else if (apiName != null && apiName.equals("myBuyBookDelete")) {// 删除已购书籍
				o = context.deserialize(json, MyBuyBookDeleteData.class);
			} else if (apiName != null && apiName.equals("/android_push")) {// 推送通知
				// Last branch: any name not listed by this point falls through with o still null.
				o = context.deserialize(json, WodfanNotification.class);
			}

		}

		// Returns the bound model, or null for a null element, a missing appApi or an unmatched
		// name. Errors thrown by context.deserialize are not caught here and reach the caller.
		return o;
	}

}
