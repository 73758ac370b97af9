/*
 * Stands in for the market-update SDK (com.hiapk.market.updatesdk.UpdatePluManager) that the
 * app's update dialogs call. A plain stand-in: no market app is installed, nothing is opened.
 */
package com.hiapk.market.updatesdk;

import android.content.Context;

public final class UpdatePluManager {

	private UpdatePluManager() {
	}

	/** Starts the SDK; nothing to start here. */
	public static void initialize(Context context) {
	}

	/** Whether the market app is installed: never here. */
	public static boolean checkMarketInstalled() {
		return false;
	}

	/** Would open the market's detail page of the app; does nothing. */
	public static void showAppUpdateDetail() {
	}

	/** Where the market app would be downloaded from: none. */
	public static String getMarketPhoDownLoadPach() {
		return "";
	}
}
