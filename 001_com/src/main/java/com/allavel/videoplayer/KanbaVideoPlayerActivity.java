/*
 * Runs a full-screen landscape video player. readIntent turns the launching intent's extras into a
 * queue of PlayItem entries, chapter titles and, for live channels, quality labels. startPlayback
 * then resolves the chosen item on a background thread, or reloads expired urls through a
 * TaskRunner. Progress is stored in the preferences named by video_progress_settings under keys
 * built from referer and videoType: onPause and onDestroy write it, and onResume reads it back to
 * pick the item and time to restart from. Controls sit in two PopupWindows shown and hidden
 * through delayed mainHandler messages, and most behaviour lives in small listener, handler and
 * runnable classes that receive this activity and use its package-private fields.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import com.allavel.common.DateUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.common.model.ContentInfo;
import com.allavel.common.model.EpisodeInfo;
import com.allavel.common.model.SeriesInfo;

import io.vov.vitamio.LibsChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class KanbaVideoPlayerActivity extends BaseActivity {
	
	Context context = this;
	
	private View headView = null;
	
	PopupWindow headPopup = null;
	
	private View controllerView = null;
	
	PopupWindow controllerPopup = null;
	
	/**
	 * Static, so the landscape-normalized size measured in onCreate is shared by every instance of
	 * the activity; after onCreate the width holds the longer side.
	 */
	private static int screenWidth = 0;

	private static int screenHeight = 0;

	/**
	 * Controller bar height in pixels, set in onCreate from the display density; with density 2.0
	 * it is 130.
	 */
	private static int popupHeight = 0;
	
	TextView durationText = null;
	
	TextView playedText = null;

    SeekBar seekBar = null;
    
    /**
     * readIntent overwrites this and defaults to true when the isOnline extra is missing.
     */
    boolean isOnline = false;

    /**
     * The type codes that getVideoType returns for flv, mp4 and m3u8. Elsewhere the code compares
     * videoType with literals such as 2 and 5.
     */
    private final int unknownType = 0;
    private final int flvType = 1;
    private final int mp4Type = 2;
    private final int m3u8Type = 3;
    private final int rtspType = 4;
    
	/**
	 * onKeyDown uses this to choose between hiding and showing the bar; hideControls clears it
	 * only when the popup is showing.
	 */
	boolean controllerVisible = true;

	private ImageButton prevButton = null;
	private ImageButton rewindButton = null;
	ImageButton playButton = null;
	private ImageButton forwardButton = null;
	private ImageButton nextButton = null;

	VitamioVideoView videoView = null;

	TextView subjectText = null;

	TextView urlPathText = null;
	
	TextView batteryText;
	
	TextView timeText;
	Thread clockThread;
	
	View operationView;
	ImageView operationBg;
	ImageView operationPercent;
	AudioManager audioManager;
	int maxVolume;
	
	View jcView;

	private Button backButton;

	private Button screenSizeButton;
	
	Button changeResourceButton;
	
	private Button dlnaButton;
	
	private GestureDetector gestureDetector = null;

	String tag = "KanbaVideoPlayerActivity";

	/**
	 * Play queue that every readIntent call rebuilds; savedPosition and the restored preference
	 * position are indexes into it.
	 */
	public LinkedList<PlayItem> playItems = new LinkedList<PlayItem>();
	
	ArrayList<ContentInfo> playList;
	
	private int itemPosition = -1;
	
	/**
	 * Index into playList, parsed from the selectedPosition extra and advanced by playNextVideo.
	 */
	int selectedPosition;

	/**
	 * Holds one entry per PlayItem in queue order, used as the items of the chapter dialog.
	 */
	CharSequence[] chapterTitles = null;
	
	int playIndex;

	/**
	 * Index of the PlayItem last played, persisted by onPause and onDestroy. A stored -1 makes
	 * onResume fall back to the first item.
	 */
	int savedPosition = -1;

	/**
	 * Playback position captured from the video view in onPause and persisted with savedPosition;
	 * resetAndPlay sets it back to 0.
	 */
	int playedTime = 0;
	
	String currentUrl;
	
	boolean isFullScreen = false;
	
	boolean canResume = true;

	/**
	 * Lifetime in seconds of the intent's urls, counted from loadTime. A negative value means
	 * startPlayback never checks expiry.
	 */
	int validSeconds = -1;

	long loadTime = 0;

	/**
	 * Defaults to 2, the mp4 code. It is part of the progress preference keys, so one referer
	 * opened with two types keeps two separate progress records.
	 */
	int videoType = 2;
	
	/**
	 * When 1, getRedirectedUrl returns urls unchanged and makes no network request.
	 */
	int isRealFilePath = 0;

	long assetId = 0;
	
	int assetType = 0;
	
	long itemId = 0;
	
	String assetName = "";
	
	String tvCode = "";
	
	String reportExtra = "";
	
	long index = 0;
	
	String showTime = "";
	
	/**
	 * Maps each generated label in qualityLabels to its EpisodeInfo; the labels cannot collide
	 * because each contains its own source number.
	 */
	Map<String, EpisodeInfo> qualityMap = new HashMap<String, EpisodeInfo>();
	
	ArrayList<EpisodeInfo> playUrlInfos = new ArrayList<EpisodeInfo>();
	
	boolean isLive = false;
	
	private String sortType= "";
	
	List<String> liveshowList;
	
	String[] qualityLabels;
	
	String referer = "";
	
	/**
	 * While true, onKeyDown consumes every key and only shows a reminder and the lock button.
	 */
	boolean isLocked = false;
	
	/**
	 * Volume and brightness at the start of the current slide gesture. -1 means no gesture is
	 * running, and onTouchEvent resets both on ACTION_UP.
	 */
	int initialVolume = -1;
	
	float initialBrightness = -1;
	
	/**
	 * Created only while the videoplayer_jc preference has no default. While it exists,
	 * showLockButton schedules no timeout, hideLockButton leaves the button visible, and the first
	 * back press clicks jcView.
	 */
	PopupWindow lockPopup = null;
	
	Map<String, String> extraMap = null;
	
	ArrayList<EpisodeInfo> candidateList = null;
	
	SeriesInfo account = null;
	
	/**
	 * playNextVideo sets this to 1.
	 */
	int playMode = 0;

	SystemConfigManager helper = null;
	
	SiteRuleManager config = null;

	private BroadcastReceiver batteryReceiver = new BatteryChangeReceiver(this);
	
	Handler progressHandler = new ResourceChooserHandler(this);
	
	Handler touchHandler = new HideLoadingHandler(this);

	/**
	 * Message codes posted from this class: 1 is the delayed request from scheduleHideControls
	 * that hideControls cancels, 2 is the lock button timeout, 3 carries a text in obj, and 4
	 * follows a first back press after 2 s.
	 */
	Handler mainHandler = new PlayerUiHandler(this);
	
	/**
	 * Holds 0 or 1. A first back press sets it to 1, and a second press while it is still 1
	 * finishes the activity.
	 */
	int backPressCount = 0;
	
	
	/** Called when the activity is first created and everything *is*
	 ready. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Log.i(tag, "onCreate");

		// Returns before any view, listener or receiver is set up when the native player libraries
		// are not yet available.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		// Swaps the sides so screenWidth is the longer one, since onResume forces landscape even
		// if the display was measured in portrait.
		if (screenHeight > screenWidth) {
			int tmp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = tmp;
		}

		// the conversion factor is 130 / 2
		popupHeight = (int) (130.0f * getResources().getDisplayMetrics().density / 2.0f);

		// first stage
		setContentView(AppResources.LayoutResource.videoplayer_soft_activity);

		// second stage- Initialize parameters
		this.readIntent(getIntent());
		
		// Restores the live channel list that onSaveInstanceState stored under the same key.
		if (icicle != null) {
			liveshowList = icicle.getStringArrayList("liveshowList");
		}

		// An idle handler cannot run while onCreate is still on the main thread, so it runs after
		// this setup returns and the queue first goes idle.
		Looper.myQueue().addIdleHandler(new KanbaIdleHandler(this));
		
		//初始化jcView
		if (!SettingsStore.hasDefaultPref(getApplication(), "videoplayer_jc")) {
			jcView = getLayoutInflater().inflate(
					AppResources.LayoutResource.videoplayer_jc, null);
			lockPopup = new PopupWindow(jcView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		headView = getLayoutInflater().inflate(
				AppResources.LayoutResource.videoplayer_head, null);
		headPopup = new PopupWindow(headView);

		this.backButton = (Button) headView
				.findViewById(AppResources.IdResource.video_back);
		backButton.setOnClickListener(new KanbaExitClickListener(this));

		this.screenSizeButton = (Button) headView
				.findViewById(AppResources.IdResource.screen_size);
		
		// load from preference stage1 - load saved full screen status
		isFullScreen = getSharedPreferences(
				getString(AppResources.StringResource.video_progress_settings), 0)
				.getBoolean(
						getString(AppResources.StringResource.video_fullscreen_attr),
						false);
		// Reads the same flag that saveFullScreenState writes, so the button shows the restore
		// icon when the last session ended in full screen.
		if (isFullScreen) {
			screenSizeButton
					.setBackgroundResource(AppResources.DrawableResource.vtmplayer_restore);
		} else {
			screenSizeButton
					.setBackgroundResource(AppResources.DrawableResource.vtmplayer_fullscreen);
		}
		
		this.screenSizeButton.setOnClickListener(new FullScreenToggleListener(this));
		
		this.dlnaButton = (Button) headView.findViewById(AppResources.IdResource.video_dlna);
		// This runs after readIntent, so playItems already holds the intent's urls. The button
		// shows only when the isDlnaSupported string is the text true, the first url is a network
		// url and the type is 2 or 5. With an empty queue the laid-out visibility is left as is.
		if (dlnaButton != null && playItems.size() > 0) {
			if ("true".equals(getString(AppResources.StringResource.isDlnaSupported)) &&
			URLUtil.isNetworkUrl(playItems.getFirst().url) &&
			(videoType == 2 || videoType == 5)) {
				dlnaButton.setVisibility(View.VISIBLE);
				dlnaButton.setOnClickListener(new DlnaLaunchListener(this));
			} else {
				dlnaButton.setVisibility(View.GONE);
			}
		}

		this.subjectText = (TextView) headView
				.findViewById(AppResources.IdResource.video_subject);

		this.urlPathText = (TextView) headView
				.findViewById(AppResources.IdResource.video_url_path);

		videoView = (VitamioVideoView) this
				.findViewById(AppResources.IdResource.VideoView01);
		
		//动态设置缓冲区的大小
        if(SettingsStore.getBufferSize(getApplication()) > 0){
        	// The buffer size doubles with each setting step: 1 gives 256, 2 gives 512 and 3 gives
        	// 1024. A setting of 0 or less keeps the view's default.
        	int BUFFER_SIZE = (int) Math.pow(2, (SettingsStore.getBufferSize(getApplication()) - 1)) * 256;
        	videoView.setBufferSize(BUFFER_SIZE);
        }

		controllerView = getLayoutInflater().inflate(
				AppResources.LayoutResource.videoplayer_controller, null);
		// Created with zero size. showControls later grows it to screenWidth by popupHeight, and
		// hideControls shrinks it back to zero rather than dismissing it.
		this.controllerPopup = new PopupWindow(controllerView, 0, 0, true);

		// bind events to ui
		durationText = (TextView) controllerView
				.findViewById(AppResources.IdResource.duration);
		playedText = (TextView) controllerView
				.findViewById(AppResources.IdResource.has_played);

		controllerPopup.setOutsideTouchable(true);
		controllerView.setFocusableInTouchMode(true);
		controllerView.setBackgroundDrawable(new BitmapDrawable());

		controllerView.setOnKeyListener(new BackKeyListener(this));

		Button button = (Button) controllerView
				.findViewById(AppResources.IdResource.videoplayer_decode_mode);
		if (button != null) {
			// The decode-mode switch is hidden for live streams, and its label is reset to the
			// soft decode text in both cases.
			if (isLive) {
				button.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);
			}
			button.setText(context.getString(AppResources.StringResource.soft_decode));
			button.setOnClickListener(new HardDecodeSwitchListener(this));
		}
		
		//清晰度切换按钮
		changeResourceButton = (Button) controllerView.findViewById(AppResources.IdResource.liveshow_change_resource);
		if (changeResourceButton != null) {
			// The quality switch appears only for live streams with at least two labels from
			// readIntent; a single source leaves it hidden.
			if (isLive && qualityLabels != null && 1 < qualityLabels.length) {
				changeResourceButton.setVisibility(View.VISIBLE);
			} else {
				changeResourceButton.setVisibility(View.GONE);
			}
			changeResourceButton.setOnClickListener(new HandlerMessageClickListener(this));
		}
		
		if (isLive) {
			new Thread(new LiveChannelListLoader(this)).start();
		}

		prevButton = (ImageButton) controllerView
				.findViewById(AppResources.IdResource.btn_prev);
		rewindButton = (ImageButton) controllerView
				.findViewById(AppResources.IdResource.btn_rewind);
		playButton = (ImageButton) controllerView
				.findViewById(AppResources.IdResource.btn_play);
		forwardButton = (ImageButton) controllerView
				.findViewById(AppResources.IdResource.btn_forward);
		nextButton = (ImageButton) controllerView
				.findViewById(AppResources.IdResource.btn_next);

		prevButton.setOnClickListener(new PreviousClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		playButton.setOnClickListener(new KanbaPlayPauseClickListener(this));
		rewindButton.setOnClickListener(new KanbaRewindClickListener(this));
		forwardButton.setOnClickListener(new KanbaForwardClickListener(this));

		seekBar = (SeekBar) controllerView
				.findViewById(AppResources.IdResource.seekbar);
		
		// Live streams cannot seek, so the seek bar is disabled and the rewind and forward buttons
		// are made invisible while keeping their layout space.
		if (isLive) {
			seekBar.setEnabled(false);
			forwardButton.setVisibility(View.INVISIBLE);
			rewindButton.setVisibility(View.INVISIBLE);
		}
		seekBar.setOnSeekBarChangeListener(new KanbaSeekBarListener(this));

		// onTouchEvent feeds this detector; any gesture it consumes skips the ACTION_UP reset
		// there.
		gestureDetector = new GestureDetector(new KanbaGestureListener(this));

		videoView.setOnPreparedListener(new KanbaPreparedListener(this));
		videoView.setOnInfoListener(new KanbaInfoListener(this));
		videoView.setOnSeekCompleteListener(new KanbaSeekCompleteListener(this));
		videoView.setMySizeChangeLinstener(new KanbaVideoViewCallback(this));
		videoView.setOnErrorListener(new KanbaErrorListener(this));
		videoView.setOnCompletionListener(new KanbaCompletionListener(this));
		
		timeText = (TextView) headView.findViewById(AppResources.IdResource.currenthourminute);
		if (timeText != null) {
			// The clock shows the current hour and minute at once, then a background thread posts
			// updates through KanbaClockHandler; onDestroy interrupts that thread.
			String currentTime = DateUtils.formatDate(new Date(), "HH:mm");
			timeText.setText(currentTime);
			KanbaClockHandler handler = new KanbaClockHandler(this);
			clockThread = new Thread(new KanbaMinuteTickRunnable(this, handler));
			clockThread.start();
		}
		
		batteryText = (TextView) headView.findViewById(AppResources.IdResource.batterychange);
		// The battery broadcast is sticky, so the last battery state arrives right after
		// registering; onDestroy unregisters the receiver.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		operationView = findViewById(AppResources.IdResource.operation_volume_brightness);
		operationBg = (ImageView) findViewById(AppResources.IdResource.operation_bg);
		operationPercent = (ImageView) findViewById(AppResources.IdResource.operation_percent);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Upper bound for the volume arithmetic in onVolumeSlide.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		ImageView lock = (ImageView) findViewById(AppResources.IdResource.lock_btn);
		if (lock != null) {
			if (isLocked) {
				lock.setImageResource(AppResources.DrawableResource.locked);
			} else {
				lock.setImageResource(AppResources.DrawableResource.unlocked);
			}
			
			// Shows the lock button and starts its 5 s hide timeout, except when lockPopup exists.
			showLockButton(true);
			lock.setOnClickListener(new KanbaLockToggleClickListener(this, lock));
		}
		
		// Player setup starts on a background thread as the last step, after every view and
		// listener above is wired.
		new Thread(new KanbaPlayerInitRunnable(this)).start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater blowup = getMenuInflater();
		blowup.inflate(AppResources.MenuResource.videoplayeractivitymenu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy");

        // Saves progress with the same two keys as onPause. Nothing is saved for live streams, an
        // empty queue or a blank referer, because the referer is part of each key.
        if (playItems != null && playItems.size() > 0 && referer != null && referer.trim().length() > 0 && !isLive) {
			SharedPreferences video_progress_settings = getSharedPreferences(
					getString(AppResources.StringResource.video_progress_settings),
					0);
			SharedPreferences.Editor editor = video_progress_settings.edit();
			editor.putInt(referer + "_" + videoType + "_position",
					savedPosition);
			editor.putInt(referer + "_" + videoType + "_playedTime",
					playedTime);

			editor.commit();
        }
        
        // Drops pending code 0 and code 1 messages; the other codes are not removed here.
        mainHandler.removeMessages(0);
        mainHandler.removeMessages(1);
        if (clockThread != null) clockThread.interrupt();
        
        // unregisterReceiver throws if the receiver was never registered, as happens when onCreate
        // returned after the library check; the exception is only printed.
        try {
        	if (batteryReceiver != null) {
        		unregisterReceiver(batteryReceiver);
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        if (headPopup != null) {
        	headPopup.dismiss();
        }
        
        if (controllerPopup != null) {
        	controllerPopup.dismiss();
        }
        
        if (videoView != null) {
        	videoView.stopPlayback();
        }
		
        //如果是上次观看的直播要上传播放次数 播放结束
        if (isLive && reportExtra != null && reportExtra.trim().length() > 0) {
        	// Sends the end-of-playback count (type 1) for a live channel that has report data;
        	// readIntent sent the start count with type 0.
        	reportPlayback(tvCode, 1, reportExtra);
        }
        
        releaseNonUIResources();
        
		super.onDestroy();
	}

	private void releaseNonUIResources() {
		liveshowList = null;
		extraMap = null;
		candidateList = null;
		account = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A locked screen consumes every key, including back and volume keys.
		if (isLocked) {
			showMessage("屏幕已锁定");
			showLockButton(true);
			return true;
		}
		
		// Back needs two presses. The first sets backPressCount and posts code 4 after 2 s, and
		// the second, while the count is still 1, finishes. With lockPopup present the first press
		// clicks jcView instead and leaves the count at 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressCount == 0) {
				if (lockPopup != null) {
					jcView.performClick();
				} else {
					// 每次初始化时mHandler都删除该事件，保证每次进来都是一样的
					mainHandler.removeMessages(4);
					showMessage("再按一次返回退出播放器");
					backPressCount = 1;
					mainHandler.sendEmptyMessageDelayed(4, 2000);
				}
				
				return true;
			}
			
			if (backPressCount == 1) {
				backPressCount = 0;
				finish();
				return true;
			}
		}
		
		// All keys except back, volume, menu and call keys act on the controls. Headset hook and
		// play/pause switch between playing with hidden controls and paused with shown controls.
		// Stop pauses a playing video, and any other key flips the controller bar, scheduling a
		// hide when it opens.
		if (keyCode != KeyEvent.KEYCODE_BACK &&
			keyCode != KeyEvent.KEYCODE_VOLUME_UP && 
			keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
			keyCode != KeyEvent.KEYCODE_MENU &&
			keyCode != KeyEvent.KEYCODE_CALL &&
			keyCode != KeyEvent.KEYCODE_ENDCALL &&
			videoView != null && controllerPopup != null) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (videoView.isPlaying()) {
					videoView.pause();
					showControls();
				} else {
					videoView.start();
					hideControls();
				}
				
				return true;
			}
			
			if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()) {
				videoView.pause();
				showControls();
			} else if (controllerVisible) {
				hideControls();
			} else {
				showControls();
				scheduleHideControls();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideControls();
		}
		
		// The key is still passed on after handling, so volume keys keep changing the system
		// volume.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.v(tag, "handling new Intent");

		// Rebuilds the queue from the new intent and sets canResume, so the onResume that follows
		// restarts playback from the saved or first item.
		canResume = true;

		this.readIntent(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == AppResources.IdResource.menu_video_chapters) {
			// show chapter list
			ChoiceDismissListener listener = new ChoiceDismissListener(this);
			AlertDialog ad = new AlertDialog.Builder(this)
					.setTitle(
							AppResources.StringResource.select_chapter_dialog_title)
					.setItems(chapterTitles, listener)
					.setPositiveButton(
							AppResources.StringResource.select_chapter_dialog_back,
							new ResumePlayListener(this))
					.create();

			videoView.pause();
			playButton.setImageResource(AppResources.DrawableResource.vtmplayer_play);
			ad.show();
			return true;
		} else if (item.getItemId() == AppResources.IdResource.menu_video_reload) {
			// Restarts the item at savedPosition from time 0.
			resetAndPlay(savedPosition);
			return true;
		} else if (item.getItemId() == AppResources.IdResource.menu_video_resize) {
			// From full screen this switches to aspect fit (scale 1); otherwise it switches to
			// fill (scale 0).
			if (isFullScreen) {
				setScreenScale(1);
			} else {
				setScreenScale(0);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Clearing canResume keeps the next onResume from restarting playback on its own;
		// onNewIntent and resetAndPlay set it back to true.
		canResume = false;

		// The position is read before pausing, so the saved time is where the user left off.
		playedTime = videoView.getCurrentPosition();
		Log.i(tag, "onPause " + playedTime);

		videoView.pause();
		playButton.setImageResource(AppResources.DrawableResource.vtmplayer_play);

        if (playItems != null && playItems.size() > 0 && referer != null && referer.trim().length() > 0 && !isLive) {
			// save playedTime
			SharedPreferences video_progress_settings = getSharedPreferences(
					getString(AppResources.StringResource.video_progress_settings),
					0);
			SharedPreferences.Editor editor = video_progress_settings.edit();
			// With referer r and videoType 2 the keys are r_2_position and r_2_playedTime.
			editor.putInt(referer + "_" + videoType + "_position",
					savedPosition);
			editor.putInt(referer + "_" + videoType + "_playedTime",
					playedTime);

			editor.commit();
        }
		
		super.onPause();

		com.umeng.a.a_2.a(this);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The title names the mode the resize item will switch to.
		if (isFullScreen) {
			menu.findItem(AppResources.IdResource.menu_video_resize).setTitle(
					AppResources.StringResource.original_screen_text);
		} else {
			menu.findItem(AppResources.IdResource.menu_video_resize).setTitle(
					AppResources.StringResource.full_screen_text);
		}

		return true;
	}

	@Override
	protected void onResume() {
		
		Log.i(tag, "onResume");
		
		// Forces landscape, which matches the swapped screen size from onCreate.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		if (videoView.isPlaying()) {
			Log.v(tag, "mVideoView isPlaying");
		} else {

			if (canResume) {
				if (playItems != null && playItems.size() > 0) {

					try {

						// load from preference stage1-2 - load saved video
						// states
						SharedPreferences video_progress_settings = getSharedPreferences(
								getString(AppResources.StringResource.video_progress_settings),
								0);
						// Refreshes isFullScreen from the stored flag before deciding where to
						// resume.
						isFullScreen = video_progress_settings.getBoolean(
								getString(AppResources.StringResource.video_fullscreen_attr),
								false);
						
						int position = video_progress_settings.getInt(
								referer + "_" + videoType + "_position", -1);
						int playedTime = video_progress_settings.getInt(
								referer + "_" + videoType + "_playedTime", -1);
						// Falls back to item 0 from the start when no time was saved, the saved
						// index is outside the current queue, the referer is blank or the stream
						// is live. For example, a saved position of 3 with a two-item queue
						// restarts at item 0.
						if (playedTime == -1 || position < 0 || position >= playItems.size() || referer == null || referer.trim().length() <= 0 || isLive) {
							resetAndPlay(0);
						} else {
							// The local playedTime hides the field, so the restored value is
							// copied into the field explicitly before startPlayback runs.
							this.playedTime = playedTime;
							startPlayback(position);
						}
						Log.v(tag, "resume at position " + position
								+ " playedTime " + playedTime + " by "
								+ getString(AppResources.StringResource.video_progress_settings));
					} catch (Exception e) {
						// something is wrong here, clean the saved info
						SharedPreferences video_progress_settings = getSharedPreferences(
								getString(AppResources.StringResource.video_progress_settings),
								0);
						SharedPreferences.Editor editor = video_progress_settings
								.edit();
						// Any failure clears every entry of the settings file, including the
						// full-screen flag, and then playback starts from the first item.
						editor.clear();
						editor.commit();

						resetAndPlay(0);
					}
				}
			}
		}

		super.onResume();
		
		com.umeng.a.a_2.b(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// The cast needs liveshowList to be an ArrayList or null; onCreate reads it back under the
		// same key.
		outState.putStringArrayList("liveshowList", (ArrayList<String>) liveshowList);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A gesture the detector consumes returns here and skips the end-of-gesture reset below.
		if (gestureDetector.onTouchEvent(event))
			return true;

		// 处理手势结束
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			// Resetting to -1 makes the next slide read fresh volume and brightness baselines. The
			// delayed code 0 replaces any earlier one, so it fires 500 ms after the last lift.
			initialVolume = -1;
			initialBrightness = -1;
			touchHandler.removeMessages(0);
			touchHandler.sendEmptyMessageDelayed(0, 500);
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * An entry of the play queue: a title for the chapter list, the url to play and an optional
	 * referer. As a non-static inner class, each instance also refers to its activity.
	 */
	public final class PlayItem implements Cloneable {
		final String title;
		final String url;
		final String referer;

		public PlayItem(String title, String url, String referer) {
			// A null title or url makes the String copy throw NullPointerException; only referer
			// may be null.
			this.title = new String(title);
			this.url = new String(url);
			if (referer != null) {
				this.referer = new String(referer);
			} else {
				this.referer = null;
			}
		}

		@Override
		public final Object clone() {
			PlayItem o = null;
			try {
				o = (PlayItem) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
			return o;
		}
	}
	
	/**
	 * Replaces the queue and playback parameters with those from intent but does not start
	 * playback. Each url in the urls extra becomes one PlayItem. Otherwise the data uri becomes
	 * the single item, and with neither the queue stays empty.
	 */
	private void readIntent(Intent intent) {
		ArrayList<String> urls = intent.getStringArrayListExtra("urls");

		// Single referer used in the progress keys and as the per-item fallback referer.
		referer = intent.getStringExtra("referer");
		ArrayList<String> referers = intent.getStringArrayListExtra("referers");

		ArrayList<String> titles = intent.getStringArrayListExtra("titles");

		validSeconds = intent.getIntExtra("valid", -1);

		videoType = intent
				.getIntExtra("videoType", 2);
		
		isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
		
		// Marks when the urls arrived; startPlayback measures validSeconds from this moment.
		loadTime = System.currentTimeMillis();
		
		isOnline = intent.getBooleanExtra("isOnline", true);
		
		isLive = intent.getBooleanExtra("isLive", false);
		
		sortType = intent.getStringExtra("sorttype");
		
		itemPosition = intent.getIntExtra("aposition", -1);
		
		assetId = intent.getLongExtra("assetId", 0);
		
		assetType = intent.getIntExtra("assetType", 0);
		
		itemId = intent.getLongExtra("itemId", 0);
		
		assetName = intent.getStringExtra("assetName");
		
		tvCode = intent.getStringExtra("tvcode");
		
		index = intent.getLongExtra("idx", 0);
		
		showTime = intent.getStringExtra("showtime");
		
		playUrlInfos = (ArrayList<EpisodeInfo>) intent.getSerializableExtra("playurlinfos");
		//获取播放的index
		String position = intent.getStringExtra("selectedPosition") != null ? intent.getStringExtra("selectedPosition") : "0";
		selectedPosition = Integer.parseInt(position);
		
		if (playList != null) {
			playList.clear();
		}
		playList = intent.getSerializableExtra("playVideoList") != null ? (ArrayList<ContentInfo>)intent.getSerializableExtra("playVideoList") : null;
		
		// Builds one label per source in list order. For example, the second source with values
		// 1280, 720 and 1500 becomes 来源2 分辨率1280x720 码流1500Kbps.
		if (playUrlInfos != null && playUrlInfos.size() > 0) {
			qualityLabels = new String[playUrlInfos.size()];
			for (int i = 0; i < playUrlInfos.size(); i++) {
				EpisodeInfo playUrlInfo = playUrlInfos.get(i);
				//描述内容如 来源1  分辨率1920x108 码流2000Kbos
				String name = "来源" + (i + 1) + " 分辨率" + playUrlInfo.getEpisodeNumber() + "x" + playUrlInfo.getPlayCount() + " 码流" + playUrlInfo.getBitrate() + "Kbps";
				qualityMap.put(name, playUrlInfo);
				qualityLabels[i] = name;
			}
		}

		// if url is from the Intent,extract the filename as the title
		Uri intentUrl = intent.getData();

		
		// remove all play items
		playItems.clear();

        // if urls is available,override the properties from the url and
		// playlist
		if (urls != null && urls.size() > 0) {
			chapterTitles = new CharSequence[urls.size()];
			for (int i = 0; i < urls.size(); i++) {
				String url_referer = null;
				// Per-item referers are used only when their count matches the urls; otherwise
				// every item gets the single referer extra.
				if (referers != null && referers.size() == urls.size()) {
					url_referer = referers.get(i);
				} else {
					url_referer = referer;
				}

				// Titles start with a numbered section prefix, so the third url gives 第3节,
				// followed by a space and the matching title when titles has as many entries as
				// urls. Live items drop the prefix, so their title is empty or starts with a
				// space.
				String title_prefix = "第" + (i + 1) + "节";
				
				if (isLive) {
					title_prefix = "";
				}
				String url_title = title_prefix;
				if (titles != null && titles.size() == urls.size()) {
					url_title += " " + titles.get(i);
				}

				// After the loop this holds the last url of the list.
				currentUrl = urls.get(i);
				PlayItem item = new PlayItem(url_title, urls.get(i),
						url_referer);
				playItems.add(item);

				chapterTitles[i] = new String(item.title);
			}
		} else if (intentUrl != null) {
			chapterTitles = new CharSequence[1];
			currentUrl = intentUrl.toString();
			// The title is the uri's last path segment, or the whole uri when it has no path; this
			// item has no referer.
			PlayItem item = new PlayItem(
					intentUrl.getLastPathSegment() != null ? intentUrl.getLastPathSegment() : intentUrl.toString(),
					intentUrl.toString(), null);

			playItems.add(item);

			chapterTitles[0] = new String(item.title);
		}
		
		//如果是直播则计算播放次数
	    if (isLive) {
	    	// Live intents report a start count (type 0) with empty extra data each time
	    	// readIntent runs, which includes onNewIntent.
	    	reportPlayback(tvCode, 0, "");
		}
	}
	
	void showMessage(String message) {
		// Hands the text to mainHandler as code 3 with the text in obj, instead of touching views
		// directly.
		Message msg = Message.obtain(mainHandler);
		msg.what = 3;
		msg.obj = message;
		msg.sendToTarget();
	}
	
	private void reportPlayback(String tvCode, int type, String time) {
		// Each call starts a new PlayCountReporter thread.
		new PlayCountReporter(this, tvCode, type, time).start();
	}
	
	// Shows the lock button again with its auto-hide, with a reminder while the screen is locked.
	static void showLockMessage(KanbaVideoPlayerActivity activity) {
		if (activity.isLocked) {
			activity.showMessage("屏幕已锁定");
		}
		activity.showLockButton(true);
	}

	/**
	 * Makes the lock button visible without focus. With isShowTimeout set and no lockPopup, it
	 * restarts the 5 s code 2 timeout and replaces any pending one.
	 */
	private void showLockButton(boolean isShowTimeout) {
		ImageView lock = (ImageView) findViewById(AppResources.IdResource.lock_btn);
		if (lock != null) {
			lock.setFocusable(false);
			lock.setVisibility(View.VISIBLE);
		}
		
		if (isShowTimeout) {
			if (lockPopup == null) {
				mainHandler.removeMessages(2);
				mainHandler.sendEmptyMessageDelayed(2, 5000);
			}
		}
	}

	// save full screen status to preference
	private void saveFullScreenState(boolean isFullScreen) {
		// Updates the field and the stored flag together, so onPrepareOptionsMenu, onCreate and
		// onResume read the same state.
		this.isFullScreen = isFullScreen;
		SharedPreferences video_progress_settings = getSharedPreferences(
				getString(AppResources.StringResource.video_progress_settings),
				0);
		SharedPreferences.Editor editor = video_progress_settings.edit();
		editor.putBoolean(
				getString(AppResources.StringResource.video_fullscreen_attr),
				this.isFullScreen);
		editor.commit();
	}

	final void hideControls() {
		// The pending auto-hide is cancelled first, even when the bar is already hidden.
		mainHandler.removeMessages(1);
		if (controllerPopup.isShowing()) {
			controllerPopup.setFocusable(false);
			videoView.setFocusable(true);
			videoView.requestFocus();
			// Shrinking to zero size keeps the popup attached, so showControls can expand it again
			// with update.
			controllerPopup.update(0, 0, 0, 0, false);
			if (headPopup != null) {
				headView.setVisibility(View.GONE);
			}
			hideLockButton();
			controllerVisible = false;
		}
	}

	final void showControls() {
		// Schedules no auto-hide itself; callers such as onKeyDown add scheduleHideControls.
		// showLockButton(false) leaves any lock timeout as it is.
		controllerPopup.update(0, 0, screenWidth, popupHeight, true);
		showHeadBar();
		showLockButton(false);
		controllerVisible = true;
		controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();
	}

	// scale 0: fill the screen, scale 1: keep the video's aspect ratio
	final void setScreenScale(int scale) {
		int mWidth;
		int mHeight;

		// Case 1 fits the video inside the screen. For a 1280x720 screen and a 640x480 video,
		// 640*720 is less than 1280*480, so the width becomes 720*640/480 = 960 and the scale is
		// 960x720. While the video size is still 0, the full screen size is used. Values other
		// than 0 and 1 change nothing.
		switch (scale) {
		case 1:

			saveFullScreenState(false);

			int width = screenWidth;
			int height = screenHeight;
			mWidth = videoView.getVideoWidth();
			mHeight = videoView.getVideoHeight();
			if (mWidth > 0 && mHeight > 0) {
				if (mWidth * height >= width * mHeight) {
					height = width * mHeight / mWidth;
				} else if (mWidth * height < width * mHeight) {
					width = height * mWidth / mHeight;
				}
			}

			Log.v(tag, "setting video scale to mWidth: " + width
					+ " mHeight: " + height);
			videoView.setVideoScale(width, height);

			this.screenSizeButton
					.setBackgroundResource(AppResources.DrawableResource.vtmplayer_fullscreen);
			break;
		case 0:
			saveFullScreenState(true);
			Log.v(tag, "setting video scale to screenWidth:" + screenWidth + " screenHeight: " + screenHeight);
			videoView.setVideoScale(screenWidth, screenHeight);
			this.screenSizeButton
					.setBackgroundResource(AppResources.DrawableResource.vtmplayer_restore);
			break;
		}
	}

	// maps a file extension to the player's video type, -1 when unknown
	int getVideoType(String extension) {
		int type = -1;
		// Null and empty extensions give -1. The match is case-sensitive, so MP4 also gives -1.
		if (!"".equals(extension) && extension != null) {
			if (extension.equals("m3u8")) {
				type = 3;
			} else if (extension.equals("flv")) {
				type = 1;
			} else if (extension.equals("mp4")) {
				type = 2;
			}
		}
		Log.v(tag, "videotype====" + type);
		return type;
	}

	final void scheduleHideControls() {

		// Removing first keeps a single pending code 1, so the five seconds count from the latest
		// call.
		mainHandler.removeMessages(1);
		mainHandler.sendEmptyMessageDelayed(1, 5000);
	}

	/**
	 * 取消mHandler中锁event 并隐藏mlock
	 */
	final void hideLockButton() {
		mainHandler.removeMessages(2);
		ImageView lock = (ImageView) findViewById(AppResources.IdResource.lock_btn);
		// The button stays visible when lockPopup exists, matching showLockButton, which schedules
		// no timeout in that case.
		if (lock != null && lockPopup == null) {
			lock.setVisibility(View.GONE);
		}
	}

	final void showHeadBar() {
		if (headPopup != null) {
			headView.setVisibility(View.VISIBLE);
			// The head bar uses a fixed 180-pixel height, unlike the density-scaled controller
			// bar.
			headPopup.update(0, 0, screenWidth, 180, true);
		}
	}

	void playNextVideo() {
		if (playList != null && playList.size() > 0) {
			playIndex = selectedPosition;
			Log.v(tag, "playNextVideo  selectedPosition===" + selectedPosition);
			ContentInfo nextVideo = null;
			playMode = 1;
			// At the last index the activity shows a message, finishes and resolves nothing.
			// Otherwise, with five items and selectedPosition 2, item 3 is resolved on a new
			// thread and becomes the selected position.
			if (playList.size() - 1 == playIndex) {
				showMessage("已经播放到最后一个视频或者无法获取到下一个视频");
				finish();
			} else {
				playIndex++;
				nextVideo = playList.get(playIndex);
			}
			selectedPosition = playIndex;
			Log.v(tag, "playNextVideo  microBlogList.size()====" + playList.size()
					+ "===selectedPosition===" + selectedPosition);
			if (nextVideo != null) {
				new Thread(new ResolveVideoTask(this, nextVideo)).start();
			}
		}
	}

	// percent is the slide distance relative to the screen
	void onVolumeSlide(float percent) {
		// The baseline is read once per gesture, and ACTION_UP in onTouchEvent sets it back to -1.
		if (initialVolume == -1) {
			initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (initialVolume < 0) {
				initialVolume = 0;
			}
			operationBg.setImageResource(AppResources.DrawableResource.videoplayer_volumn_bg);
			operationView.setVisibility(View.VISIBLE);
		}

		// The slide scales the full range on top of the starting volume. With maxVolume 15, a
		// start of 5 and percent 0.4, volume is 6 + 5 = 11, then clamped to 0..maxVolume.
		int volume = (int) (maxVolume * percent) + initialVolume;
		if (volume > maxVolume) {
			volume = maxVolume;
		} else if (volume < 0) {
			volume = 0;
		}

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
		// The indicator width is the same share of the operation_full width, so 11 of 15 on a
		// 150-pixel track gives 110.
		lp.width = volume * findViewById(AppResources.IdResource.operation_full).getLayoutParams().width
				/ maxVolume;
		operationPercent.setLayoutParams(lp);
	}

	void changeResource(EpisodeInfo playUrlInfo) {
		ArrayList urls = new ArrayList();
		urls.add(playUrlInfo.getPlayUrl());
		// account must be set before this runs, because its id is read here.
		new ArrayList().add(account.getId());

		TaskRunner runner = new TaskRunner(this);
		runner.setTitle(getString(AppResources.StringResource.get_video_ing));
		// SoftPlayerLauncher gets the chosen EpisodeInfo and a one-element list holding its play
		// url, and the runner shows the loading title while it works.
		runner.setTask(new SoftPlayerLauncher(this, playUrlInfo, urls));
		runner.setSuccessCallback(new SwitchVisibilityCallback(this));
		runner.setErrorCallback(new IgnoreErrorCallback(this));
		runner.execute();
	}

	// percent is the slide distance relative to the screen
	void onBrightnessSlide(float percent) {
		if (initialBrightness < 0) {
			initialBrightness = getWindow().getAttributes().screenBrightness;
			// A window brightness of zero or below, such as the -1 that means no override, starts
			// from 0.5.
			if (initialBrightness <= 0.00f) {
				initialBrightness = 0.50f;
			}
			if (initialBrightness < 0.01f) {
				initialBrightness = 0.01f;
			}
			operationBg.setImageResource(AppResources.DrawableResource.videoplayer_brightness_bg);
			operationView.setVisibility(View.VISIBLE);
		}

		WindowManager.LayoutParams lpa = getWindow().getAttributes();
		// The slide adds straight to the baseline, so 0.5 plus 0.3 gives 0.8, clamped to
		// 0.01..1.0.
		lpa.screenBrightness = initialBrightness + percent;
		if (lpa.screenBrightness > 1.0f) {
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {
			lpa.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(lpa);

		ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
		float fullWidth = findViewById(AppResources.IdResource.operation_full).getLayoutParams().width;
		// The indicator width is brightness times the operation_full width, so 0.8 on 150 pixels
		// gives 120.
		lp.width = (int) (lpa.screenBrightness * fullWidth);
		operationPercent.setLayoutParams(lp);
	}

	void loadInBackground(int position) {
		// Each call starts its own thread, so overlapping calls run at the same time.
		new Thread(new LiveChannelSwitcher(this, position)).start();
	}

	void updateTextOnUiThread(String text) {
		// Runs the toast runnable on the UI thread, so worker threads can call this.
		runOnUiThread(new ShowToastRunnable(this, text));
	}

	public final String getMacAddress() {
		// Returns an empty string if reading the Wi-Fi connection info throws.
		String result = "";
		try {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			Log.v(tag, "getMacAddress = " + wifiInfo.getMacAddress());
			result = wifiInfo.getMacAddress();
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * Get the final url real address
	 * @param url
	 * @param refererUrl
	 * @return String
	 */
	public final String getRedirectedUrl(String url, String refererUrl) {
		// Only network urls are resolved, and only when isRealFilePath is not 1; anything else is
		// returned unchanged.
		if (URLUtil.isNetworkUrl(url) && isRealFilePath != 1) {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet req = new HttpGet(url);
			HttpContext ctx = new BasicHttpContext();
			
	        // These values are sent as request headers.
	        req.setHeader("Accept", "*/*");

	        req.setHeader("Accept-Encoding", "gzip, deflate");

	        req.setHeader("Accept-Language", "zh-cn");
			
			if (refererUrl != null) {
                	Log.v(tag, "setting referer in getRedirectedUrl " + refererUrl);
                	req.setHeader("Referer", refererUrl);
			}
			
	        req.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

			HttpResponse httpResp = null;
			// The client follows redirects itself. A non-200 final status or an I/O error is only
			// printed, and the resolution below still runs on whatever the context recorded.
			try {
				httpResp = client.execute(req, ctx);
				
				if (httpResp.getStatusLine().getStatusCode() != 200) {
					
					throw new IOException(httpResp.getStatusLine().toString());
				}
				
				String contentType = String.valueOf(httpResp.getEntity().getContentType());
				Log.v(tag, "content type is " + contentType);
				Log.v(tag, "status is " + httpResp.getStatusLine().toString());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// collect resolved url
			try {
				// The context holds the last request and target host of the executed chain, so a
				// redirect to host b with path /y yields host b's uri plus /y. If either attribute
				// is missing, the exception is printed and the original url is returned.
				HttpUriRequest real = (HttpUriRequest)ctx.getAttribute("http.request");
				HttpHost host = (HttpHost)ctx.getAttribute("http.target_host");
				url = host.toURI() + real.getURI();
				Log.v(tag, "real flv is at " + url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	public final void resetAndPlay(int position) {
		// Clears playedTime before startPlayback, so no earlier time carries into the new
		// playback, and sets canResume so a later onResume may restart playback.
		playedTime = 0;
		canResume = true;

		startPlayback(position);
	}

	public final void startPlayback(final int position) {
		runOnUiThread(new ShowLoadingTextRunnable(this));

		// With validSeconds >= 0 the urls expire validSeconds after readIntent set loadTime. Past
		// that point the episode list is reloaded through the task runner. While they are still
		// valid, or when validSeconds is negative, the url is resolved in the background.
		if (validSeconds >= 0) {
			long now = System.currentTimeMillis();
			// Seconds are truncated, so 600.9 s counts as 600, which is not past a validSeconds of
			// 600.
			long diff_second = (now - loadTime) / 1000;
			if (diff_second > validSeconds) {
				Log.v(tag,
						playItems.getFirst().referer
								+ " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				Log.v(tag, "this.valid = " + validSeconds);

				TaskRunner runner = new TaskRunner(this);
				runner.setTitle(getString(AppResources.StringResource.get_video_ing));
				runner.setTask(new EpisodeListLoader(this));
				// EpisodeLoadCallback keeps position, so the same item plays after the episode
				// list reloads.
				runner.setSuccessCallback(new EpisodeLoadCallback(this, position));
				runner.setErrorCallback(new ParseErrorCallback(this));
				runner.execute();
			} else {
				new Thread(new UrlResolveRunnable(this, position)).start();
			}
		} else {
			new Thread(new UrlResolveRunnable(this, position)).start();
		}
	}

	/**
	 * Orders EpisodeInfo by bitrate from highest to lowest: 2000 sorts before 800, and equal
	 * bitrates compare as 0. The raw Comparator casts, so any other element type throws
	 * ClassCastException.
	 */
	final class BitrateComparator implements Comparator {

		@Override
		public final int compare(Object o1, Object o2) {
			EpisodeInfo i1 = (EpisodeInfo) o1;
			EpisodeInfo i2 = (EpisodeInfo) o2;
			// 高到低
			if (i1.getBitrate() < i2.getBitrate()) {
				return 1;
			} else if (i1.getBitrate() > i2.getBitrate()) {
				return -1;
			} else {
				return 0;
			}
		}
	}
}
