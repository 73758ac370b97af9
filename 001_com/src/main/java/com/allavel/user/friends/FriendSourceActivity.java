/*
 * Menu screen for finding people to follow. After inflating its layout it sets the title and wires
 * the back button and four rows to listeners: one opens the contact-invite list, one opens user
 * search, and two have empty click handlers. Each view is looked up by id and is wired only when
 * found.
 */
package com.allavel.user.friends;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

public class FriendSourceActivity extends BaseActivity {
	
	/**
	 * Holds this activity itself once onCreate has run, and is null before that.
	 */
	Activity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(AppResources.LayoutResource.friend_source);
		super.onCreate(savedInstanceState);
		// The row listeners start new activities from this stored reference, so it must be set
		// before any click arrives.
		this.activity = this;
		TextView title_msg = (TextView) super.findViewById(AppResources.IdResource.title_msg);
		if(title_msg!=null){
			title_msg.setText("关注 TA");
		}
		Button backbtn = (Button) super.findViewById(AppResources.IdResource.logout_back_button);
		if (backbtn != null) {
			backbtn.setOnClickListener(new FriendSourceBackListener(this));
		}
		RelativeLayout rlayout001 = (RelativeLayout) super.findViewById(AppResources.IdResource.rlayout001);
		if (rlayout001 != null) {
			rlayout001
					.setOnClickListener(new FriendSourceAdFriendListener(this));
		}
		
		RelativeLayout rlayout002 = (RelativeLayout) super.findViewById(AppResources.IdResource.rlayout002);
		if (rlayout002 != null) {
			rlayout002
					.setOnClickListener(new FriendSourceNoopListener(this));
		}
		
		RelativeLayout rlayout003 = (RelativeLayout) super.findViewById(AppResources.IdResource.rlayout003);
		if (rlayout003 != null) {
			rlayout003
					.setOnClickListener(new FriendSourceNoopListener2(this));
		}
		
		RelativeLayout rlayoutadd = (RelativeLayout) super.findViewById(AppResources.IdResource.rlayoutadd);
		if (rlayoutadd != null) {
			rlayoutadd
					.setOnClickListener(new FriendSourceSearchListener(this));
		}
	}
}
