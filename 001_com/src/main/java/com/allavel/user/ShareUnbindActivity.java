/*
 * Lists the current user's saved share bindings and lets the user pick one to unbind. onCreate
 * loads each stored JSON entry from a per-user preferences file and puts it in the list. Clicking
 * a row records the chosen entry in selectedShare and opens a confirmation dialog keyed by that
 * entry's share type. Separate listener classes handle that dialog's buttons.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.LayoutResource;
import com.allavel.AppResources.StringResource;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareUnbindActivity extends BaseListActivity {
	
	private static String logTag = "ShareUnbindActivity";
	
	Activity activity = this;
	
	/**
	 * Holds the entry from the last row click; it stays null until a row is clicked.
	 */
	ShareObject selectedShare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResource.sharelist);
		
		UserService us = UserService.getInstance();
		ArrayList<ShareObject> mShares = new ArrayList<ShareObject>();
		// Mode 0 is private mode, and the file name includes the username, so each account keeps
		// its own set of entries.
		SharedPreferences mSharedPreferences = getSharedPreferences("KuaiShouUserService_share" + us.getUsername(), 0);
		for (Iterator<?> i = mSharedPreferences.getAll().values().iterator(); i.hasNext();) {
			// Every stored value is cast to String, so the file must hold only string values;
			// entries for which parseJson returns null are skipped and never listed.
			String result = (String)i.next();
			ShareObject mShare = ShareObject.parseJson(result);
			if(mShare != null) {
				mShare.setShareName(us.getShareTypeName(mShare.getShareType()));
				mShares.add(mShare);
			}
		}
		
		Logger.verbose(logTag, "ShareUnbindActivity=" + mShares.size());

		ShareListAdapter adapter = new ShareListAdapter(
				activity, LayoutResource.sharerow, mShares);
		setListAdapter(adapter);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog id is the share type passed to showDialog, and the same id goes to the unbind
		// listener; the platform builds a managed dialog once per id and reuses it on later calls.
		return new AlertDialog.Builder(this)
			.setTitle("您确定要解绑吗?")
			.setPositiveButton(StringResource.str_binding_ok, 
					new UnbindClickListener(this, id))
			.setNegativeButton(StringResource.str_cancel, 
					new UnbindConfirmListener(this))
			.create();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {
		ShareListAdapter mListAdapter = (ShareListAdapter)getListAdapter();
		ShareObject mShare = mListAdapter.getItem(pos);
		
		UserService us = UserService.getInstance();
		
		selectedShare = mShare;
		
		Logger.verbose(logTag, "ShareUnbindActivity " + us.getUsername() + " " + mShare.getShareType());
		
		// Because the share type serves as the dialog id, each type gets its own cached
		// confirmation dialog.
		showDialog(mShare.getShareType());
	}

	private final class ShareListAdapter extends ArrayAdapter<ShareObject> {
		public ShareListAdapter(Context context,
                int textViewResourceId, ArrayList<ShareObject> items) {
            super(context, textViewResourceId, items);
        }
		
		@Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given; sharerow is inflated only when
            // convertView is null.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = 
                    (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayoutResource.sharerow, null);
            }
            ShareObject mShare = getItem(position);
            if (mShare != null) {
                TextView textView = (TextView) v.findViewById(IdResource.sharename);
                if (textView != null) {
					UserService us = UserService.getInstance();
                	// The label is looked up again from the share type rather than read from the
                	// name set in onCreate.
                	textView.setText(us.getShareTypeName(mShare.getShareType()));
                }
            }
            return v;
        }
	}
	
}
