package com.b.smartupdate;

/**
 * 升级过程回调接口
 */
public interface UpdateListener {
	/**
	 * 开始下载
	 */
	void onStart();
	
	/**
	 * 下载进度
	 * @param downSize   已下载大小
	 * @param totalSize  总大小
	 */
	void onProgress(long downSize, long totalSize);
	
	/**
	 * 下载成功
	 */
	void onSuccess();
	
	/**
	 * 下载失败
	 */
	void onFailure();	
	
	/**
	 * 跳过升级
	 */
	public void onSkip();	
}
