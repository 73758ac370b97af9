/*
 * Handles the market button: it initialises the market update plugin once, then shows the app's
 * update detail when the market is installed, or otherwise only fetches and logs a download path.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.util.Log;

import com.hiapk.market.updatesdk.UpdatePluManager;

final class MarketOpenListener implements DialogInterface.OnClickListener {
    MarketOpenListener(UpdateMessageHandler paramMessageHandler) {
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, final int paramInt) {
        if (UpdateUtil.context != null) {
            // kslibsReady is shared with the other update paths, so whichever runs first
            // initialises and later ones skip it.
            if (!UpdateUtil.kslibsReady) {
                UpdatePluManager.initialize(UpdateUtil.context);
                UpdateUtil.markKsLibsReady();
            }
            if (UpdatePluManager.checkMarketInstalled()) {
                UpdatePluManager.showAppUpdateDetail();
                Log.v(UpdateUtil.TAG, "anzhuo is installed");
            } else {
                // This branch shows nothing to the user; the path is only written to the log.
                final String str = UpdatePluManager.getMarketPhoDownLoadPach();
                Log.v(UpdateUtil.TAG, "anzhuo pach: " + str);
            }
        }
    }
}
