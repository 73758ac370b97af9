/*
 * Holds the basic facts of one download task, either left at defaults or filled from an AssetItem
 * plus a save directory and file name; a few getters expose the stored fields.
 */
package com.allavel.common;

/**
 * 下载任务的基本信息
 * 
 *
 */
public final class DownloadTaskInfo {

	private long totalSize = 0;
	private long createTime;
	private String name = "";
	private String savePath = "";
	private String speed = "";
	private String sourceUrl = "";
	private String fileHash = "";
	private String speedText = "";
	private int priority;
	private double progress = 0.0;
	private int state;
	private String tag;
	private String extra = "";
	private String fullPath;
	private String fileType;
	
	public DownloadTaskInfo(){
		
	}
	
	/**
	 * Copies AssetItem values into the fields as assigned below; fullPath is plain concatenation,
	 * so "/data/dl/" + "a.mp4" gives "/data/dl/a.mp4" and a directory without a trailing separator
	 * runs into the name.
	 */
	public DownloadTaskInfo(AssetItem assetItem, String savePath, String saveName) {
		this.totalSize = assetItem.getFileSize();
		this.createTime = assetItem.getDownloadCount();
		this.speedText = String.valueOf(assetItem.getTimestamp());
		this.sourceUrl = assetItem.getIconUrl();
		this.name = saveName;
		this.fileHash = assetItem.getDownloadUrl();
		this.speed = assetItem.getDescription();
		this.tag = assetItem.getTitle();
		this.state = assetItem.getFlag();
		this.savePath = assetItem.getName();
		this.fullPath = savePath + saveName;
		this.fileType = assetItem.getDetail();
		this.priority = assetItem.getRank();
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final String getFileHash() {
		return fileHash;
	}
	
	public final String getFileType() {
		return fileType;
	}
	
	/**
	 * Returns fullPath, the directory and name joined by the constructor, not the savePath field.
	 */
	public final String getSavePath() {
		return fullPath;
	}

	/**
	 * Returns speedText, which the AssetItem constructor fills with the asset timestamp as text.
	 */
	public final String getSpeed() {
		return speedText;
	}
}
