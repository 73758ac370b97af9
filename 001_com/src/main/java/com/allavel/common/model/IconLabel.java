/*
 * Pairs an Android Drawable icon with a text label, both kept as plain fields with no checks.
 */
package com.allavel.common.model;

import android.graphics.drawable.Drawable;

public final class IconLabel {

	private Drawable icon;
	
	private String label;

	public final String getLabel() {
		return label;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final Drawable getIcon() {
		return icon;
	}
}
