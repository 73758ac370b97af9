package com.allavel.common;

/**
 * Link to an asset's share page, the same page the WeChat share opens.
 */
public final class ShareUrlBuilder {

	private static String SHARE_PAGE_PREFIX = "http://m.share.example/,";

	private ShareUrlBuilder() {
	}

	/**
	 * For example asset type "4" and id "123" give "http://m.share.example/,4,123.html".
	 */
	public static String buildShareUrl(String assetType, String assetId) {
		return SHARE_PAGE_PREFIX + assetType + "," + assetId + ".html";
	}
}
