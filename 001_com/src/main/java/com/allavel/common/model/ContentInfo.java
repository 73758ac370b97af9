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
	 * Shallow copy. Each field is copied into a new instance.
	 */
	@Override
	public final Object clone() {
		ContentInfo o = new ContentInfo();
		o.contentId = contentId;
		o.title = title;
		o.posterUrl = posterUrl;
		o.thumbnailPic = thumbnailPic;
		o.createTime = createTime;
		o.videoUrl = videoUrl;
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
