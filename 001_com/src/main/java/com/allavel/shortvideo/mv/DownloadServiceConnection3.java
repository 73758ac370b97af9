/*
 * Service connection that writes the bound DownloadService into the static
 * ShortvideoTabActivity.downloadService field on connect and clears it on disconnect. Code that
 * reads that field must handle null before binding and after a disconnect.
 */
package com.allavel.shortvideo.mv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection3 implements ServiceConnection{

		final ShortvideoTabActivity activity;
		
		DownloadServiceConnection3(ShortvideoTabActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			
			// The binder is cast to DownloadService.LocalBinder; the cast only succeeds for the
			// local binder type.
			ShortvideoTabActivity.downloadService = ((DownloadService.LocalBinder) service).getService();
			Logger.verbose("ShortvideoTabActivity", "downloadService is connected");			
		}				 
		@Override
		public void onServiceDisconnected(ComponentName name) {
			ShortvideoTabActivity.downloadService = null;
			Logger.verbose("ShortvideoTabActivity", "downloadService is disconnected");
		}
	}
