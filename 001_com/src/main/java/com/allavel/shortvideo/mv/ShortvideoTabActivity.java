/*
 * Hosts the main tab screen and owns the connection to DownloadService. onCreate starts
 * SystemConfigService, optionally shows a splash layout until SplashDelayTask finishes and
 * hideSplash slides it away, then builds three tabs laid out according to whether the content view
 * has a left navigation bar. It then starts and binds DownloadService; other screens read the
 * static downloadService field, and onDestroy unbinds. The first back key press is intercepted to
 * show an exit warning.
 */
package com.allavel.shortvideo.mv;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.SystemConfigService;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;
import com.umeng.a.a_2;

public class ShortvideoTabActivity extends TabActivity {

    private TabHost tabHost;

    ShortvideoTabActivity self = this;

    /**
     * Static, so other activities such as the rank list read it directly; null until set.
     */
    public static DownloadService downloadService = null;

    private ServiceConnection serviceConnection = null;
    /**
     * Guards unbindService in onDestroy so it runs only once.
     */
    private boolean serviceBound = false;

    /**
     * Zero until the first back key press.
     */
    private int backPressCount = 0;

    @Override
    protected void onDestroy() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }

        super.onDestroy();
    }

    /**
     * Weight 1.0 with wrap content makes the tabs share the free width equally, with a 1-pixel
     * margin on each side.
     */
    private static void setTabLayoutParams(TextView tv) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(1, 0, 1, 0);
        tv.setLayoutParams(params);
    }

    /**
     * The label serves as both the tab tag and the indicator text.
     */
    private void addTab(String labelId, Intent intent) {
        TabHost tabHost = this.tabHost;
        TabHost.TabSpec spec = tabHost.newTabSpec(labelId);

        View tabIndicator = LayoutInflater.from(this).inflate(
                R.layout.mv_tab_indicator, null);
        TextView namebtn = (TextView) tabIndicator.findViewById(R.id.tab_name);
        if (namebtn != null) {
            namebtn.setText(labelId);
        }

        spec.setIndicator(tabIndicator).setContent(intent);
        tabHost.addTab(spec);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvideotab);
        // fetches the site rules (play sources) once the app starts
        startService(new Intent(this, SystemConfigService.class));

        // Boolean.parseBoolean gives true only for "true" in any case; any other resource value
        // skips the splash.
        boolean isLoadingWelcomePage = Boolean.parseBoolean(getString(R.string.isloadingwelcomepage));
        if (isLoadingWelcomePage) {
            // The splash is shown and the main layout hidden until the success callback runs.
            findViewById(R.id.systemLoading).setVisibility(View.VISIBLE);
            findViewById(R.id.mainLayout).setVisibility(View.GONE);
            TaskRunner taskRunner = new TaskRunner(this);
            taskRunner.setTask(new SplashDelayTask(this));
            taskRunner.setSuccessCallback(new SplashFinishCallback(this));
            taskRunner.setErrorCallback(new ShortvideoTabErrorCallback(this));
            taskRunner.execute();
        }
        
        NavigationHelper.setupNavigation(this);

        tabHost = getTabHost();

        LinearLayout leftnav = (LinearLayout) findViewById(R.id.left_navigationbar);
        // Layouts with a left navigation bar get vertical big-button tabs; others get indicator
        // tabs built by addTab.
        if (leftnav != null) {
            // 底部tab按钮改为垂直
            tabHost.getTabWidget().setOrientation(LinearLayout.VERTICAL);

            // The same activity class is started with datatype 1 and 2 for the first two tabs.
            Intent intent2 = new Intent(this, ShortvideoTopActivity.class);
            intent2.putExtra("datatype", 1);
            TabHost tabhost = getTabHost();
            TextView btn2 = (TextView) this.getLayoutInflater().inflate(
                    R.layout.tab_widget_big_button, null);
            setTabLayoutParams(btn2);
            btn2.setText(this.getString(R.string.mv_top));
            tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator(btn2)
                    .setContent(intent2));

            Intent intent = new Intent(this, ShortvideoTopActivity.class);
            intent.putExtra("datatype", 2);
            TextView btn1 = (TextView) this.getLayoutInflater().inflate(
                    R.layout.tab_widget_big_button, null);
            setTabLayoutParams(btn1);
            btn1.setText(this.getString(R.string.mv_new));
            tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator(btn1)
                    .setContent(intent));

            Intent intent3 = new Intent(this, ShortvideoPaiHangActivity.class);
            TextView btn3 = (TextView) this.getLayoutInflater().inflate(
                    R.layout.tab_widget_big_button, null);
            setTabLayoutParams(btn3);
            btn3.setText(this.getString(R.string.mv_paihang));
            tabhost.addTab(tabhost.newTabSpec("tab0").setIndicator(btn3)
                    .setContent(intent3));
        } else {
            Intent intent = new Intent(this, SongerListActivity.class);

            addTab(getString(R.string.hot_songer), intent);
            intent = new Intent(this, ShortvideoTopActivity.class);
            addTab(getString(R.string.hot_mv), intent.putExtra("datatype", 1));

            intent = new Intent(this, ShortvideoPaiHangActivity.class);
            addTab(getString(R.string.mv_paihang), intent);
        }
        
        UserService.getInstance();
        // Starts automatic login for the user service.
        UserService.triggerAutoLogin(this);

        // 布局中有搜索按钮时显示它
        ImageView searchbtn = (ImageView) findViewById(R.id.search_icon);
        if (searchbtn != null) {
            searchbtn.setVisibility(View.VISIBLE);
            searchbtn.setOnClickListener(new TabSearchClickListener(this));
        }

        // The connection object is created once and reused for binding and unbinding.
        if (serviceConnection == null) {
            serviceConnection = new DownloadServiceConnection3(
                    ShortvideoTabActivity.this);
        }

        // Starting the service before binding keeps it running after the activity unbinds, until
        // it is stopped.
        startService(new Intent(self, DownloadService.class));
        if (bindService(new Intent(self, DownloadService.class),
                serviceConnection, Context.BIND_AUTO_CREATE)) {
            Logger.verbose("ShortvideoTabActivity",
                    "succeeding in binding service");
        } else {
            Logger.verbose("ShortvideoTabActivity",
                    "failed in binding service");
        }
        serviceBound = true;

    }

    public final void hideSplash() {
        final LinearLayout systemLoading = (LinearLayout) findViewById(R.id.systemLoading);
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // Slides the splash left by its own width with no vertical move over 300 ms; the listener
        // then handles the two layouts.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        systemLoading.startAnimation(animation);
        animation.setAnimationListener(new TabFadeAnimationListener(this,
                systemLoading, mainLayout));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onSearchRequested() {
        boolean isOnSearchOpened = super.onSearchRequested();
        Logger.verbose("GuideActivity", "onSearchRequested " + isOnSearchOpened);
        return isOnSearchOpened;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        a_2.b(this);
        NavigationHelper.checkUpdates(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.a(this);
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        boolean flag = true;
        // Only while backPressCount is zero is a back key event consumed with the warning toast;
        // once it is 1, every key event goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.backPressCount == 0) {
            Toast.makeText(this, "再按一次返回程序退出。", Toast.LENGTH_SHORT).show();
            this.backPressCount = 1;
            return flag;
        } else if (super.dispatchKeyEvent(event)) {
            return flag;
        } else {
            return false;
        }
    }
}
