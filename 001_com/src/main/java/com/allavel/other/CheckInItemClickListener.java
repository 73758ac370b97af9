/*
 * Handles a tap on a check-in row. It looks up the row's ExchangeInfo in the static adapter. For a
 * named entry that is not the logged-in user's own, it opens a dialog of friendTextArray actions,
 * which CheckInItemDialogListener handles.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.allavel.common.ApiUrls;
import com.allavel.exchange.model.ExchangeInfo;

final class CheckInItemClickListener implements AdapterView.OnItemClickListener {
	CheckInItemClickListener(CheckInActivity outer){
		this.activity = outer;
	}
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int index,
			long arg3) {

	    ExchangeInfo item = null;
	    
	    try {  
	    	item  = CheckInActivity.adapter.getComment(index);	 

	    }catch (Exception e){
	    	// A failed lookup falls back to a new ExchangeInfo instead of throwing, so the name
	    	// checks below still run.
	    	item  = new ExchangeInfo();	    	
	    }
	    
	    String userName = item.getTitle();
		
	    // nothing to do for the user's own entry or an entry without a name
	    if (userName.trim().equals(activity.loginName.trim())
		|| userName.trim().equals("")) {
	    	
	    }else {
	    	// With an empty login name, result code 4 is toasted and no dialog opens.
	    	if ("".equals(activity.loginName)) {
	    		CheckInHelper.getInstance().showResultToast(4, activity.activity);	    		
	    	}else {
	    		// userName is replaced with ApiUrls.signCommentUrl before going to the dialog
	    		// listener, which forwards it to the vote tasks.
	    		userName = ApiUrls.signCommentUrl;
	    		AlertDialog.Builder builder = new AlertDialog.Builder(
	    				activity.activity);
				builder.setTitle(item.getTitle());
				builder.setItems(CheckInActivity.friendTextArray, new CheckInItemDialogListener(this, item,userName,index));
	    		if (item != null) {
	    			builder.create().show();
	    		}
	    	}
		}
	}
	
	final CheckInActivity activity;
}
