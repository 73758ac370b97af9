package com.allavel.other;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TabHost;

import com.allavel.AppResources;

/**
 * 帮助 and 关于 as two tabs, with a close button.
 */
public class KSHelpTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutResource.kshelptab);

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("help")
				.setIndicator(getString(AppResources.StringResource.kshelp_label))
				.setContent(new Intent(this, KSHelpActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("about")
				.setIndicator(getString(AppResources.StringResource.ksabout_label))
				.setContent(new Intent(this, KSAboutActivity.class)));
		tabHost.setOnTabChangedListener(new KsHelpTabChangeListener(this));

		Button closeButton = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (closeButton != null) {
			closeButton.setOnClickListener(new KsHelpTabFinishListener(this));
		}
	}
}
