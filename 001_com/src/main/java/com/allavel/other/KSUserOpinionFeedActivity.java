package com.allavel.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.allavel.AppResources;
import com.allavel.common.HttpUtils;
import com.allavel.common.NumberUtils;
import com.allavel.ksfamily.KSAppInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 意见反馈: the kind of complaint (five buttons), the text (under 250 characters), an optional
 * phone number and e-mail address; sent to the feedback service.
 */
public class KSUserOpinionFeedActivity extends Activity {

	/** Feedback service (form POST); answers "ok" when the feedback was kept. */
	static final String feedbackUrl = "http://w.appsite.example/ksapps/kslog/feedback.jsp";

	private static final Pattern emailPattern = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	Context context;

	/** 0 故障, 1 改进意见, 2 内容需求, 3 新手咨询, 4 其他. */
	int complaintType = 0;

	/** The app the feedback is about (from the help screen); null when started without it. */
	KSAppInfo appInfo;

	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutResource.opinionfeed);
		context = this;
		handler = new FeedbackToastHandler(this);
		appInfo = (KSAppInfo) getIntent().getSerializableExtra("ksAppInfo");

		Button type0 = (Button) findViewById(AppResources.IdResource.breakdown);
		Button type1 = (Button) findViewById(AppResources.IdResource.improveopinion);
		Button type2 = (Button) findViewById(AppResources.IdResource.contentdemands);
		Button type3 = (Button) findViewById(AppResources.IdResource.newhandconsultance);
		Button type4 = (Button) findViewById(AppResources.IdResource.others);
		type0.setOnClickListener(new FeedbackType0Listener(this, type0, type1, type2, type3, type4));
		type1.setOnClickListener(new FeedbackType1Listener(this, type1, type0, type2, type3, type4));
		type2.setOnClickListener(new FeedbackType2Listener(this, type2, type0, type1, type3, type4));
		type3.setOnClickListener(new FeedbackType3Listener(this, type3, type0, type1, type2, type4));
		type4.setOnClickListener(new FeedbackType4Listener(this, type4, type0, type1, type2, type3));

		EditText content = (EditText) findViewById(AppResources.IdResource.opinion_input);
		EditText phone = (EditText) findViewById(AppResources.IdResource.telephone_number);
		EditText email = (EditText) findViewById(AppResources.IdResource.internet_email);
		((Button) findViewById(AppResources.IdResource.submit_btn)).setOnClickListener(new FeedbackSubmitListener(this, content, phone, email));
		Button backButton = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new FeedbackFinishListener(this));
		}
	}

	static boolean isValidEmail(String email) {
		return email != null && emailPattern.matcher(email).matches();
	}

	/** Shows the text as a toast; may be called from any thread. */
	static void showMessage(KSUserOpinionFeedActivity activity, String text) {
		Message.obtain(activity.handler, 1, text).sendToTarget();
	}

	/** Posts the feedback with this app's name, version and partner; returns the server's answer. */
	String submitFeedback(String content, String phone, String email) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("packagename", appInfo == null ? getPackageName() : appInfo.getPackageName());
		params.put("appname", appInfo == null ? getString(AppResources.StringResource.app_name) : appInfo.getAppName());
		params.put("versionname", appInfo == null ? "" : NumberUtils.toStringOrDefault(appInfo.getVersionName(), ""));
		params.put("versioncode", appInfo == null ? 0 : appInfo.getVersionCode());
		params.put("partner", appInfo == null ? getString(AppResources.StringResource.partner) : NumberUtils.toStringOrDefault(appInfo.getDetailUrl(), ""));
		params.put("type", complaintType);
		params.put("content", content);
		params.put("phone", phone);
		params.put("email", email);
		return HttpUtils.postFormString(feedbackUrl, params);
	}
}
