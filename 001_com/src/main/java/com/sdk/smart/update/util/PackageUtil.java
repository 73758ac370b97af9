package com.sdk.smart.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * 已安装应用的包信息
 */
public final class PackageUtil {

	private PackageUtil() {
	}

	/**
	 * 应用签名的MD5(小写十六进制),取不到时为空串
	 */
	public static String getPackageSign(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(info.signatures[0].toByteArray());
			StringBuilder sign = new StringBuilder();
			for (int i = 0; i < hash.length; i++) {
				sign.append(Integer.toHexString((hash[i] & 0xff) | 0x100).substring(1));
			}
			return sign.toString();
		} catch (Exception e) {
			Logger.log("取签名失败:" + e.getMessage());
			return "";
		}
	}
}
