/*
 * Ad description that is serializable so it can be passed to an activity as an Intent extra.
 */
package com.adwhirl.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class AdData implements Serializable {

	/**
	 * Transient, so the icon is left out when the object is serialized.
	 */
	public transient Drawable icon;
	public String title;
	public String summary;
	public int adType;
	public String clickUrl;
	public String trackingUrl;

}
