/*
 * Holds a text value with its colour and style strings; each field has a plain getter and setter,
 * and no value is checked or converted.
 */
package com.dradenor.smh.api.model;

public class ComponentMsgText extends ComponentBase {

	private static final long serialVersionUID = -5405168957674068745L;

	private String color;
	private String style;
	private String text;

	public String getColor() {
		return color;
	}

	public String getStyle() {
		return style;
	}

	public String getText() {
		return text;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setText(String text) {
		this.text = text;
	}
}
