/*
 * Plays a list of one or more video URLs in a VideoView, with a header popup, a controller popup,
 * volume and brightness slides, and a screen lock. onCreate builds the playlist from the launching
 * intent through loadIntent, then inflates the popups and attaches listener classes that call back
 * into this activity's package-visible fields and methods. onResume either restores a saved
 * chapter and position or starts the first item, and loadVideo resolves the item's URL off the
 * main thread. Progress is stored in a private SharedPreferences file under keys built from
 * referer and videoType, and written in onPause and onDestroy. One Handler carries the delayed
 * messages: 1 hides the controller, 2 hides the lock button, 3 carries text from showMessage, and
 * 4 ends the double-back window.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.AppResources.DrawableResource;
import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.LayoutResource;
import com.allavel.AppResources.MenuResource;
import com.allavel.AppResources.StringResource;
import com.allavel.common.DateUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Activity whose helper listeners and tasks receive this instance and reach its package-visible
 * fields and methods, so those fields are shared state between the activity and its listeners.
 */
public class HardVideoPlayerActivity extends BaseActivity {

    Context context = this;
    private View headView = null;
    PopupWindow headPopup = null;
    private View controllerView = null;
    PopupWindow controllerPopup = null;

    TextView durationText = null;
    TextView playedText = null;

    SeekBar seekBar = null;

    /**
     *
     * 是否为网络影片
     *
     */
    boolean isOnline = false;

    /**
     * 影片名称
     */
    private String resourceName = "";

    private final int modeNone = 0;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;

    /**
     * Static, so every instance shares these values, and each onCreate overwrites them.
     * screenWidth always holds the longer side, because the player is forced to landscape.
     */
    private static int screenWidth = 0, screenHeight = 0, popupHeight = 0;

    /**
     * Tracks whether the controller popup is expanded, so the key handler knows which way to
     * toggle it.
     */
    boolean controlsVisible = true;

    private int seekPosition = 0;
    private int seekOffset = 0;

    private Button backButton;

    private ImageButton prevButton = null;
    private ImageButton rewindButton = null;
    ImageButton playButton = null;
    private ImageButton forwardButton = null;
    private ImageButton nextButton = null;

    VideoView videoView = null;

    TextView subjectText = null;
    TextView urlText = null;

    private GestureDetector gestureDetector = null;

    String logTag = "HardVideoPlayerActivity";
    
    private Button screenSizeButton;

    boolean isDetailPlay;

    /**
     * Playlist rebuilt by each loadIntent call. chapterNames is a parallel array in the same
     * order, shown in the chapter dialog.
     */
    public LinkedList<VideoItem> videoItems = new LinkedList<VideoItem>();
    CharSequence[] chapterNames = null;

    /**
     * Index of the item being played, or -1 before any item starts. It is saved with playedTime
     * under the referer/videoType keys.
     */
    int currentIndex = -1;
    int playedTime = 0;

    boolean isFullScreen = false;
    /**
     * When true and nothing is playing, onResume loads saved progress or the first item. onPause
     * clears it, so returning from a pause does not reload; replay and onNewIntent set it again.
     */
    boolean resumeFromSaved = true;
    /**
     * A negative value disables the link-expiry check in loadVideo.
     */
    int validSeconds = -1;
    long startTimeMillis = 0;
    int videoType = 2;
    int isRealFilePath = 0;
    long assetId = 0;
    int assetType = 0;
    long itemId = 0;
    String assetName = "";
    long index = 0;
    String showTime = "";
    boolean isLive = false;
    String sortType = "";
    int aPosition = -1;
    
    String referer = "";
    
    private Button dlnaButton;
    
    /**
     * While true, onKeyDown consumes every key and only re-shows the lock button.
     */
    boolean screenLocked = false;
    
    View operationOverlay;  
    ImageView operationIcon;  
    ImageView operationPercent;  
    
    AudioManager audioManager;  
    /**
     * startVolume and startBrightness hold -1 when no slide is in progress. The first slide call
     * captures the baseline, and ACTION_UP in onTouchEvent resets it, so each gesture is measured
     * from where it began.
     */
    int maxVolume, startVolume = -1;
    float startBrightness = -1F;
	TextView clockText;
	Thread clockThread;
	TextView batteryText;
    
	View jcView = null;
	/**
	 * The popup exists only when the default preference videoplayer_jc is absent. While it is
	 * non-null, auto-hide timers are not posted, and the first back press clicks jcView instead.
	 */
	PopupWindow jcPopup = null;
	
	/**
	 * Cancels any pending message 1 first, so a hide scheduled earlier cannot fire after a manual
	 * hide. It returns early when the popup is not showing at all.
	 */
	final void hideController()  {
		handler.removeMessages(1);
		if (!controllerPopup.isShowing())
			return;

		// Focus moves back to the VideoView so later key presses reach onKeyDown instead of the
		// popup.
		controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();
		// The popup is shrunk to 0×0 rather than dismissed, so showController can bring it back
		// with a plain update call.
		controllerPopup.update(0, 0, 0, 0, false);

		if (headPopup != null)
			headView.setVisibility(View.GONE);
		
		hideLockButton();

		controlsVisible = false;
	}
	
	/**
	 * Copies the intent extras into fields and rebuilds the playlist. A non-empty urls list wins
	 * over the intent data Uri. With neither, videoItems is left empty and chapterNames keeps its
	 * previous array.
	 */
	private void loadIntent(Intent intent) {
        ArrayList<String> urls = intent.getStringArrayListExtra("urls");
        referer = intent.getStringExtra("referer");
        ArrayList<String> itemReferers = intent.getStringArrayListExtra("referers");
        ArrayList<String> titles = intent.getStringArrayListExtra("titles");
        validSeconds = intent.getIntExtra("valid", -1);
        videoType = intent.getIntExtra("videoType", 2);
        isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
        // Start time for the expiry check in loadVideo, which compares the seconds elapsed since
        // now with validSeconds.
        startTimeMillis = System.currentTimeMillis();

        // This defaults to true when the extra is missing, unlike the field's initial false.
        isOnline = intent.getBooleanExtra("isOnline", true);

        resourceName = intent.getStringExtra("resourceName");
        isLive = intent.getBooleanExtra("isLive", false);
        sortType = intent.getStringExtra("sorttype");
        aPosition = intent.getIntExtra("aposition", -1);
        assetId = intent.getLongExtra("assetId", 0);
        assetType = intent.getIntExtra("assetType", 0);
        itemId = intent.getLongExtra("itemId", 0);
        assetName = intent.getStringExtra("assetName");
        index = intent.getLongExtra("idx", 0);
        showTime = intent.getStringExtra("showtime");
        isDetailPlay = intent.getBooleanExtra("isDetailPlay", false);
        
        Uri videoUri = intent.getData();

        videoItems.clear();
        if (urls != null && urls.size() > 0) {
            
            chapterNames = new CharSequence[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
                
                String ref;
            	// Per-item referers are used only when there is exactly one per URL. Otherwise
            	// every item falls back to the shared referer extra.
            	if (itemReferers != null && itemReferers.size() == urls.size())
            		ref = itemReferers.get(i);
            	else
            		ref = this.referer;
            	
            	// Titles read 第n节 for item n, counting from 1; live streams drop that prefix.
            	// Extra titles are appended only when their count matches the URL count: with 3
            	// URLs and 2 titles, the items are just 第1节 to 第3节.
            	String title = "第" + (i + 1) + "节";
            	if (isLive)
            		title = "";
                
            	if (titles != null && titles.size() == urls.size())
            		title += " " + titles.get(i);
            	
                VideoItem videoItem = new VideoItem(title, urls.get(i), ref);
                videoItems.add(videoItem);
                
                chapterNames[i] = new String(videoItem.title);
            }
        } else if (videoUri != null) {
            chapterNames = new CharSequence[1];
            // A single-Uri playlist has a null referer. The title comes from the last path
            // segment, or the whole Uri when it has none, because the VideoItem constructor copies
            // it with new String, which needs a non-null value.
            VideoItem videoItem = new VideoItem(videoUri.getLastPathSegment() != null ? videoUri.getLastPathSegment() : videoUri.toString(), videoUri.toString(), null);
            videoItems.add(videoItem);
            
            chapterNames[0] = new String(videoItem.title);
        }
    }

	// 根据滑动比例调整音量
	void onVolumeSlide(float percent) {
		// percent is a fraction of the full volume range, added to the baseline taken at the start
		// of the gesture.
		if (startVolume == -1) {
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0)
				startVolume = 0;
			operationIcon.setImageResource(DrawableResource.videoplayer_volumn_bg);
			operationOverlay.setVisibility(View.VISIBLE);
		}

		// Example: maxVolume 15, startVolume 5, percent 0.4 gives 6 + 5 = 11. A percent of -0.5
		// gives -7 + 5 = -2, which is clamped to 0.
		int volume = (int) (maxVolume * percent) + startVolume;
		if (volume > maxVolume)
			volume = maxVolume;
		else if (volume < 0)
			volume = 0;

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		// Multiplying before dividing keeps integer precision. Volume 11 of 15 on a 150-pixel full
		// bar gives 11 × 150 / 15 = 110 pixels.
		layoutParams.width = volume * findViewById(IdResource.operation_full).getLayoutParams().width / maxVolume;
		operationPercent.setLayoutParams(layoutParams);
	}

	/**
	 * Posts the text as message 3 through the shared handler, so this can be called from
	 * background threads; the handler turns it into a visible message.
	 */
	private void showMessage(String txt) {
		Message msg = Message.obtain(handler);
		msg.what = 3;
		msg.obj = txt;
		msg.sendToTarget();
	}
	
	// 显示锁屏按钮
	private void showLockButton(boolean hideAfterShowing) {
        // The lock button lives in the activity layout and may be absent, hence the null check.
        ImageView lockButton = (ImageView) findViewById(IdResource.lock_btn);
        if (lockButton != null) {
    		lockButton.setFocusable(false);
    		lockButton.setVisibility(View.VISIBLE);
        }

        // Removing message 2 first restarts the 5-second auto-hide on each call, instead of
        // stacking timers. No timer is posted while jcPopup exists.
        if (hideAfterShowing && jcPopup == null) {
        	handler.removeMessages(2);
        	handler.sendEmptyMessageDelayed(2, 5000);
        }
	}
	
	// Shows the lock button again with its auto-hide, with a reminder while the screen is locked.
	static void onScreenLockTouch(HardVideoPlayerActivity activity) {
		// Locked or not, the lock button is shown again with its auto-hide; the text is added only
		// while locked.
		if (activity.screenLocked)
			activity.showMessage("屏幕已锁定");
		activity.showLockButton(true);
	}

	/**
	 * Re-expands the collapsed controller to screen width by popupHeight at the top-left corner.
	 * The lock button is shown without auto-hide, so callers that want the controls to disappear
	 * call scheduleHide afterwards.
	 */
	final void showController() {
		controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();
		// update location and size

		controllerPopup.update(0, 0, screenWidth, popupHeight, true);

		showHeadBar();
		
		showLockButton(false);
		
		controlsVisible = true;
	}
	
	/**
	 * The parameter index shadows the field of the same name. When validSeconds is 0 or more, the
	 * URLs are treated as expiring that many seconds after loadIntent, and only expired links are
	 * refetched before playback. A still-valid link, like a negative validSeconds, resolves on a
	 * background thread.
	 */
	private void loadVideo(int index) {
        // The status text is set before any URL work starts, so the user sees loading during
        // resolution or refetch.
        TextView requestResourcename = (TextView) findViewById(IdResource.request_resourcename);
        if (requestResourcename != null)
        	requestResourcename.setText("加载中...");
        
        if (validSeconds >= 0) {
            // Whole seconds since loadIntent. Example: validSeconds 600 and 601 seconds elapsed
            // gives a refetch, while exactly 600 still counts as valid.
            long secs = (System.currentTimeMillis() - startTimeMillis) / 1000;
            if (secs > validSeconds) {
            	Log.v(logTag, videoItems.getFirst().referer + " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
            	Log.v(logTag, "this.valid = " + validSeconds);

                // The refetch runs as PlaylistLoadTask inside a TaskRunner titled with
                // get_video_ing. EpisodeStartTask receives the requested index for success, and
                // ErrorToastTask2 handles failure.
                TaskRunner taskRunner = new TaskRunner(this);
                taskRunner.setTitle(getString(StringResource.get_video_ing));
                taskRunner.setTask(new PlaylistLoadTask(this));
                taskRunner.setSuccessCallback(new EpisodeStartTask(this, index));
                taskRunner.setErrorCallback(new ErrorToastTask2(this));
                taskRunner.execute();
            } else {
            	new Thread(new UrlResolveRunnable3(this, index)).start();
            }
        } else {
        	new Thread(new UrlResolveRunnable3(this, index)).start();
        }
	}

	// 根据滑动比例调整屏幕亮度
	void onBrightnessSlide(float percent) {
		// A window screenBrightness at or below 0 means no override is set, so the baseline is
		// assumed to be 0.5.
		if (startBrightness < 0) {
			startBrightness = getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.00f)
				startBrightness = 0.50f;
			if (startBrightness < 0.01f)
				startBrightness = 0.01f;
			operationIcon.setImageResource(DrawableResource.videoplayer_brightness_bg);
			operationOverlay.setVisibility(View.VISIBLE);
		}

		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Unlike volume, percent is added directly as a brightness fraction. A baseline of 0.5
		// plus 0.3 gives 0.8, and the result is clamped to 0.01–1.0.
		attributes.screenBrightness = startBrightness + percent;
		if (attributes.screenBrightness > 1.0f)
			attributes.screenBrightness = 1.0f;
		else if (attributes.screenBrightness < 0.01f)
			attributes.screenBrightness = 0.01f;
		getWindow().setAttributes(attributes);

		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		float fullWidth = findViewById(IdResource.operation_full).getLayoutParams().width;
		// The bar width is the brightness fraction of the full bar: 0.8 on a 150-pixel bar gives
		// 120 pixels.
		layoutParams.width = (int) (attributes.screenBrightness * fullWidth);
		operationPercent.setLayoutParams(layoutParams);
	}

	/**
	 * Keeps the field and the stored preference in step, so the next onCreate and onResume pick up
	 * the same mode. commit writes synchronously.
	 */
	private void saveFullScreenPref(boolean b) {
        isFullScreen = b;
        
        SharedPreferences sharedPreferences = this.getSharedPreferences(getString(StringResource.video_progress_settings), MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        
        editor.putBoolean(getString(StringResource.video_fullscreen_attr), isFullScreen);
        
        editor.commit();
	}
	
	/**
	 * Restarts the 5-second timer for message 1. Nothing is scheduled while jcPopup exists.
	 */
	final void scheduleHide() {
		if (jcPopup != null)
			return;
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 5000);
	}
	
	/**
	 * modeNone stretches the video to the full screen. modeOne fits it inside the screen at its
	 * own aspect ratio. Any other mode changes nothing.
	 */
	final void setScreenScale(int mode) {
		switch (mode) {
		case modeNone:
			// 全屏
			saveFullScreenPref(true);
			Log.v(logTag, "setting video scale to screenWidth:" + screenWidth
					+ " screenHeight: " + screenHeight);
			videoView.setFullScreen(true);
			videoView.setVideoScale(screenWidth, screenHeight);
			screenSizeButton.setBackgroundResource(AppResources.DrawableResource.vtmplayer_restore);
            break;
        case modeOne:
            // 原始比例
            saveFullScreenPref(false);

            int videoWidth = videoView.getVideoWidth();
            int videoHeight = videoView.getVideoHeight();

            int mWidth = screenWidth;
            int mHeight = screenHeight;

            // 如果上一个宽度大于0
            if (videoWidth > 0 && videoHeight > 0) {
                // 如果按照原始宽度比高度比例来放视频
                if (videoWidth * mHeight >= mWidth * videoHeight) {
                    mHeight = mWidth * videoHeight / videoWidth;// 宽度不变
                }
                // 按照原始高度比宽度比例来放视频
                else if (videoWidth * mHeight < mWidth * videoHeight)
                    mWidth = mHeight * videoWidth / videoHeight;// 高度不变
            }

            Log.v(logTag, "setting video scale to mWidth: " + mWidth + " mHeight: " + mHeight);
            videoView.setFullScreen(false);
            videoView.setVideoScale(mWidth, mHeight);
            screenSizeButton.setBackgroundResource(AppResources.DrawableResource.vtmplayer_fullscreen);
            break;
        }
	}

	final void hideLockButton() {
		// Message 2 is always cancelled, but the button itself stays visible while jcPopup exists.
		handler.removeMessages(2);
		
		ImageView lockButton = (ImageView) findViewById(IdResource.lock_btn);
        if (lockButton != null && jcPopup == null)
    		lockButton.setVisibility(View.GONE);
	}

	final void showHeadBar() {
		if (headPopup != null) {
			headView.setVisibility(View.VISIBLE);
			// Unlike the controller, the head bar uses a fixed 180-pixel height, not scaled by
			// density.
			headPopup.update(0, 0, screenWidth, 180, true);
		}
	}
	
	/**
	 * Returns the URL reached after following HTTP redirects. It does this by issuing a GET with
	 * browser-like headers and the optional referer, then reading the last request and target host
	 * from the HttpContext. Non-network URLs, and all URLs when isRealFilePath is 1, come back
	 * unchanged. This blocks on the network, so it must run off the main thread.
	 */
	public final String resolveRedirect(String url, String referer) {
		if (URLUtil.isNetworkUrl(url) && isRealFilePath != 1)
		{
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			HttpContext httpcontext = new BasicHttpContext();
			// some MIME types
			httpget.setHeader("Accept", "*/*");
			httpget.setHeader("Accept-Encoding", "gzip, deflate");
			httpget.setHeader("Accept-Language", "zh-cn");

			if (referer != null) {
				Log.v(logTag, "setting referer in getRedirectedUrl " + referer);
				httpget.setHeader("Referer", referer);
			}

			httpget
					.setHeader(
							"User-Agent",
							"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

			try
			{
				HttpResponse httpres = httpclient.execute(httpget, httpcontext);
				// A non-200 status is thrown and caught right below, so it is only logged; the
				// context lookup after it still runs.
				if (httpres.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)
				{
					Log.v(logTag,
							"content type is "
									+ httpres.getEntity().getContentType());
					Log.v(logTag,
							"status is " + httpres.getStatusLine().toString());
				} else
				{

					throw new IOException(httpres.getStatusLine().toString());
				}

			} catch (ClientProtocolException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			// this code does not work unless we connected above
			try
			{
				// After redirects, the context holds the last request made and its target host, so
				// the host URI plus that request's URI gives the final location. If either is
				// missing, the exception is caught and the original url is returned.
				HttpUriRequest mostRecentRequest = (HttpUriRequest) httpcontext
						.getAttribute(ExecutionContext.HTTP_REQUEST);
				HttpHost currentHost = (HttpHost) httpcontext
						.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
				url = currentHost.toURI() + mostRecentRequest.getURI();
				Log.v(logTag, "real flv is at " + url);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return url;
	}

	
	/**
	 * Starts item index from the beginning: playedTime is reset, and resumeFromSaved is set for
	 * the next onResume.
	 */
	public final void replay(int index) {
		playedTime = 0;
		resumeFromSaved = true;
		loadVideo(index);
	}
	
    
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		Log.i(logTag, "onCreate");

		// The dimensions are swapped when needed so width is the longer side, matching the
		// landscape orientation that onResume enforces.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		if (screenHeight > screenWidth) {
			int t = screenWidth;
			screenWidth = screenHeight;
			screenHeight = t;
		}

		float density = getResources().getDisplayMetrics().density;

		// 65 density-independent pixels, for example 130 pixels at density 2.0.
		popupHeight = (int) (130 * density / 2);
		
		setContentView(LayoutResource.videoplayer_hard_activity);

        // The playlist is loaded before the header is built, because the DLNA button check reads
        // the first item's URL.
        loadIntent(getIntent());

        // DeferredInitTask is queued as an idle handler on the main looper, so it runs once the
        // queue goes idle after onCreate.
        Looper.myQueue().addIdleHandler(new DeferredInitTask(this));
		
        if (!SettingsStore.hasDefaultPref(getApplication(), "videoplayer_jc")) {
        	jcView = getLayoutInflater().inflate(LayoutResource.videoplayer_jc, null);
            jcPopup = new PopupWindow(jcView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }

        headView = getLayoutInflater().inflate(LayoutResource.videoplayer_head, null);
        headPopup = new PopupWindow(headView);

        backButton = (Button) headView.findViewById(IdResource.video_back);
        backButton.setOnClickListener(new ExitClickListener2(this));
        
        screenSizeButton = (Button) headView.findViewById(IdResource.screen_size);        
        // Restores the saved screen mode so the button shows the action that switches away from
        // it.
        isFullScreen = getSharedPreferences(getString(StringResource.video_progress_settings), MODE_PRIVATE)
        		.getBoolean(getString(StringResource.video_fullscreen_attr), false);        

        if (isFullScreen)
        	screenSizeButton.setBackgroundResource(DrawableResource.vtmplayer_restore);
        else
        	screenSizeButton.setBackgroundResource(DrawableResource.vtmplayer_fullscreen);
        
        screenSizeButton.setOnClickListener(new ScreenSizeClickListener(this));

        dlnaButton = (Button) headView.findViewById(IdResource.video_dlna); 
        // The button is shown only when the isDlnaSupported string is "true", the first item is a
        // network URL, and videoType is 2 or 5. With an empty playlist, its visibility is left as
        // inflated.
        if (dlnaButton != null && videoItems.size() > 0) {
            if ("true".equals(getString(StringResource.isDlnaSupported)) && URLUtil.isNetworkUrl(videoItems.getFirst().url)
            		&& (videoType == 2 || videoType == 5)){
            	dlnaButton.setVisibility(View.VISIBLE);
            	dlnaButton.setOnClickListener(new DlnaClickListener(this));
            } else
            	dlnaButton.setVisibility(View.GONE);
        }
        
        subjectText = (TextView) headView.findViewById(IdResource.video_subject);
        urlText = (TextView) headView.findViewById(IdResource.video_url_path);

        videoView = (VideoView) findViewById(IdResource.VideoView01);

        controllerView = getLayoutInflater().inflate(LayoutResource.videoplayer_controller, null);
        // Created with zero size. showController and hideController later resize it through
        // update.
        controllerPopup = new PopupWindow(controllerView, 0, 0, true);

        durationText = (TextView) controllerView.findViewById(IdResource.duration);
        playedText = (TextView) controllerView.findViewById(IdResource.has_played);

        controllerPopup.setOutsideTouchable(true);
        controllerView.setFocusableInTouchMode(true);
        controllerView.setBackgroundDrawable(new BitmapDrawable());

        controllerView.setOnKeyListener(new ControllerKeyListener(this));
        
        TextView decodeModeText = (TextView)controllerView.findViewById(IdResource.videoplayer_decode_mode);
        if (decodeModeText != null) {
        	decodeModeText.setText(getString(StringResource.hard_decode));
	        decodeModeText.setOnClickListener(new SoftDecodeSwitchClickListener(this));
        }
        
        prevButton = (ImageButton) controllerView.findViewById(IdResource.btn_prev);
        rewindButton = (ImageButton) controllerView.findViewById(IdResource.btn_rewind);
        playButton = (ImageButton) controllerView.findViewById(IdResource.btn_play);
        forwardButton = (ImageButton) controllerView.findViewById(IdResource.btn_forward);
        nextButton = (ImageButton) controllerView.findViewById(IdResource.btn_next);

        prevButton.setOnClickListener(new HardPreviousClickListener(this));
        nextButton.setOnClickListener(new HardNextClickListener(this));
        playButton.setOnClickListener(new HardPlayPauseClickListener(this));
        rewindButton.setOnClickListener(new ControlsClickListener(this));
        forwardButton.setOnClickListener(new HardPlayerClickListener(this));

        seekBar = (SeekBar) controllerView.findViewById(IdResource.seekbar);
        // Live streams cannot seek, so the bar is disabled before its listener is attached.
        if (isLive) seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Fed from onTouchEvent; events it consumes skip the ACTION_UP handling there.
        gestureDetector = new GestureDetector(new HardVideoPlayerGestureListener(this));

        videoView.setOnPreparedListener(new HardPreparedListener(this));
        videoView.setOnSeekCompleteListener(new HardSeekCompleteListener(this));

        videoView.setMySizeChangeLinstener(new HardControllerToggleListener(this));
        videoView.setOnErrorListener(new HardErrorListener(this));
                
        videoView.setOnCompletionListener(new PlaybackCompletionListener2(this));
        
        clockText = (TextView) headView.findViewById(IdResource.currenthourminute);
        if (clockText != null) {
            // The current HH:mm time is shown at once. MinuteTickRunnable then drives later
            // updates through ClockHandler2, and onDestroy interrupts that thread.
            String time = DateUtils.formatDate(new Date(), "HH:mm");
            clockText.setText(time);

            ClockHandler2 clockHandler = new ClockHandler2(this);
            clockThread = new Thread(new MinuteTickRunnable(this, clockHandler));
            clockThread.start();
        }
        
        batteryText = (TextView) headView.findViewById(IdResource.batterychange);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        
        //隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
       
        operationOverlay = findViewById(IdResource.operation_volume_brightness);  
        operationIcon = (ImageView) findViewById(IdResource.operation_bg);  
        operationPercent = (ImageView) findViewById(IdResource.operation_percent);  
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);  
        // Upper bound used by onVolumeSlide for clamping and for the bar width.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        ImageView lockButton = (ImageView) findViewById(IdResource.lock_btn); 
		if (lockButton != null) {
			// screenLocked is always false at this point, so the unlocked image is chosen.
			// showLockButton(true) starts the button's 5-second auto-hide.
			if (screenLocked)
				lockButton.setImageResource(DrawableResource.locked);
			else
				lockButton.setImageResource(DrawableResource.unlocked);
			showLockButton(true);
			lockButton.setOnClickListener(new LockToggleListener(this, lockButton));
		}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuResource.videoplayeractivitymenu, menu);

        return true;
    }

    /**
     * Holds 0 or 1. The first back press sets it to 1 and posts message 4 after 2 seconds; a
     * second press while it is 1 leaves the player.
     */
    int backPressCount = 0;
	
	Handler touchHandler = new HideViewHandler(this);

	Handler handler = new ProgressHandler2(this);
	
    @Override
    protected void onDestroy() {
        Log.i(logTag, "onDestroy");
        // Saves the same progress keys as onPause. Live streams, empty playlists and blank
        // referers are skipped. Example: referer abc with videoType 2 gives the keys
        // abc_2_position and abc_2_playedTime.
        if (videoItems != null && videoItems.size() > 0 && referer != null && referer.trim().length() > 0 && !isLive){
        
		    SharedPreferences sharedPreferences = this.getSharedPreferences(getString(StringResource.video_progress_settings), MODE_PRIVATE);

		    SharedPreferences.Editor editor = sharedPreferences.edit();
		    editor.putInt(referer + "_" + videoType + "_position", currentIndex);
            editor.putInt(referer + "_" + videoType + "_playedTime", playedTime);
		    editor.commit();
        }
        
	    // Only messages 0 and 1 are cancelled here, and the clock thread is interrupted, before
	    // the views are torn down.
	    handler.removeMessages(0);
	    handler.removeMessages(1);
	    if (clockThread != null) clockThread.interrupt();
                
        // Unregistering is wrapped in a try block, so a receiver that is no longer registered does
        // not abort teardown.
        try {
        	if (batteryReceiver != null) 
        		unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
        	e.printStackTrace();
		}

        if (headPopup != null) {
		    headPopup.dismiss();
        }
        
        if (controllerPopup != null) {
		    controllerPopup.dismiss();
        }
		// Playback is stopped last, just before super.onDestroy.
		if (videoView != null)
			videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	// While locked, every key, back included, is consumed.
    	if (screenLocked) {
			showMessage("屏幕已锁定");
			showLockButton(true);
    		return true;
    	}  
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK && backPressCount == 0) {
    		// When the guide popup is up, the first back press clicks its view and does not start
    		// the exit countdown.
    		if (jcPopup != null)
    			jcView.performClick();
    		else {
	    		handler.removeMessages(4);
	    		showMessage("再按一次返回退出播放器");
	    		backPressCount = 1;
	    		handler.sendEmptyMessageDelayed(4, 2000);
    		}
    		return true;
    	}  
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK && backPressCount == 1) {
    		backPressCount = 0;
    		// Before finishing, detail-launched playback sends an intent with a fixed action and
    		// package-name data, cleared to the top and carrying index 0.
    		if (isDetailPlay) {
        		//返回首页界面
		        Intent intent = new Intent();
		        intent.setAction("com.kuaishou.index");
		        intent.setData(Uri.parse(getApplicationContext().getPackageName() + ":"));
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.putExtra("index", 0);
		        startActivity(intent);
    		}
    		finish();
    		return true;
    	}
    	
        // Despite its name, this flag also covers back, menu and call keys. Those skip the
        // controller toggling below and fall through to the default handling.
        boolean isKeyVolume = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_ENDCALL;  
		   
        if (videoView != null && controllerPopup != null && !isKeyVolume) {
            // Headset and play/pause keys toggle playback. Pausing shows the controls and playing
            // hides them.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            	if (videoView.isPlaying()) {
            		videoView.pause();
                	showController();
                } else {
                    videoView.start();
                    hideController();
                }
            	return true;
            }
            
            // MEDIA_STOP pauses only while playing. Any other key toggles the controller, and
            // showing it also schedules the auto-hide.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()) {
        		videoView.pause();
            	showController();
            } else if (controlsVisible)
				hideController();
			else {
				showController();
				scheduleHide();
			}
        } else if (keyCode == KeyEvent.KEYCODE_BACK)
            hideController();
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.v(logTag, "handling new Intent");
        // No playback starts here. The onResume that follows sees resumeFromSaved with the new
        // playlist and loads saved progress or the first item.
        resumeFromSaved = true;
        this.loadIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == IdResource.menu_video_chapters) {
        	// Opening the chapter list pauses playback and shows the play icon.
        	// ChapterSelectListener and ResumePlaybackListener handle the dialog's choices.
        	ChapterSelectListener chapterSelectListener = new ChapterSelectListener(this);
            Dialog dialog = new AlertDialog.Builder(this).setTitle(StringResource.select_chapter_dialog_title)
                .setItems(chapterNames, chapterSelectListener)
                .setPositiveButton(StringResource.select_chapter_dialog_back, new ResumePlaybackListener(this))			
                .create();
            videoView.pause();
            playButton.setImageResource(DrawableResource.vtmplayer_play);
            dialog.show();
        }
        else if (item.getItemId() == IdResource.menu_video_reload) {
            this.replay(this.currentIndex);
        }else if (item.getItemId() == IdResource.menu_video_resize) {
            // Switches to the opposite of the current mode; each branch stores the new choice.
            if (isFullScreen) setScreenScale(modeOne); else setScreenScale(modeNone);
        } else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    protected void onPause() {
        // The position is captured before pausing and saved under the same keys onDestroy uses, so
        // onResume can resume there in a later session.
        resumeFromSaved = false;
        playedTime = videoView.getCurrentPosition();
        Log.i(logTag, "onPause " + playedTime);
        videoView.pause();
        playButton.setImageResource(DrawableResource.vtmplayer_play);
        if (videoItems != null && videoItems.size() > 0 && referer != null && referer.trim().length() > 0 && !isLive){
        
		    SharedPreferences sharedPreferences = this.getSharedPreferences(getString(StringResource.video_progress_settings), MODE_PRIVATE);
		    
		    SharedPreferences.Editor editor = sharedPreferences.edit();
		    editor.putInt(referer + "_" + videoType + "_position", currentIndex);
		    editor.putInt(referer + "_" + videoType + "_playedTime", playedTime);		
		    editor.commit();
        }
        
        super.onPause();

        com.umeng.a.a_2.a(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 屏幕大小
        if (isFullScreen) {
            // The menu title names the mode the item will switch to, the opposite of the current
            // one.
            menu.findItem(IdResource.menu_video_resize).setTitle(StringResource.original_screen_text);
        } else {
            menu.findItem(IdResource.menu_video_resize).setTitle(StringResource.full_screen_text);
        }
        
        return true;
    }

    @Override
    protected void onResume() {

        Log.i(logTag, "onResume");

        // Forces landscape each time the activity resumes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // A video that is already playing is left alone. Saved progress is consulted only when
        // resumeFromSaved is set.
        if (videoView.isPlaying()) {
            Log.v(logTag, "mVideoView isPlaying");
        } else if (resumeFromSaved) {
            if (videoItems != null && videoItems.size() > 0) {
                try {
            		SharedPreferences sharedPreferences = this.getSharedPreferences(getString(StringResource.video_progress_settings), MODE_PRIVATE);
            		isFullScreen = sharedPreferences.getBoolean(getString(StringResource.video_fullscreen_attr), false);
            		int pos = sharedPreferences.getInt(referer + "_" + videoType + "_position", -1);
            		int time = sharedPreferences.getInt(referer + "_" + videoType + "_playedTime", -1);
                    // A saved index is used only when it fits the current playlist and the item is
                    // not live with a blank referer. Otherwise playback starts at item 0 from the
                    // beginning.
                    if (pos != -1 && time != -1 && pos >= 0 && pos < videoItems.size() && referer != null && referer.trim().length() > 0 && !isLive) {
                    // resuming previously played file
                    	playedTime = time;
                    	this.loadVideo(pos);
                    } else replay(0);

                    Log.v(logTag, "resume at position " + pos + " playedTime " + time + " by " + getString(StringResource.video_progress_settings));
                } catch (Exception e) {
            		// When reading fails, for example getInt throwing because a key holds another
            		// type, the whole settings file is cleared, including the full-screen flag,
            		// and the first item starts.
            		SharedPreferences sharedPreferences = this.getSharedPreferences(getString(StringResource.video_progress_settings), MODE_PRIVATE);
            
            		SharedPreferences.Editor editor = sharedPreferences.edit();
            		editor.clear();
            		editor.commit();
            		
            		replay(0);
                }
            }
        }
        super.onResume();

        com.umeng.a.a_2.b(this);
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
    
    	// When the gesture detector consumes an event, the ACTION_UP reset below is skipped.
    	if (gestureDetector.onTouchEvent(event))  
			return true;
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// Clearing the baselines ends the slide gesture, so the next slide captures fresh
				// volume and brightness values. Message 0 goes to touchHandler after 500 ms,
				// restarting on each lift.
				startVolume = -1;
				startBrightness = -1F;
				touchHandler.removeMessages(0);
				touchHandler.sendEmptyMessageDelayed(0, 500);
				break;
		}
		
		return super.onTouchEvent(event);
    }

    @SuppressWarnings("all")  
    public  final class VideoItem implements Cloneable {

        final String title, url;
        final String referer;

        public VideoItem(String title, String url, String referer) {
            this.title = new String(title);
            this.url = new String(url);
            if (referer != null) {
            	this.referer = new String(referer);
            } else
            	this.referer = null;
        }

        @Override
        public final Object clone() {
            VideoItem o = null;
            try {
                o = (VideoItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }
}
