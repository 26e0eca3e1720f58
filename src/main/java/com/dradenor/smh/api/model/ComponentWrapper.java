/*
 * Places one ComponentBase at a position and size given as the strings x, y, width and height,
 * with a timestamp. The class implements Serializable, and its component is reachable through
 * getComponent and getActionType.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;

public class ComponentWrapper implements Serializable{
	private static final long serialVersionUID = -6255752951987592579L;
	private String height;
	private String timestamp;
	private String width;
	private String x;
	private String y;

	/**
	 * Follows the chain component, then action, then actionType, and returns an empty string if
	 * any link is null, so callers never receive null.
	 */
	public String getActionType() {
		String actionType = "";
		if (null != getComponent() && null != getComponent().getAction()
				&& null != getComponent().getAction().getActionType()) {
			actionType =  getComponent().getAction().getActionType();
		}
		
		return actionType ;
	}

	public ComponentBase getComponent() {
		return component;
	}

	/**
	 * Declared between the methods; it is null until setComponent is called.
	 */
	private ComponentBase component;
	
	public void setComponent(ComponentBase component) {
		this.component = component;
	}

	public String getHeight() {
		return height;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getWidth() {
		return width;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setX(String x) {
		this.x = x;
	}
	
	public void setY(String y) {
		this.y = y;
	}
	
	/**
	 * Prints the component through its own toString, and a null component shows as "null"; the
	 * timestamp is not included.
	 */
	@Override
	public String toString() {
		return String.format("Component: %s, x: %s, y: %s, width: %s, height: %s ", getComponent(), getX(), getY(), getWidth(), getHeight() );
	}
}
