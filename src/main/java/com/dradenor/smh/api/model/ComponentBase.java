/*
 * Serializable base for data components, holding one action, a list of actions and a component
 * type string.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据类的父类
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class ComponentBase implements Serializable {

	private static final long serialVersionUID = -7617328783408656880L;
	private ActionBase action;
	/**
	 * Has a getter but no setter, so it is filled from outside the class's methods, for example by
	 * deserialization.
	 */
	private ArrayList<ActionBase> actions;
	private String componentType;

	public ActionBase getAction() {
		return action;
	}

	public ArrayList<ActionBase> getActions() {
		return actions;
	}

	public String getComponentType() {
		return componentType;
	}

	/**
	 * The only method here that sets componentType; it accepts any string, including null.
	 */
	public void setCompnenType(String type) {
		this.componentType = type;
	}

	public void setAction(ActionBase action) {
		this.action = action;
	}
}
