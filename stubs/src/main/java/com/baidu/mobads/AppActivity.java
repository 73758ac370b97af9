/*
 * Stand-in for the landing-page activity of the Baidu ad SDK. It plays the host of the remotely
 * loaded com.baidu.mobads.remote.AppActivity: creates it and hands on the activity calls.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public class AppActivity extends Activity {

	private com.baidu.mobads.remote.AppActivity remote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		remote = new com.baidu.mobads.remote.AppActivity(this);
		remote.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		remote.onPause();
	}

	@Override
	protected void onDestroy() {
		remote.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return remote.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return remote.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return remote.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return remote.onOptionsItemSelected(item);
	}
}
