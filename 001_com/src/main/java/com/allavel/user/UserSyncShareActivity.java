/*
 * Shows a checklist of two auto-share options and presets each checkbox from the syncaction string
 * in the user preferences. The adapter's getView reads that string for every row it binds and
 * records checked items in selectedItems, keyed by item id. It then attaches a per-item checkbox
 * listener. The OK and skip buttons get listeners holding this activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserSyncShareActivity extends BaseListActivity {
  private static String TAG = "ShareListActivity";
  Activity activity = this;
  /**
   * Keyed by item id, so putting the same item again on a later getView replaces the entry instead
   * of adding a second one.
   */
  Map<String, SyncShareItem> selectedItems = new HashMap<String, SyncShareItem>();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(AppResources.LayoutResource.usersync);
      
      Button ok_button = (Button)findViewById(AppResources.IdResource.ok_button);
      ok_button.setOnClickListener(new SyncShareClickListener(this));
      
      Button skip_button = (Button)findViewById(AppResources.IdResource.skip_button);
      skip_button.setOnClickListener(new ShareUnbindClickListener(this));
      
      ArrayList<SyncShareItem> shareItems = new ArrayList<SyncShareItem>();
      // Ids are single-character strings; getView looks for them inside the stored syncaction
      // text.
      shareItems.add(new SyncShareItem("自动分享评分", "1"));
      shareItems.add(new SyncShareItem("自动分享收藏", "2"));
      
      Logger.verbose(TAG, "UserSyncShareActivity="+shareItems.size());
      
      setListAdapter(new SyncShareAdapter(this, AppResources.LayoutResource.usersyncrow, shareItems));
  }
	
	final class SyncShareAdapter extends ArrayAdapter<SyncShareItem> {

		final UserSyncShareActivity activity = UserSyncShareActivity.this;

		public SyncShareAdapter(Context context, int textViewResourceId,
				ArrayList<SyncShareItem> items) {
			super(context, textViewResourceId, items);
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when the list supplies one and inflates the row layout only
			// otherwise.
			View view = convertView;
			if (view == null) {
				LayoutInflater layoutInflater = ((LayoutInflater)UserSyncShareActivity.this.
						getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				
				view = layoutInflater.inflate(AppResources.LayoutResource.usersyncrow, null);
			}
			
			SyncShareItem syncShareItem = getItem(position);
			
			if (syncShareItem != null) {
				TextView syncName = (TextView) view.findViewById(AppResources.IdResource.syncname);
				CheckBox selectSync = (CheckBox) view.findViewById(AppResources.IdResource.selectsync);
				syncName.setText(syncShareItem.getName());
				SharedPreferences settings = UserSyncShareActivity.this.activity.getSharedPreferences("KuaiShouUserService", 0);
				String syncaction = settings.getString("syncaction", "");  //1=>自动分享评分;2=>自动分享收藏
				Logger.verbose(TAG, "syncaction="+syncaction + " id=" + syncShareItem.id);
				// A null or blank stored value leaves the checkbox as it is. Otherwise a row is
				// checked when its id occurs anywhere in the string: with "1,2" both rows are
				// checked, with "2" only the second.
				if(syncaction != null && syncaction.trim().length() > 0){
					if(syncaction.indexOf(syncShareItem.id) >= 0){
						selectSync.setChecked(true);
						selectedItems.put(syncShareItem.getId(), syncShareItem);
					}else{
						selectSync.setChecked(false);
					}
				}					 
				
				// Attached after the preference-driven setChecked, so that call is not delivered
				// to this item's listener.
				selectSync.setOnCheckedChangeListener(new ShareItemCheckListener(this, syncShareItem));
			}
			
		    return view;
		}

	}
	
	/**
	 * The id serves both as the key in selectedItems and as the text searched for in syncaction.
	 */
	final class SyncShareItem{
		private String name;
		private String id;
		
	    public SyncShareItem(String _name, String _id) {
		    name = _name;
		    id = _id;

	    }
		
		public final String getName() {
		    return name;
	    }
		
		public final String getId() {
		    return id;
	    }
	}
}
