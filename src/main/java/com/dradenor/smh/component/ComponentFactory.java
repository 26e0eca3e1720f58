/*
 * Maps component type strings to integer view types, and builds, positions and sizes component
 * views. getComponentType returns one of the constants below, or -1, and getComponentTypeCount
 * gives the count to pair with them. create recognises a separate set of type strings, with "cell"
 * the only one in both, and runs adapte then initUIForActivity on the new view.
 * changeComponentPosition writes the wrapper's x and y into RelativeLayout margins, while
 * changeComponentSize writes width and height either directly or scaled to the waterfall column
 * width.
 */
package com.dradenor.smh.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.util.UIUtil;

/**
 * 
 * @description
 * 	组建的工厂类。
 */
public class ComponentFactory {
	
	/**
	 * Returned by getComponentType for a null type or a string it does not recognise.
	 */
	public static final int COMPONENT_TYPE_INVALIDTYPE_INT = -1;
	
	public static final int COMPONENT_TYPE_CELLWATERFALL_INT = 0;
	
	public static final int COMPONENT_TYPE_HANGTAG_INT = 1;
	public static final int COMPONENT_TYPE_CALENDAR_INT = 2;
	public static final int COMPONENT_TYPE_CELL_INT = 3;
	public static final int COMPONENT_TYPE_CELLPRICEDECORATED_INT = 4;
	public static final int COMPONENT_TYPE_CELLLINKDECORATED_INT = 5;
	public static final int COMPONENT_TYPE_CELLSEARCHWORD_INT = 6;
	public static final int COMPONENT_TYPE_CELLSEARCHSTAR_INT = 7;
	public static final int COMPONENT_TYPE_WORD_INT = 8;
	public static final int COMPONENT_TYPE_ITEM_INT = 9;
	public static final int COMPONENT_TYPE_TOPIC_INT = 10;
	public static final int COMPONENT_TYPE_WEBVIEW_INT = 11;
	public static final int COMPONENT_TYPE_COMMENT_INT = 12;
	public static final int COMPONENT_TYPE_CELLVIDEO_INT = 13;
	public static final int COMPONENT_TYPE_APPDETAIL_INT = 14;
	
	public static final int COMPONENT_TYPE_TOPICDROPCELL_INT = 15;//掉落专题
	public static final int COMPONENT_TYPE_WATERFALLSUBJECTCELL_INT = 16;//瀑布专题
	public static final int COMPONENT_TYPE_MESSAGECELL_INT = 17;//消息中心
	

	/**
	 * 判断是何种组建类型。
	 * @param componentWrapper
	 * @return
	 */
	public static int getComponentType(ComponentWrapper componentWrapper) {
		// The wrapper and its component are dereferenced without checks, so both must be non-null.
		// Matching is exact and case-sensitive; for example "word" gives 8 and "Word" gives -1. No
		// string here yields 12 or 13.
		String type = componentWrapper.getComponent().getComponentType();
		if(type != null && type.equals("waterfallStarCell") ) {
			return 0;
		}else if(type != null && type.equals("calendar")) {
			return 2;
		}else if(type != null && type.equals("hangtag")) {
			return 1;
		}else if(type != null && type.equals("cell")) {
			return 3;
		} else if(type != null && type.equals("word")) {
			return 8;
		}else if(type != null && type.equals("priceDecoratedCell")) {
			return 4;
		}else if(type != null && type.equals("linkDecoratedCell")) {
			return 5;
		}else if(type != null && type.equals("search")) {
			return 6;
		}else if(type != null && type.equals("searchStar")) {
			return 7;
		}else if(type != null && type.equals("item")) {
			return 9;
		}else if(type != null && type.equals("topic")) {
			return 10;
		}else if(type != null && type.equals("webview")) {
			return 11;
		}else if(type != null && type.equals("appDetail")) {
			return 14;
		}
		else if(type != null && type.equals("topicDropCell")) {
			return 15;
		}
		else if(type != null && type.equals("waterfallSubjectCell")) {
			return 16;
		}
		else if(type != null && type.equals("thumbnailDecoratedMessageCell")) {
			return 17;
		}
		else {
			return -1;
		}
	}
	
	/**
	 * 得到总的类型
	 * @return
	 */
	public static int getComponentTypeCount( ) {
		// Fixed at 18 so that every returned non-negative value, 0 through 17, stays below it;
		// raise it when adding a larger constant.
		return 18;
	}
	
	/**
	 * Applies position only; size comes from changeComponentSize, and a null behavior makes this a
	 * no-op.
	 */
	public static void initComponent(ComponentBehavior compoentBehavior,ComponentWrapper componentWrapper) {
		if( compoentBehavior != null )
			changeComponentPosition(compoentBehavior,componentWrapper);
	}

	/**
	 * 改变组建的位置。
	 * @param componentBehav
	 * @param componentWrapper
	 */
	public static void changeComponentPosition(ComponentBehavior componentBehav,ComponentWrapper componentWrapper) {
		// Does nothing unless the view already has layout params, so call it after sizing. The
		// params are cast to RelativeLayout.LayoutParams, and coordinates are truncated toward
		// zero; for example, x of 12.7 gives a left margin of 12.
		if( componentBehav != null && componentWrapper != null 
				&& componentWrapper.getX() != null && componentWrapper.getY() != null 
				&& componentBehav.getView().getLayoutParams() != null){
			((RelativeLayout.LayoutParams)componentBehav.getView().getLayoutParams()).leftMargin = Float.valueOf(componentWrapper.getX()).intValue();
			((RelativeLayout.LayoutParams)componentBehav.getView().getLayoutParams()).topMargin = Float.valueOf(componentWrapper.getY()).intValue();
		}
	}

	/**
	 * 改变组建的大小
	 * @param componentBehav
	 * @param componentWrapper
	 * @param flag : 0 表示大小设置没有瀑布流计算，1:表示需要简单的计算一下。
	 * @param isListItem:表示是否是瀑布流中的
	 */
	public static void changeComponentSize(ComponentBehavior componentBehav,ComponentWrapper componentWrapper,int flag ,boolean isListItem ) {
		
		//gap width
		if(flag ==1 && componentBehav != null){
			// Runs before the null checks below, so flag 1 pads the view even when the wrapper has
			// no width or height.
			componentBehav.getView().setPadding(UIUtil.getGapWidth(), UIUtil.getGapWidth(), 0, 0);
		}
		if( componentBehav != null && componentWrapper != null
				&& componentWrapper.getWidth() != null && componentWrapper.getHeight() != null ) {
			// Flag values other than 0 and 1 leave the size untouched.
			switch(flag) {
			case 0:
				int width = Float.valueOf(componentWrapper.getWidth()).intValue();
				int height = Float.valueOf(componentWrapper.getHeight()).intValue();
				// A list item gets new AbsListView params and any other view gets new
				// RelativeLayout params, but only when the view has none yet; existing params of
				// any class are reused and only resized.
				if(isListItem) {
					//判断一下。
					if( !TextUtils.equals("word", componentWrapper.getComponent().getComponentType()) ) {//words 特殊处理一下。
						if( componentBehav.getView().getLayoutParams() == null) {
							AbsListView.LayoutParams ps = new AbsListView.LayoutParams(width,height);
							componentBehav.getView().setLayoutParams(ps);
						} else {
							componentBehav.getView().getLayoutParams().width = width;
							componentBehav.getView().getLayoutParams().height = height;
						}
					}else { //固定为搜索结果的。
						if( componentBehav.getView().getLayoutParams() == null) {
							AbsListView.LayoutParams ps = new AbsListView.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
							componentBehav.getView().setLayoutParams(ps);
						} else {
							componentBehav.getView().getLayoutParams().width = width;
							componentBehav.getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
						}
					}
				} else {
					//判断一下。
					if( !TextUtils.equals("word", componentWrapper.getComponent().getComponentType()) ) {//words 特殊处理一下。
						if( componentBehav.getView().getLayoutParams() == null) {
							RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(width,height);
							componentBehav.getView().setLayoutParams(ps);
						} else {
							componentBehav.getView().getLayoutParams().width = width;
							componentBehav.getView().getLayoutParams().height = height;
						}
					}else { //固定为搜索结果的。
						if( componentBehav.getView().getLayoutParams() == null) {
							RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
							componentBehav.getView().setLayoutParams(ps);
						} else {
							componentBehav.getView().getLayoutParams().width = width;
							componentBehav.getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
						}
					}
					
				}
				break;
			case 1:
				// Keeps the wrapper's aspect ratio at column width. With a column of 300, a width
				// of 600 and a height of 900, the integer math (300*900)/600 gives 300 x 450. A
				// wrapper width of 0 throws ArithmeticException.
				float originItemWidth = UIUtil.getWaterFallColumnWidth();
				int increasedWidth = Float.valueOf(componentWrapper.getWidth()).intValue();
				int increasedHeight = Float.valueOf(componentWrapper.getHeight()).intValue();
				if( componentBehav.getView().getLayoutParams() == null) {
					// New params are PLA_AbsListView ones, the params type of the waterfall list
					// library.
					PLA_AbsListView.LayoutParams ps = new PLA_AbsListView.LayoutParams((int)originItemWidth, (int)originItemWidth * increasedHeight / increasedWidth);
					componentBehav.getView().setLayoutParams(ps);
				} else {
					componentBehav.getView().getLayoutParams().width = (int)originItemWidth ;
					componentBehav.getView().getLayoutParams().height = (int)originItemWidth * increasedHeight  / increasedWidth;
				}
				break;
			}
			
		}
	}
	
	/**
	 * 构造出某种组建。
	 * @param context
	 * @param componentWrapper
	 * @return
	 */
	public static ComponentBehavior create(Context context ,ComponentWrapper componentWrapper,int activityType) {
		ComponentBehavior componentBehavior = null;
		if( componentWrapper != null && componentWrapper.getComponent() != null) {
			// Only these five type strings build a view; any other type, a null wrapper or a null
			// component returns null.
			if( "cell".equals(componentWrapper.getComponent().getComponentType()) ) {
				// Views are built with a null AttributeSet, so they take their look only from
				// their inflated layouts.
				componentBehavior = new ComponentCellView(context, null);
			}else if("xiangqingbook".equals(componentWrapper.getComponent().getComponentType())) {//详情
				componentBehavior = new ComponentXiangQingBookView(context, null);
			}else if("topiclist".equals(componentWrapper.getComponent().getComponentType())) {//专题
				componentBehavior = new ComponentTopicListView(context, null);
			}else if("pinglun".equals(componentWrapper.getComponent().getComponentType())) {//书评
				componentBehavior = new ComponentPingLunListView(context, null);
			}else if("newslist".equals(componentWrapper.getComponent().getComponentType())) {//新闻公告
				componentBehavior = new ComponentNewsListView(context, null);
			}
		}
		// initUI, size and position are not set here and are left to the caller.
		if(componentBehavior != null && componentWrapper != null ) {
			componentBehavior.adapte(componentWrapper);
			componentBehavior.initUIForActivity(activityType);
		}
		return componentBehavior;
	}
}
