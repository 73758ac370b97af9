package com.sdk.smart.update.util;

import android.content.Context;

/**
 * 按名称查找应用资源
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	/**
	 * 控件id,不存在时为0
	 */
	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
