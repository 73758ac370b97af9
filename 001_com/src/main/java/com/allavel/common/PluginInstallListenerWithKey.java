/*
 * Button listener that has UpdateManager download the package for pluginKey, passing UpdateUtil's
 * assistantDownloadListener and appDownloadListener in that order.
 */
package com.allavel.common;

import android.content.Context;
import android.content.DialogInterface;

import com.b.smartupdate.UpdateManager;

final class PluginInstallListenerWithKey implements
		DialogInterface.OnClickListener {
	Context context;
	String pluginKey;
	
	PluginInstallListenerWithKey(Context context, String pluginKey) {
		this.context = context;
		this.pluginKey = pluginKey;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateManager.getInstance().downloadApk(context, pluginKey,
				UpdateUtil.assistantDownloadListener, UpdateUtil.appDownloadListener);
	}
}
