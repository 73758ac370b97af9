package com.allavel.other;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.DeviceUtils;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.StringUtils;
import com.allavel.common.async.TaskRunner;
import com.allavel.exchange.model.ExchangeInfo;

import java.util.List;
import java.util.UUID;

/**
 * 关于: app name and version, the invite code box (hidden once a code was taken) and sharing the
 * app with friends.
 */
public class KSAboutActivity extends Activity {

	/** Where the app's installer is offered; the share text links to it. */
	static final String apkDownloadUrl = "http://w.appsite.example/ksapps/download.jsp?packageName={packageName}";

	Context context;

	/** This app: title = app name, appKey = the installer's download address. */
	ExchangeInfo appInfo;

	/** This install's id, sent with the invite code. */
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutResource.ksabout_activity);
		context = this;
		token = DeviceUtils.getUuid(this);
		if (token == null) {
			token = UUID.randomUUID().toString();
			DeviceUtils.writeUuidAsync(this, token);
		}

		appInfo = new ExchangeInfo();
		appInfo.setTitle(getString(AppResources.StringResource.app_name));
		appInfo.setPackageName(getPackageName());
		appInfo.setAppKey(StringUtils.replace(apkDownloadUrl, "{packageName}", getPackageName()));

		ImageView icon = (ImageView) findViewById(AppResources.IdResource.ksapp_icon);
		icon.setImageResource(getApplicationInfo().icon);
		((TextView) findViewById(AppResources.IdResource.ksapp_name)).setText(AppResources.StringResource.app_name);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			((TextView) findViewById(AppResources.IdResource.ksapp_versionname)).setText(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// an invite code taken earlier (InviteResultCallback) hides the box for good
		if (SettingsStore.getIntPref(getApplication(), "d_mobile_apps_log", "invite") == 2) {
			((LinearLayout) findViewById(AppResources.IdResource.ksapp_partner_layout)).setVisibility(View.GONE);
		}
		EditText inviteCode = (EditText) findViewById(AppResources.IdResource.ksapp_invitecode);
		((Button) findViewById(AppResources.IdResource.ksapp_invite_btn)).setOnClickListener(new InviteCodeClickListener(this, inviteCode));
		((Button) findViewById(AppResources.IdResource.ksapp_invite_removead_btn)).setOnClickListener(new ShareAppClickListener(this));
		Button backButton = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new CloseAboutButtonClickListener(this));
		}
	}

	/** Sends the invite code in the background; InviteResultCallback shows the answer. */
	static void submitInviteCode(KSAboutActivity activity, String inviteCode) {
		TaskRunner runner = new TaskRunner(activity);
		runner.setTitle(activity.getString(AppResources.StringResource.submit_waiting));
		runner.setTask(new InviteCodeTask(activity, inviteCode));
		runner.setSuccessCallback(new InviteResultCallback(activity));
		runner.execute();
	}

	/** The invite code as it goes into the request: trimmed and URL-encoded. */
	static Object decodeToken(String inviteCode) {
		return StringUtils.encode(inviteCode.trim());
	}

	/** Lists the apps the user installed (not the system ones) in the log. */
	static void listUserApps(Context context) {
		List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo app : apps) {
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				Logger.verbose("KSAboutActivity", "user app: " + app.packageName);
			}
		}
	}
}
