package com.dradenor.smh.api.model;

import java.io.Serializable;

/**
 * One bookshelf group as listed on the group screen: its name and a line such as "共3本书".
 */
public class GroupComponent implements Serializable {

	private static final long serialVersionUID = 3920512646120571805L;
	private String name;
	private String description;

	/**
	 * Both values are set only here; there are no setters, so a changed group needs a new
	 * instance.
	 */
	public GroupComponent(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
