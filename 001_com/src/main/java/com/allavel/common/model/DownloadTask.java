/*
 * Holds one download's metadata and progress as plain fields read and written through getters and
 * setters. No method computes, converts or validates anything, so each value is exactly what a
 * caller last set. Units and allowed ranges for the times, sizes and counts are left to the
 * callers.
 */
package com.allavel.common.model;

public final class DownloadTask{
	
	private String title;
	
	private long duration;// 时长,总时间
	
	private String url;
	
	private String coverUrl;
	
	private String subtitle;// 副标题
	
	private int quality;// 清晰度
	
	private int pageIndex;// 页序
	
	/**
	 * Only stored here; elapsedTime is a separate field and is not derived from this start time.
	 */
	private long startTime;// 下载开始时间
	
	private long elapsedTime;// 下载已耗费时间
	
	private long totalBytes;// 下载总字节数
	
	private int retryCount;// 重试次数
	
	private String filePath;// 文件在磁盘中的存放路径
	
	/**
	 * Kept per task, so each download can carry its own referer value.
	 */
	private String referer;

	/**
	 * Starts as an empty string rather than null, so getStatus returns "" until setStatus is
	 * called.
	 */
	private String status = "";// 下载状态

	public final String getReferer() {
		return referer;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public final void setReferer(String referer) {
		this.referer = referer;
	}

	public final String getCoverUrl() {
		return coverUrl;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public final void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final long getTotalBytes() {
		return totalBytes;
	}

	public final void setQuality(int quality) {
		this.quality = quality;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getTitle() {
		return title;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final long getElapsedTime() {
		return elapsedTime;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final int getQuality() {
		return quality;
	}

	public final String getUrl() {
		return url;
	}
	
	public final long getDuration() {
		return duration;
	}

	public final String getStatus() {
		return status;
	}
}
