package com.dradenor.smh.component.action;

import android.view.View;

import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.component.WodfanComponent;

/**
 * 动作组件的总接口
 * 
 */
public interface ActionBehavior {
	/**
	 * 根据ActionBehavior来handleAction所在的View
	 * 
	 * @param view
	 * @param component
	 */
	public void handleAction(View view, WodfanComponent component);

	/**
	 * 根据ActionBehavior来handleAction所在的View
	 * 
	 * @param view
	 * @param action
	 */
	public void handleAction(View view, ActionBase action);
	
	/**
	 * 根据ActionBehavior来handleAction所在的View
	 * 
	 * @param view
	 * @param action
	 * @param component
	 */
	public void handleAction(View view, ActionBase action, WodfanComponent component);
	
	/**
	 * 根据ActionBehavior来执行相应动作
	 * 
	 * @param view
	 * @param actionbase
	 */
	public void doAction(View view, ActionBase actionbase);
}
