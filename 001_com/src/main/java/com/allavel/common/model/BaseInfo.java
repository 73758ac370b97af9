package com.allavel.common.model;

import java.io.Serializable;

/**
 * Title and description shared by subclasses; the final accessors mean subclasses cannot override
 * them.
 */
public class BaseInfo implements Serializable {

	private String title;
	
	private String description;

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	
	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}
}
