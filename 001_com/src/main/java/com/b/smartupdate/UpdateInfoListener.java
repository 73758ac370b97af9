package com.b.smartupdate;

/**
 * 检查更新返回结果接口
 */
public interface UpdateInfoListener {

    /**
     * 检查完成的回调函数
     * @param updateinfo 更新信息
     */
	void onUpdateInfo(UpdateInfo updateinfo);

}
