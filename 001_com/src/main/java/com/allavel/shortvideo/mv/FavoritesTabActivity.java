/*
 * Hosts three tabbed child activities (a square list, favorites and a music list) and keeps a
 * download service running and bound while it is alive. onCreate builds the tabs in one of two
 * styles, depending on whether the inflated layout contains a left navigation bar. It then starts
 * auto-login, wires the search icon, and starts and binds the download service. onDestroy releases
 * the binding, and onResume and onPause report the session to Umeng analytics.
 */
package com.allavel.shortvideo.mv;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import com.allavel.common.Logger;
import com.allavel.user.UserService;
import com.umeng.analytics.MobclickAgent;

public class FavoritesTabActivity extends TabActivity {

	private TabHost tabHost;
	private Context context;
	
	/**
	 * Public and static, so other classes can read it without a reference to this activity;
	 * nothing in this class assigns it.
	 */
	public static DownloadService downloadService = null;
	private ServiceConnection serviceConnection = null;
	/**
	 * Guards onDestroy so that unbindService runs at most once per onCreate.
	 */
	private boolean serviceBound = false;

	/**
	 * Gives each tab button weight 1, so the buttons in the tab widget split the spare space
	 * evenly, with a 1-pixel gap on the left and right.
	 */
	private static void applyBigButtonLayout(TextView b) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lp.setMargins(1, 0, 1, 0);
		b.setLayoutParams(lp);
	}

	/**
	 * The title is both the tab tag and the indicator text, so two tabs with the same title would
	 * get the same tag.
	 */
	private void addTabWithIndicator(String indicatorTitle, Intent intent) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(indicatorTitle);
		// Inflating with a null parent means the XML root's layout attributes are not applied
		// here.
		View tabIndicator = LayoutInflater.from(FavoritesTabActivity.this).inflate(R.layout.mv_tab_indicator, null);
		TextView tabName = (TextView)tabIndicator.findViewById(R.id.tab_name);
		if(tabName != null) {
			tabName.setText(indicatorTitle);
		}
		tabHost.addTab(tabSpec.setIndicator(tabIndicator).setContent(intent));
	}
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_main);
        
        NavigationHelper.setupNavigation(this);
        
        context = this;
		
	    tabHost = getTabHost();
	    
	    // The layout's variant decides the tab style: with a left navigation bar the tabs are
	    // stacked vertically as big buttons; without it they use the mv_tab_indicator view. Both
	    // branches add the same three activities in the same order.
	    LinearLayout leftNavigation = (LinearLayout)findViewById(R.id.left_navigationbar);
        if(leftNavigation != null) {
        	TabWidget tabWidget = getTabWidget();
        	tabWidget.setOrientation(LinearLayout.VERTICAL);
        	TextView b1 = (TextView) getLayoutInflater().inflate(R.layout.tab_widget_big_button, null);
    		applyBigButtonLayout(b1);
            b1.setText(getString(R.string.mv_square));
        	// In this branch the tags are fixed strings, so they run in reverse order to the tabs:
        	// the first tab is "tab2" and the last is "tab0".
        	tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(b1).setContent(new Intent(FavoritesTabActivity.this, MusicformSquareActivity.class)));
        	
        	TextView b2 = (TextView) getLayoutInflater().inflate(R.layout.tab_widget_big_button, null);
    		applyBigButtonLayout(b2);
            b2.setText(getString(R.string.fav_favorites));
        	tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(b2).setContent(new Intent(FavoritesTabActivity.this, FavoritesActivity.class)));
        	
        	TextView b3 = (TextView) getLayoutInflater().inflate(R.layout.tab_widget_big_button, null);
    		applyBigButtonLayout(b3);
            b3.setText(getString(R.string.fav_music_list));
        	tabHost.addTab(tabHost.newTabSpec("tab0").setIndicator(b3).setContent(new Intent(FavoritesTabActivity.this, MusicListActivity.class)));
        }else {
        	Intent tab2Intent = new Intent(this, MusicformSquareActivity.class);
        	addTabWithIndicator(getString(R.string.mv_square), tab2Intent);
        	
        	Intent tab1Intent = new Intent(this, FavoritesActivity.class);
        	addTabWithIndicator(getString(R.string.fav_favorites), tab1Intent);
        	
        	Intent tab0Intent = new Intent(this, MusicListActivity.class);
        	addTabWithIndicator(getString(R.string.fav_music_list), tab0Intent);
        }
        
        //检查登录
 		UserService.getInstance();
 		UserService.triggerAutoLogin(this);

		ImageView imgSearch = (ImageView)this.findViewById(R.id.search_icon);
        if(imgSearch != null) {
        	imgSearch.setVisibility(View.VISIBLE);
        	imgSearch.setOnClickListener(new SearchClickListener(this));
		}
	    
	    //启动下载服务
	    if (null == serviceConnection)
			serviceConnection = new DownloadServiceConnection(FavoritesTabActivity.this);
		
		// Starting the service before binding keeps it running after onDestroy unbinds, because a
		// started service survives the loss of its last binding.
		startService(new Intent(this.context, DownloadService.class));
		boolean result = bindService(new Intent(this.context, DownloadService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		if (result == true) {
			Logger.verbose("FavoritesTabActivity", "succeeding in binding service");
		}else {
			Logger.verbose("FavoritesTabActivity", "failed in binding service");
		}
		serviceBound = true;
    }

	@Override
	protected void onDestroy() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng expects onPause and onResume to be called in pairs for each activity, so both
		// lifecycle methods forward to it.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        // Checks for updates on every resume, not only on the first creation.
        NavigationHelper.checkUpdates(this);
	}
}
