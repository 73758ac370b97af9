package com.allavel.ksfamily;

import java.io.Serializable;

/**
 * One app entry. It is filled either from the web service JSON or from an installed package whose
 * name starts with com.allavel.
 */
public final class KSAppInfo implements Serializable {
	
	private long appId;
	
	private String packageName;
	
	private String appName;
	
	/**
	 * Compared with the installed package's versionCode. A smaller installed value marks the entry
	 * for update.
	 */
	private int versionCode;
	
	private String versionName;

	private String appLogo;
	
	private String description;
	
	private String updateInfo;
	
	private String downloadUrl;
	
	private String sinaWeiboId;
	
	private String sinaWeiboKeyword;
	
	private int rank;
	
	/**
	 * Set by the list adapter: 0 not installed, 1 installed at the same or a newer version code, 2
	 * installed with an older one. The list click picks its button text from it.
	 */
	private int status;
	
	private String iconUrl;
	
	private String detailUrl;
	
	/**
	 * Substituted for {firmware} in the row's firmware text.
	 */
	private String firmware;
	
	/**
	 * Opened directly in a viewer when the partner string resource is "lephone".
	 */
	private String downloadPage;
	
	/**
	 * @return the packageName
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * @param versionCode the versionCode to set
	 */
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @param appId the appId to set
	 */
	public final void setAppId(long appId) {
		this.appId = appId;
	}

	/**
	 * @param packageName the packageName to set
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the appName
	 */
	public final String getAppName() {
		return appName;
	}

	/**
	 * @param rank the rank to set
	 */
	public final void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @param appName the appName to set
	 */
	public final void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the versionCode
	 */
	public final int getVersionCode() {
		return versionCode;
	}

	/**
	 * @param status the status to set
	 */
	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param versionName the versionName to set
	 */
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * @return the versionName
	 */
	public final String getVersionName() {
		return versionName;
	}

	/**
	 * @param appLogo the appLogo to set
	 */
	public final void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	/**
	 * @return the appLogo
	 */
	public final String getAppLogo() {
		return appLogo;
	}

	/**
	 * @param description the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * @param updateInfo the updateInfo to set
	 */
	public final void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * @return the updateInfo
	 */
	public final String getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * @param downloadUrl the downloadUrl to set
	 */
	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * @return the downloadUrl
	 */
	public final String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * @param sinaWeiboId the sinaWeiboId to set
	 */
	public final void setSinaWeiboId(String sinaWeiboId) {
		this.sinaWeiboId = sinaWeiboId;
	}

	/**
	 * @return the status
	 */
	public final int getStatus() {
		return status;
	}

	/**
	 * @param sinaWeiboKeyword the sinaWeiboKeyword to set
	 */
	public final void setSinaWeiboKeyword(String sinaWeiboKeyword) {
		this.sinaWeiboKeyword = sinaWeiboKeyword;
	}

	/**
	 * @return the firmware
	 */
	public final String getFirmware() {
		return firmware;
	}

	/**
	 * @param iconUrl the iconUrl to set
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * @return the detailUrl
	 */
	public final String getDetailUrl() {
		return detailUrl;
	}

	/**
	 * @param firmware the firmware to set
	 */
	public final void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	/**
	 * @return the downloadPage
	 */
	public final String getDownloadPage() {
		return downloadPage;
	}

	/**
	 * @param detailUrl the detailUrl to set
	 */
	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}


	/**
	 * @param downloadPage the downloadPage to set
	 */
	public final void setDownloadPage(String downloadPage) {
		this.downloadPage = downloadPage;
	}
	
}
