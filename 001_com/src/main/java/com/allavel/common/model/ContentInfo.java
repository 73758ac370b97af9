package com.allavel.common.model;

import java.io.Serializable;

public final class ContentInfo implements Serializable{
	
	private String contentId;
	
	private String title;
	
	private String posterUrl;
	
	private String thumbnailPic;

	private String createTime;
	
	private String videoUrl;

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @return the posterUrl
	 */
	public final String getPosterUrl() {
		return posterUrl;
	}

	/**
	 * Shallow copy. Because the class does not implement Cloneable, super.clone() throws, the
	 * exception is only printed, and null is returned.
	 */
	@Override
	public final Object clone() {
		ContentInfo o = null;
		try{
			o = (ContentInfo)super.clone();
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public final String toString() {
		// Only id, create time and thumbnail go into the string; title and poster are left out.
		StringBuffer sb = new StringBuffer("");
		sb.append("content_id[").append(contentId).append("]");
		sb.append("content_createtime[").append(createTime).append("]");
		sb.append("thumbnail_pic[").append(thumbnailPic).append("]");
		return sb.toString();
	}

	/**
	 * @return the page URL of the video
	 */
	public final String getVideoUrl() {
		return videoUrl;
	}

}
