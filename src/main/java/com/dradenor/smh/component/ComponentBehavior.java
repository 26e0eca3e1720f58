/*
 * Contract for component views, created by ComponentFactory.create, which calls adapte and then
 * initUIForActivity; callers bind data with initUI, release with destroy, and attach getView.
 */
package com.dradenor.smh.component;

import android.view.View;

import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentWrapper;

public interface ComponentBehavior {

	/**
	 * 初始化
	 */
	public void initUI(ComponentBase componentBase);
	
	/**
	 * 初始化UI ,针对每一个页面去做调整。
	 */
	public void initUIForActivity(int activityType);
	
	/**
	 * 适配
	 */
	public void adapte(ComponentWrapper wrapperC);
	
	/**
	 * 销毁
	 */
	public void destroy();
	
	/**
	 * 得到自身的View
	 */
	public View getView();
}
