/*
 * Holds one component's server model and turns it into a view and click behavior. Each constructor
 * reads the component from the wrapper, asks ActionFactory for a behavior for its single action
 * and a list for its actions, and records the single action as actionBase. generateComponent
 * builds the view through ComponentFactory with the stored activity type. initAction then attaches
 * the behaviors to parts of that view, chosen by component type. Handler, view-paging list, mark
 * and activity type are plain settable state.
 */
package com.dradenor.smh.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dradenor.smh.R;
import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.component.action.ActionBehavior;
import com.dradenor.smh.component.action.ActionFactory;
import com.dradenor.smh.util.WodfanLog;

import java.util.ArrayList;

/**
 * 每个组件都拥有一个此类，负责生成该组件
 * 
 */
public class WodfanComponent {
	public static final String TAG = "WodfanComponent";
	private Context mContext;
	private ComponentBase componentBase;
	private ComponentWrapper componentWrapper;
	private HandlerBase handler;
	private ArrayList<ComponentWrapper> viewpagingComponents;
	private int activityType;
	private String componentMark;

	/**
	 * The same ActionBase that fed action; the setAction calls in initAction change the component
	 * model but not this field.
	 */
	private ActionBase actionBase; //所有者的通用Action
	/**
	 * Null when the model has no actions list; entries may themselves be null, as produced by
	 * ActionFactory.
	 */
	private ArrayList<ActionBehavior> actions;
	private ActionBehavior action;

	public WodfanComponent(Context mContext, ComponentWrapper componentWrapper) {
		this.mContext = mContext;
		this.componentWrapper = componentWrapper;
		componentBase = componentWrapper.getComponent();
		// A wrapper without a component only logs itself; action, actions and actionBase stay
		// null, so initAction binds nothing.
		if (componentBase != null) {
			this.action = ActionFactory.create(componentBase.getAction());
			this.actions = ActionFactory.create(componentBase.getActions());
		} else {
			WodfanLog.d(TAG, componentWrapper.toString());
		}
		this.activityType = 0;
		setActionBase(componentBase != null ? componentBase.getAction() : null);
	}

	/**
	 * Same setup as the first constructor, but also takes the activity type later passed to
	 * ComponentFactory and a mark.
	 */
	public WodfanComponent(Context mContext, ComponentWrapper componentWrapper, int activityType, String componentMark) {
		this.mContext = mContext;
		this.componentWrapper = componentWrapper;
		componentBase = componentWrapper.getComponent();
		setComponentMark(componentMark);
		if (componentBase != null) {
			this.action = ActionFactory.create(componentBase.getAction());
			this.actions = ActionFactory.create(componentBase.getActions());
		} else {
			WodfanLog.d(TAG, componentWrapper.toString());
		}
		this.activityType = activityType;
		setActionBase(componentBase != null ? componentBase.getAction() : null);
	}

	public WodfanComponent(Context mContext, ComponentWrapper componentWrapper, String componentMark) {
		this.mContext = mContext;
		this.componentWrapper = componentWrapper;
		componentBase = componentWrapper.getComponent();
		setComponentMark(componentMark);
		if (componentBase != null) {
			this.action = ActionFactory.create(componentBase.getAction());
			this.actions = ActionFactory.create(componentBase.getActions());
		} else {
			WodfanLog.d(TAG, componentWrapper.toString());
		}
		this.activityType = 0;
		setActionBase(componentBase != null ? componentBase.getAction() : null);
	}

	public ActionBase getActionBase() {
		return actionBase;
	}

	public int getActivityType() {
		return activityType;
	}

	public ComponentBase getComponentBase() {
		return componentBase;
	}

	public String getComponentMark() {
		return componentMark;
	}

	public String getComponentType() {
		return componentBase.getComponentType();
	}

	public ComponentWrapper getComponentWrapper() {
		return componentWrapper;
	}

	public HandlerBase getHandler() {
		return handler;
	}

	public ArrayList<ComponentWrapper> getViewpagingComponents() {
		return viewpagingComponents;
	}

	/**
	 * 生成组件
	 * 
	 * @return
	 */
	public ComponentBehavior generateComponent() {
		// Passes the current activityType, so setActivityType must come before this call to take
		// effect.
		return ComponentFactory.create(mContext, componentWrapper, activityType);
	}

	/**
	 * 按组件类型把动作绑定到视图上
	 * 
	 * @param view
	 */
	public void initAction(View view) {
		// The single action goes to the whole view, except for comment components, where only the
		// avatar layout is bound.
		if (action != null && view != null && componentBase != null) {
			if (TextUtils.equals(componentBase.getComponentType(), "comment")) {
				action.handleAction(view.findViewById(R.id.view_comment_useravatar_layout), this);
			} else {
				action.handleAction(view, this);
			}
		}
		// The actions list is then bound by index: slots 0 and 1 go to different parts of the view
		// depending on type, and types not named below bind nothing from the list.
		if (actions != null && view != null && componentBase != null) {
			if (!TextUtils.equals(componentBase.getComponentType(), "hangtag")) {
				// An IndexOutOfBoundsException from a short list, or a null view from
				// findViewById, is caught and printed here, leaving the remaining bindings undone.
				try {
					if (TextUtils.equals(componentBase.getComponentType(), "item")) {
						if (actions.get(0) != null) {
							actions.get(0).handleAction(view, componentBase.getActions().get(0));
							// The model's action is overwritten after each binding, so with two
							// item actions componentBase ends up holding the second entry of its
							// actions list.
							componentBase.setAction(componentBase.getActions().get(0));
						}
						if (actions.size() > 1 && actions.get(1) != null) {
							// The collocation area is shown only when a usable second action
							// exists; otherwise it is hidden.
							view.findViewById(R.id.view_comment_item_collocation).setVisibility(View.VISIBLE);
							actions.get(1).handleAction(view.findViewById(R.id.view_comment_item_collocation),
									componentBase.getActions().get(1), this);
							componentBase.setAction(componentBase.getActions().get(1));
						} else {
							view.findViewById(R.id.view_comment_item_collocation).setVisibility(View.GONE);
						}
					} else if (TextUtils.equals(componentBase.getComponentType(), "waterfallSubjectCell")) {
						// Only the second action is bound here, to the whole cell; slot 0 is not
						// used for this type.
						if (actions.size() > 1 && actions.get(1) != null) {
							actions.get(1).handleAction(view, componentBase.getActions().get(1), this);
						}
					} else if (TextUtils.equals(componentBase.getComponentType(), "thumbnailDecoratedMessageCell")) {
						if (actions.get(0) != null) {
							// The first action goes to the message's avatar area, and the second
							// below goes to the whole cell.
							actions.get(0).handleAction(view.findViewById(R.id.view_comment_messageview_useravatar_ll), componentBase.getActions().get(0), this);
							componentBase.setAction(componentBase.getActions().get(0));
						}
						if (actions.size() > 1 && actions.get(1) != null) {
							actions.get(1).handleAction(view, componentBase.getActions().get(1), this);
							componentBase.setAction(componentBase.getActions().get(1));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Hangtag components bind two separate areas, the first and the second tag
				// layouts.
				if (actions.get(0) != null) {
					actions.get(0).handleAction(view.findViewById(R.id.view_comment_hangtag_rl), componentBase.getActions().get(0), this);
					componentBase.setAction(componentBase.getActions().get(0));
				}
				if (actions.size() > 1 && actions.get(1) != null) {
					actions.get(1).handleAction(view.findViewById(R.id.view_comment_hangtag_rl2), componentBase.getActions().get(1), this);
					componentBase.setAction(componentBase.getActions().get(1));
				}
			}
		}
		
	}

	public void setActionBase(ActionBase actionBase) {
		this.actionBase = actionBase;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setComponentMark(String componentMark) {
		this.componentMark = componentMark;
	}

	public void setHandler(HandlerBase handler) {
		this.handler = handler;
	}

	public void setViewpagingComponents(ArrayList<ComponentWrapper> componentWrappers) {
		this.viewpagingComponents = componentWrappers;
	}
}
