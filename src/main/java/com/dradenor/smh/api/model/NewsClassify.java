package com.dradenor.smh.api.model;

import java.io.Serializable;

/**
 * One column of the rankings tab bar: its id, its title and whether it is chosen.
 */
public class NewsClassify implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String title;
	/**
	 * The values are boxed, so id and selected stay null after the no-argument constructor.
	 * Unboxing them then throws NullPointerException.
	 */
	private Integer selected;

	public NewsClassify() {
	}

	public NewsClassify(Integer id, String title, Integer selected) {
		this.id = id;
		this.title = title;
		this.selected = selected;
	}

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Integer getSelected() {
		return selected;
	}
}
