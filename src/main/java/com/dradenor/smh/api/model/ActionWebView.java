/*
 * Action that opens a web page and holds a URL, a title, a means string, a flag to hide the
 * navigator and a TitleStyle reused from ActionItemDetail. The constructor sets the type to
 * webview and fills every field except originUrl, which stays null until setOriginUrl is called or
 * the value is deserialized.
 */
package com.dradenor.smh.api.model;

/**
 * webview 页面 参数：
 * webUrl（网页地址） title（标题） means hideNavigator（是否隐藏导航栏）
 * titleStyle（标题风格） originUrl
 * 
 */
public class ActionWebView extends ActionBase {

	private static final long serialVersionUID = 940850014187254297L;

	/**
	 * The constructor does not take this value, so callers that need it must set it separately.
	 */
	private String originUrl;
	private String webUrl;
	private String means;
	private String title;
	private boolean hideNavigator;// 是否隐藏导航栏
	private ActionItemDetail.TitleStyle titleStyle;

	public ActionWebView(String webUrl, String title, String means,
			boolean hideNavigator, ActionItemDetail.TitleStyle titleStyle) {
		super.setActionType("webview");
		this.webUrl = webUrl;
		this.title = title;
		this.means = means;
		this.hideNavigator = hideNavigator;
		this.titleStyle = titleStyle;
	}

	/**
	 * A primitive boolean, so it never reads as null; an unset flag is false.
	 */
	public boolean getHideNavigator() {
		return hideNavigator;
	}

	public String getMeans() {
		return means;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public String getTitle() {
		return title;
	}

	public ActionItemDetail.TitleStyle getTitleStyle() {
		return titleStyle;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setHideNavigator(boolean hideNavigator) {
		this.hideNavigator = hideNavigator;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public void setTitleStyle(ActionItemDetail.TitleStyle titleStyle) {
		this.titleStyle = titleStyle;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
