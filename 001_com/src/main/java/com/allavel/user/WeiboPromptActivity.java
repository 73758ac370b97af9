/*
 * Shows a prompt screen whose message text and button action come from the intent's text and
 * action extras. The go button's listener receives the action, and the back button closes through
 * its own listener. bindSyncShare turns on auto-share for the current user.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;

public class WeiboPromptActivity extends BaseActivity {
	static String TAG = "WeiboPromptActivity";
	final Activity activity = this;

	/**
	 * Sets the auto-share list 1,2,3,4 for the current username. Any exception is caught and only
	 * printed, so callers get no sign of failure.
	 */
	static void bindSyncShare(WeiboPromptActivity activity) {
		try {
			Logger.verbose(TAG, "bindSyncShare!!");
			UserService userService = UserService.getInstance();
			userService.setAutoShare(userService.getUsername(), "1,2,3,4", activity.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutResource.weiboprompt);
        
        Intent intent = this.getIntent();
        
        // Either extra is null when absent; text goes straight into the label and action goes to
        // the go button's listener.
        String text = intent.getStringExtra("text");
        String action = intent.getStringExtra("action");
        TextView qq_prompt = (TextView)findViewById(AppResources.IdResource.qq_prompt);
        qq_prompt.setText(text);
        Button goto_qq_button = (Button)findViewById(AppResources.IdResource.goto_qq_button);
        goto_qq_button.setOnClickListener(new WeiboPromptClickListener2(this, action));
        Button back_button = (Button)findViewById(AppResources.IdResource.back_button);
        back_button.setOnClickListener(new WeiboPromptCloseListener(this));
	}
}
