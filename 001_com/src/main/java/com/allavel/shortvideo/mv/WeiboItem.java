package com.allavel.shortvideo.mv;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One Sina weibo status of the singer's feed, as SingerInfoActivity.parseWeiboStatuses reads it
 * from the "statuses" JSON and the WeiboAdapter shows it. Counts stay strings, as the feed gives them.
 */
public final class WeiboItem {
	private String screenName;
	private String text;
	private long createdTime;
	private String thumbnailPic;
	private String bmiddlePic;
	private String repostsCount;
	private String commentsCount;
	private String profileImageUrl;

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Takes "created_at" in the Sina form, e.g. "Tue May 31 17:46:55 +0800 2011", and keeps its
	 * time in milliseconds for getCreatedTime.
	 */
	public void setCreatedAt(String createdAt) throws ParseException {
		this.createdTime = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(createdAt).getTime();
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getBmiddlePic() {
		return bmiddlePic;
	}

	public void setBmiddlePic(String bmiddlePic) {
		this.bmiddlePic = bmiddlePic;
	}

	public String getRepostsCount() {
		return repostsCount;
	}

	public void setRepostsCount(String repostsCount) {
		this.repostsCount = repostsCount;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
}
