/*
 * Serializable, cloneable record of one asset entry's attributes. Every field starts with a
 * non-null default, so a getter returns null only if a setter stored null. Numeric fields also
 * have String setters that parse the text and keep the current value when parsing fails, so raw
 * text can be passed straight in.
 */
package com.allavel.common;

import java.io.Serializable;

/**
 * 资源条目实体类,保存各资源条目属性
 */
public final class AssetItem implements Serializable, Cloneable {
	private long id = 0L;

	private String name = "";

	private String description = "";

	private String downloadUrl = "";

	private String version = "";

	private String label = "";

	private long fileSize = 0L;

	private long downloadCount = 0L;

	private String iconUrl = "";

	private String category = "";

	private String packageName = "";

	private String sourceTag = "";

	private int versionCode = 0;

	private String title = "";

	private String changelog = "";

	private String advice = "";

	private long timestamp = 0L;

	private String extra = "";

	private String detail = "";

	/**
	 * The default is the text "0", not an empty string.
	 */
	private String state = "0";

	private int flag = 0;

	private int rank = 0;

	private String extraInfo = "";

	private String fileName = "";

	/**
	 * Starts at -1 rather than 0, so an unset rating differs from a rating of zero.
	 */
	private double rating = -1;

	private int ratingCount = 0;

	private String tags = "";

	private String subtitle = "";

	private String source = "";
	
	private int sortOrderIndex = -1;
	

	/**
	 * Parses with Integer.parseInt: "15" stores 15, while "", null or "1.5" throw inside and leave
	 * the count unchanged.
	 */
	public final void setRatingCount(String ratingCount) {
		try {
			this.ratingCount = Integer.parseInt(ratingCount);
		} catch (Exception ex) {
		}

	}

	public final long getId() {
		return id;
	}

	public final void setRating(double rating) {
		this.rating = rating;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Long.parseLong allows only an optional sign and digits: "007" stores 7, but " 7" with a
	 * leading space leaves id unchanged.
	 */
	public final void setId(String id) {
		try {
			this.id = Long.parseLong(id);
		} catch (Exception ex) {
		}
	}

	// The row menus hand the MV's id here: it is the asset id, which the share code reads from fileSize
	public final void setId(long id) {
		setAssetId(id);
	}

	public final String getTitle() {
		return title;
	}

	public final void setTimestamp(long timeStamp) {
		this.timestamp = timeStamp;
	}

	public final void setTags(String tags) {
		this.tags = tags;
	}

	public final String getSourceTag() {
		return sourceTag;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * All fields are primitives or immutable Strings, so the shallow copy from Object.clone shares
	 * nothing mutable with the original. The class implements Cloneable, so the catch is not
	 * reached and reVal is the copy.
	 */
	@Override
	public final Object clone() {
		AssetItem reVal = null;
		try {
			reVal = (AssetItem) super.clone();
		} catch (CloneNotSupportedException e) {
			// This should never happen
			e.printStackTrace();
		}
		return reVal;
	}

	public final String getName() {
		return name;
	}

	public final void setSubtitle(String value) {
		this.subtitle = value;
	}

	public final String getVersion() {
		return version;
	}

	public final void setChangelog(String changelog) {
		this.changelog = changelog;
	}

	public final String getLabel() {
		return label;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final long getFileSize() {
		return fileSize;
	}

	/**
	 * Same parse-or-keep rule: "12" stores 12, "v12" leaves versionCode as it was.
	 */
	public final void setVersionCode(String code) {
		try {
			this.versionCode = Integer.parseInt(code);
		} catch (Exception ex) {
		}
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setPackageName(String value) {
		this.packageName = value;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setSourceTag(String value) {
		this.sourceTag = value;
	}

	public final long getDownloadCount() {
		return downloadCount;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getDescription() {
		return description;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final int getFlag() {
		return flag;
	}

	/**
	 * Text overload: a value beyond the long range, such as a 20-digit number, makes parseLong
	 * throw and leaves fileSize unchanged.
	 */
	public final void setFileSize(String value) {
		try {
			this.fileSize = Long.parseLong(value);
		} catch (Exception ex) {
		}
	}

	public final int getRank() {
		return rank;
	}

	public final void setDownloadUrl(String value) {
		this.downloadUrl = value;
	}

	public final void setAdvice(String advice) {
		this.advice = advice;
	}

	/**
	 * Expects a whole number; text such as a formatted date string fails to parse and leaves
	 * timestamp unchanged.
	 */
	public final void setTimestamp(String value) {
		try {
			this.timestamp = Long.parseLong(value);
		} catch (Exception ex) {
		}
	}

	public final void setExtra(String value) {
		this.extra = value;
	}

	/**
	 * Same parse-or-keep rule; a negative string such as "-3" parses and is stored.
	 */
	public final void setDownloadCount(String value) {
		try {
			this.downloadCount = Long.parseLong(value);
		} catch (Exception ex) {
		}
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setState(String state) {
		this.state = state;
	}

	/**
	 * parseInt rejects "1.0", so decimal text leaves flag as it was.
	 */
	public final void setFlag(String flag) {
		try {
			this.flag = Integer.parseInt(flag);
		} catch (Exception ex) {
		}
	}

	/**
	 * Parse-or-keep: "4" stores 4; null keeps the earlier rank, 0 by default.
	 */
	public final void setRank(String rank) {
		try {
			this.rank = Integer.parseInt(rank);
		} catch (Exception ex) {
		}
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	// Setters by the music-video field names. They store into the fields the share and check-in
	// code read: the asset id in fileSize, the name in version, the type in downloadUrl, the code
	// in label and the photo in description (the same mapping as AssetListSaxHandler).

	public final void setAssetId(long assetId) {
		setFileSize(assetId);
	}

	public final void setAssetName(String assetName) {
		setVersion(assetName);
	}

	public final void setAssetType(String assetType) {
		setDownloadUrl(assetType);
	}

	public final void setAssetCode(String assetCode) {
		setLabel(assetCode);
	}

	public final void setOplusPhoto(String oplusPhoto) {
		setDescription(oplusPhoto);
	}

	public final void setImageUrl(String imageUrl) {
		setDescription(imageUrl);
	}
}
