/*
 * Updates the download-directory dialog on the looper of the thread that created it. what 0
 * carries a List<String> of entries; they fill the dialog's list view through a new
 * DownloadDirAdapter, and the header shows currentDir with its free space. what 1 carries a String
 * that is shown as a toast through the application context.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.StorageUtils;

import java.util.List;

final class DownloadDirHandler extends Handler{
	final PreferenceSettingActivity.DownloadDirDialog owner;
	
	DownloadDirHandler(PreferenceSettingActivity.DownloadDirDialog outer){
		super();
		this.owner = outer;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what){
		case 0:
			List<String> items = null;
			
			try {
				// Any failure in this block, such as a wrong obj type or a missing list view, is
				// printed, and the dialog keeps its old contents.
				items = (List<String>)msg.obj;
				ListView dirlv = (ListView)owner.findViewById(com.allavel.AppResources.IdResource.downloadDir_dialog_listview);
				ArrayAdapter adapter = owner.new DownloadDirAdapter(owner.context,com.allavel.AppResources.LayoutResource.download_dirlist_dialog_row,items);
				dirlv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				//update the info
				TextView infoTv = (TextView)owner.findViewById(com.allavel.AppResources.IdResource.downloadDir_dialog_tv);
				if(infoTv!=null){
					// Free space is read again for currentDir on each update, so it belongs to the
					// directory now shown.
					infoTv.setText(owner.currentDir + "(可用:"+StorageUtils.formatSize(StorageUtils.availableBytes(owner.currentDir))+")");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 1:
			String info = (String)msg.obj;
			Toast.makeText(owner.outer.getApplication(), info, Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}
