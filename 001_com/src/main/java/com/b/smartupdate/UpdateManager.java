package com.b.smartupdate;

import android.content.Context;

/**
 * 升级管理器,提供更新信息的检查，提供开启91助手的升级功能。
 */
public final class UpdateManager {
    private static UpdateManager instance = null;
	
	private UpdateManager() {};
	
	/**
	 * Every public method is static; the instance holds no state.
	 */
	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}
	
	
	/**
	 * 异步检查指定应用的更新信息,结果通过listener返回
     * @param listener 检查更新监听器
	 */
	public static void checkUpdate(Context context,UpdateInfoListener listener,String packageName,String packageChannel, int packageVersionCode){
		// Does nothing until initChannel has set a non-empty channel.
		UpdateCore.checkUpdateInfo(context,listener,packageName,packageChannel,packageVersionCode);
	}
	
	/**
	 * 升级当前应用
	 * @param context context
	 * @param listener 升级监听器
	 */
	public static void upgradeCurrentApp(Context context,UpdateListener listener){
		UpdateCore.upgradeCurrentApp(context,listener);
	}
	
	/**
	 * 升级指定包名的应用
	 * @param context context
	 * @param packageName 包名
	 * @param listener 升级监听器
	 */
	public static void upgradeApp(Context context,String packageName,UpdateListener listener){
		UpdateCore.upgradeApp(context,packageName,listener);
	}
	
	/**
	 * 下载91助手安装包
	 * @param packageName 升级应用包名
	 */
	public static void downloadApk(Context context,String packageName,UpdateListener updateListner,UpdateListener install){
		UpdateCore.downloadApk(context,packageName,updateListner,install);
	}
	
	/**
	 * 设置 InstallFlags 的下载标志
	 * @param debug
	 */
	public static void setLogEnabled(boolean debug){
		// Sets the install flag, which ProgressHandler checks before updating the download
		// notification.
		InstallFlags.setInstallEnabled(debug);
	}
	
	/**
	 * 初始化渠道号,成功与否以true或者false表示
	 * @param context context
	 * @param channelId 渠道号,为空时从meta-data读取
	 * @return true为初始化成功
	 */
	public static boolean initChannel(Context context,String channelId){
		return UpdateCore.initChannel(context,channelId);
	}
	
	/**
	 * 设置 InstallFlags 的升级标志
	 * @param flag
	 */
	public static void setDebugEnabled(boolean flag){
		// Sets the service flag, which ProgressHandler checks before updating the upgrade
		// notification.
		InstallFlags.setServiceEnabled(flag);
	}
}
