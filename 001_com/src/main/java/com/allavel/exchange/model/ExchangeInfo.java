/*
 * Plain mutable holder for one exchange item's text, image URLs, point cost, stock and timing
 * fields, with no logic beyond lazily replacing some null strings with empty ones.
 */
package com.allavel.exchange.model;

public final class ExchangeInfo {
	/** 标题 **/
	private String title = "";
	
	/** 详情 **/
	private String subtitle = "";
	
	/**
	 * Fields without an initialiser start as null (packageName, appKey and the later string
	 * fields) or 0 (updateTime). The others start at "", 0 or 1 as written.
	 */
	private String packageName;

	private String appKey;
	
	private long createdTime = 0L;
	
	private long updateTime;
	
	private long sizeBytes = 0L;

	/** 兑换券图片地址 **/
	private String iconUrl = "";
	
	/**
	 * 产品类型
	 */
	private int type = 1;
	
	/**
	 * 等级
	 */
	private int level = 1;
	
	/**
	 * 所需积分
	 */
	private long pointsCost = 0L;
	
	/**
	 * 库存
	 */
	private long stock = 0L;
	
	/**
	 * extra, remark and label have setters but no getters in this class, and the same holds for
	 * updateTime and sizeBytes, so nothing here reads these values back.
	 */
	private String extra;
	
	private String remark;
	
	private String label;
	
	private String thumbnail;
	
	private String coverUrl;
	
	private String detailUrl;
	
	/**
	 * 分类名称
	 */
	private String categoryName;
	
	/**
	 * 标记
	 */
	private String tagList;

	/**
	 * 分类名称
	 * @return
	 */
	public final String getCategoryName() {
		// A null category is replaced by "" and stored in the field, so later calls and direct
		// field reads see "" instead of null.
		if(categoryName == null)
			categoryName = "";
		
		return categoryName;
	}

	/**
	 * 所需积分
	 * @return
	 */
	public final long getPointsCost() {
		return pointsCost;
	}

	/**
	 * 库存
	 * @return
	 */
	public final long getStock() {
		return stock;
	}
	
	/**
	 * 图片地址
	 * @return
	 */
	public final String getThumbnail() {
		// thumbnail has no initialiser, so this returns null until setThumbnail is called.
		return thumbnail;
	}
	
	/**
	 * 详情URL
	 * @return
	 */
	public final String getDetailUrl() {
		return detailUrl;
	}

	public final String getDetailUrlValue() {
		return coverUrl;
	}
	
	/**
	 * 设置分类名称
	 * @param categoryName
	 */
	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * 设置积分
	 * @param pointsCost
	 */
	public final void setPointsCost(long pointsCost) {
		this.pointsCost = pointsCost;
	}

	/**
	 * 设置库存
	 * @param stock
	 */
	public final void setStock(long stock) {
		this.stock = stock;
	}
	
	/**
	 * 设置标记
	 * @param tagList
	 */
	public final void setTagList(String tagList) {
		this.tagList = tagList;
	}

	/**
	 * 获取"标记"
	 * @return
	 */
	public final String getTagList() {
		// Same lazy default as getCategoryName: the first call on a null tag list stores "" and
		// returns it.
		if(tagList == null)
			tagList = "";
		
		return tagList;
	}
	
	/**
	 * 设置图片URL地址
	 * @param thumbnail
	 */
	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	/**
	 * 设置详情URL
	 * @param detailUrl
	 */
	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	
	public final void setCoverUrl(String detailUrl) {
		this.coverUrl = detailUrl;
	}

	/**
	 * 设置兑化券图片地址
	 * @param iconUrl
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIconUrl() {
		// iconUrl starts as "", so this returns "" before any setter call, though setIconUrl(null)
		// can still make it null.
		return iconUrl;
	}
	
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final String getAppKey() {
		return appKey;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public final long getCreatedTime() {
		return createdTime;
	}

	public final void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final void setSizeBytes(long sizeBytes) {
		this.sizeBytes = sizeBytes;
	}

}
