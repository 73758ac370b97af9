/*
 * Text watcher that offers account name suggestions by appending each entry of
 * UsernameFiller.suffixes to what the user has typed. The suggestions go to the
 * AutoCompleteTextView with the given id.
 */
package com.allavel.user;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.allavel.shortvideo.mv.R;

final class EmailSuggestWatcher implements TextWatcher {
	final Activity activity;
	final int viewId;
	
	EmailSuggestWatcher(Activity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String ksusername = s.toString();
				
		// Suggestions start at two characters and stop once an "@" appears after the first
		// position; an "@" at index 0 does not stop them.
		if (ksusername.length() < 2 || ksusername.indexOf("@")>0 ){
			return;
		}
		String[] autotips = new String[UsernameFiller.suffixes.length];
		int i = 0;
		// For input "ab", entry i becomes "ab" followed by suffixes[i], giving one suggestion per
		// suffix.
		for(i=0; i<autotips.length; i++){
			autotips[i]=ksusername + UsernameFiller.suffixes[i];
		}
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(activity, 
				                      R.layout.simple_dropdown_item_1line, autotips);
		AutoCompleteTextView phoneEditText = (AutoCompleteTextView) activity.findViewById(viewId);
		// A threshold of 1 lets the dropdown show right away for the already long enough text.
		phoneEditText.setThreshold(1);
		// Each keystroke that passes the check builds and attaches a fresh adapter.
		phoneEditText.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
}
