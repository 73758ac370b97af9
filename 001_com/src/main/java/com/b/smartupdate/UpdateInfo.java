package com.b.smartupdate;

/**
 * <p><b>检查更新后返回该类对象</b></p> <p>该类封装了此次检查升级的返回信息</p>
 * @see UpdateManager#checkUpdate
 */
public final class UpdateInfo {
	
	/**
	 * 本次升级状态:0无升级信息,1无增量升级,2有增量升级
	 */
	public int state;
	
	/**
	 * 当前设备91助手的安装情况:0未安装,1已安装老版,2已安装新版,3已安装新版并支持无界面升级
	 */
	public int installStatus;
	
	/**
	 * 状态提示信息
	 */
	public String message = "";
	
	/**
	 * 服务器返回的完整大小(fsize)
	 */
	public long totalSize;
	
	/**
	 * 服务器返回的增量大小(fincSize),为0表示无增量升级
	 */
	public long finishedSize;
	
	/**
	 * 完整大小与增量大小之差,即可节省的流量
	 */
	public long pendingSize;
}
