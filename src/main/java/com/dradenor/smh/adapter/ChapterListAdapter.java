/*
 * Shows a book's chapters as list rows built from the component framework. setData wraps each
 * Chapter in a ComponentWrapper, pairs it with a WodfanComponent built from the same wrapper, and
 * keeps both lists index-aligned. getView takes the WodfanComponent at a position to create a row
 * view the first time, keeps the resulting ComponentBehavior in a holder tag, and then binds the
 * wrapper through a fixed five-step sequence. setDataNull sets both lists to null, so every reader
 * checks for null before use.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradenor.smh.api.model.Chapter;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.component.ComponentBehavior;
import com.dradenor.smh.component.ComponentFactory;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.WodfanLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 章节显示组件适配
 */
public class ChapterListAdapter extends BaseAdapter implements Serializable{
	private static final long serialVersionUID = 8372392092412251113L;
	
	/**
	 * Passed to every WodfanComponent created in setData.
	 */
	private Context context;
	/**
	 * Index-aligned with wodfanComponents: entry i of each list comes from the same chapter.
	 */
	private ArrayList<ComponentWrapper> components;
	private ArrayList<WodfanComponent> wodfanComponents;
	private BookItem book;
	
	/**
	 * Taken from ComponentFactory once at construction and reported by getViewTypeCount.
	 */
	private int typeCount; // 类型数目
	/**
	 * Stays 0, because nothing in this class changes it after the constructor. It is passed to
	 * ComponentFactory.changeComponentSize on every bind.
	 */
	private int adapterType; // 适配类型
	/**
	 * Stays 0 as well, and is handed to each new WodfanComponent.
	 */
	private int activityType; // 页面类型
	
	/**
	 * Read only when setData builds WodfanComponents. The constructor runs setData before any
	 * setter call, so the first build gets null and a mark set later applies only to the next
	 * rebuild.
	 */
	private String componentMark;
	
	public ChapterListAdapter(Context context,
			ArrayList<Chapter>  chapterList,BookItem book){
		this.context=context;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		this.typeCount = ComponentFactory.getComponentTypeCount();
		this.adapterType = 0;
		this.activityType = 0;
		this.book= book;
		// isNoInfoOrder is false here, so the lists are always built on construction.
		setData(chapterList,false);
	}
	
	@Override
	public int getCount() {
		if(components!=null){
			return components.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the lists were cleared by setDataNull; otherwise the wrapper at that
		// index.
		if (components == null || components.get(position) == null) {
			return null;
		}else {
			return components.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WodfanLog.d("GETTING VIEW POSITION:" + position);
		// Guards both lists, because setDataNull can null them and the two sizes are checked
		// separately. In that case the recycled view is returned unchanged, and it may be null.
		if (this.wodfanComponents == null || this.components == null ||
				position >= this.wodfanComponents.size() || position >= this.components.size()) {
			return convertView;
		}
		
		// The component at this position is only used to generate a view when no tagged view is
		// available. A recycled row keeps the ComponentBehavior stored in its holder and is just
		// re-bound below.
		WodfanComponent component = this.wodfanComponents.get(position);
		WodfanComponentHolder holder = null;
		// A view without a tag is treated as foreign and replaced, because the holder tag is what
		// carries the ComponentBehavior.
		if (convertView == null || convertView.getTag() == null) {
			holder = new WodfanComponentHolder();

			ComponentBehavior newComponent = component.generateComponent();
			convertView = newComponent.getView();
			holder.setComponent(newComponent);
			
			convertView.setTag(holder);
		} else {
			holder = (WodfanComponentHolder) convertView.getTag();
		}
		
		// 配置数据
		ComponentWrapper componentWrapper = this.components.get(position);
		// 1. 初始化
		component.initAction(holder.getComponent().getView());
		// 2. 初始化组件UI
		holder.getComponent().initUI(component.getComponentBase());
		// 3. 适配
		holder.getComponent().adapte(componentWrapper);
		// 4. 初始化组件UI一些不方便在adapte中处理的项目
		holder.getComponent().initUIForActivity(component.getActivityType());
		
		// 5. 设定组件尺寸
		ComponentFactory.changeComponentSize(holder.getComponent(), componentWrapper,
				this.adapterType, true);
		
		// Every path through the binding steps runs on both new and recycled rows, so no state
		// from a previous position is left over.
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return this.typeCount;
	}

	public void setComponentMark(String componentMark) {
		this.componentMark = componentMark;
	}

	/**
	 * When isNoInfoOrder is true, the existing lists are kept as they are and only a refresh is
	 * signalled.
	 */
	public void setData(ArrayList<Chapter> chaptersList,boolean isNoInfoOrder){
		// A null list leaves the current data in place and just triggers a redraw.
		if(chaptersList == null) {
			notifyDataSetChanged();
			return;
		}

		if(!isNoInfoOrder){
			// Recreates the list when setDataNull left it null; otherwise clears it in place.
			if (this.components == null) {
				this.components = new ArrayList<ComponentWrapper>();
			} else {
				this.components.clear();
			}
			ArrayList<WodfanComponent> wodfanList = new ArrayList<WodfanComponent>();
			for (int i = 0; i < chaptersList.size(); i++) {
				ComponentWrapper cw = new ComponentWrapper();
				// Tags each caller-owned Chapter with the "chapterlist" component type before
				// wrapping it, so this changes the objects that were passed in.
				chaptersList.get(i).setCompnenType("chapterlist");
				cw.setComponent(chaptersList.get(i));
				components.add(cw);
				WodfanComponent wc = new WodfanComponent(context, cw, activityType, componentMark);
				wodfanList.add(wc);
			}
			// The component list is built separately and swapped in at the end, while components
			// was filled in place during the loop.
			wodfanComponents = wodfanList;
		}
		notifyDataSetChanged();
	}
	/**
	 * 没数据时数组为null
	 */
	public void setDataNull(){
		// Lists become null rather than empty; every reader must null-check, and setData
		// recreates the component list.
		components=null;
		wodfanComponents=null;
		notifyDataSetChanged();
	}
	/**
	 * 组件持有类
	 */
	public static final class WodfanComponentHolder {
		/**
		 * Created once per row view and stored as that view's tag.
		 */
		private ComponentBehavior component;

		public ComponentBehavior getComponent() {
			return component;
		}

		public void setComponent(ComponentBehavior component) {
			this.component = component;
		}
	}
}
