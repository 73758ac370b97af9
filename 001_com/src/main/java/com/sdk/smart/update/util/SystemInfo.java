package com.sdk.smart.update.util;

import android.os.Build;

/**
 * 设备系统信息
 */
public final class SystemInfo {

	private SystemInfo() {
	}

	/**
	 * 系统版本号,如"2.3.4"
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
}
