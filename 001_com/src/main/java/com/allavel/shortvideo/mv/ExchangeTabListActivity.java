package com.allavel.shortvideo.mv;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TabHost;

/**
 * The exchange wall in tabs: apps and games, each tab an ExchangeView of the layout with its own
 * category.
 */
public class ExchangeTabListActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchangetablist);

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("app").setIndicator("应用").setContent(R.id.exchange_app));
		tabHost.addTab(tabHost.newTabSpec("game").setIndicator("游戏").setContent(R.id.exchange));
		tabHost.setOnTabChangedListener(new ExchangeTabChangeListener(this));

		Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new ExchangeTabBackClickListener(this));
		}
		Button home = (Button) findViewById(R.id.btngohome);
		if (home != null) {
			home.setOnClickListener(new ExchangeTabHomeClickListener(this));
		}
	}
}
