package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用内网页(extra url): 后退, 前进, 刷新, 关闭, 标题, 通过已绑定的分享帐号分享本页; 每个打开的页面都
 * 报给页面计数服务.
 */
public class PrepaidActivity extends Activity {
	/** 分享内容的长度上限(GBK 字节) */
	static final int SHARE_MAX_LENGTH = 280;

	Activity context = this;
	WebView webView;
	Handler progressHandler = new PrepaidProgressHandler(this);
	Handler titleHandler = new PrepaidMessageHandler(this);
	ProgressDialog progressDialog;
	UserService userService;
	/** sina, qq, kaixin, renren, tenxun */
	String shareTarget = "";
	List<Integer> shareTypes = new ArrayList<Integer>();
	int maxLength = SHARE_MAX_LENGTH;
	/** 影片页面(带 FilmInfoID)的地址, 不含参数 */
	String filmInfoPageUrl = null;
	private String lastCountedUrl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepaid);
		userService = UserService.getInstance();

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.getting_data_tip));
		progressDialog.setCancelable(true);

		webView = (WebView) findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrepaidWebViewClient(this));
		webView.setWebChromeClient(new PrepaidWebChromeClient(this));

		findViewById(R.id.btnBack).setOnClickListener(new PrepaidBackClickListener(this));
		findViewById(R.id.btnForward).setOnClickListener(new PrepaidForwardClickListener(this));
		findViewById(R.id.btnRefresh).setOnClickListener(new PrepaidRefreshClickListener(this));
		findViewById(R.id.logout_back_button).setOnClickListener(new PrepaidCloseClickListener(this));
		findViewById(R.id.btngohome).setOnClickListener(new PrepaidShareClickListener(this));

		String url = getIntent().getStringExtra("url");
		if (url != null && url.trim().length() > 0) {
			loadUrl(webView, url);
		}
		updateNavButtons();
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	/** 显示进度并加载页面(WebView 只能在界面线程上使用) */
	final void loadUrl(WebView view, String url) {
		runOnUiThread(new PrepaidPageLoadThread(this, view, url));
	}

	final void refresh() {
		String url = webView.getUrl();
		if (url != null) {
			loadUrl(webView, url);
		}
	}

	final void updateNavButtons() {
		findViewById(R.id.btnBack).setEnabled(webView.canGoBack());
		findViewById(R.id.btnForward).setEnabled(webView.canGoForward());
	}

	/**
	 * Called with the url of the page whose title arrived: counts the view of a page once, and
	 * remembers the film page whose FilmInfoID the share button goes back to.
	 */
	final void handlePageUrl(String url) {
		if (url == null || url.equals(lastCountedUrl)) {
			return;
		}
		lastCountedUrl = url;
		if (url.contains("FilmInfoID")) {
			filmInfoPageUrl = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
		}
		new PrepaidWebViewCountThread(this, url).start();
	}

	final String getMacAddress() {
		try {
			WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * The dialog that shares the page (its title and url) to the account chosen in shareTarget.
	 */
	final void showShareDialog() {
		shareTypes = new ArrayList<Integer>();
		if ("sina".equals(shareTarget)) {
			shareTypes.add(1);
		} else if ("qq".equals(shareTarget)) {
			shareTypes.add(2);
		} else if ("kaixin".equals(shareTarget)) {
			shareTypes.add(3);
		} else if ("renren".equals(shareTarget)) {
			shareTypes.add(4);
		} else if ("tenxun".equals(shareTarget)) {
			shareTypes.add(5);
		}
		View view = View.inflate(this, R.layout.recommend_dialog1, null);
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		EditText content = (EditText) view.findViewById(R.id.sendrecommendcontent);
		TextView lengthText = (TextView) view.findViewById(R.id.inputSize);
		TextView title = (TextView) findViewById(R.id.title_msg);
		try {
			maxLength = SHARE_MAX_LENGTH - (title.getText().toString() + webView.getUrl()).getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
			maxLength = SHARE_MAX_LENGTH;
		}
		lengthText.setText(String.valueOf(maxLength / 2));
		content.addTextChangedListener(new LengthLimitWatcher(this, lengthText, content));
		((Button) view.findViewById(R.id.recommendpop_Ok_button)).setOnClickListener(new PrepaidSyncShareClickListener(this, dialog));
		((Button) view.findViewById(R.id.recommendpop_Cancel_button)).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}
}
