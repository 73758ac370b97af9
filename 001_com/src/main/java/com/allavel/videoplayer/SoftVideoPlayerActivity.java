package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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

import com.allavel.AppResources.DrawableResource;
import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.LayoutResource;
import com.allavel.AppResources.MenuResource;
import com.allavel.AppResources.StringResource;
import com.allavel.common.DateUtils;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;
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
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class SoftVideoPlayerActivity extends BaseActivity {

	// private only access
	private final int stateIdle      = 0;
	private final int stateBuffering = 1;
	private final int statePlaying   = 2;
	private final int statePaused    = 3;
	private final int stateStopped   = 4;
	final class BitrateComparator implements Comparator {  
        @Override   
        public final int compare(Object o1, Object o2) {
        	EpisodeInfo p1 = (EpisodeInfo) o1;  
        	EpisodeInfo p2 = (EpisodeInfo) o2;  
            // Sorts in descending bitrate order, so the highest bitrate comes first. Equal
            // bitrates compare as 0 and keep no particular order.
            return p1.getBitrate() < p2.getBitrate() ? 1 :   
                   p1.getBitrate() > p2.getBitrate() ? -1 : 0;  
        }  
    }
	
	/**
	 * These fields are static and shared by all instances, and onCreate overwrites them.
	 */
	private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int controllerHeight = 0;

    Context context = this;

    private View headView = null;
    PopupWindow headPopup = null;
    private Button backButton;
    private Button screenSizeButton;
    private Button dlnaButton;
    TextView batteryText;
    TextView clockText;
    Thread clockThread;

    View volumeBrightnessView;
    ImageView operationBg;
    ImageView operationPercent;
    AudioManager audioManager;
    int maxVolume;

    List<String> liveshowList;
    
    Button liveshowChangeButton;
    
    /**
     * View which displays the video in some implementation
     */
    VitamioVideoView videoView = null;

    private View controllerView = null;
    PopupWindow controllerPopup = null;
    TextView durationText = null;
    TextView playedText = null;
    SeekBar seekBar = null;
    boolean online = false;

    boolean controllerShown = true;
    private ImageButton prevButton = null;
    private ImageButton rewindButton = null;
    ImageButton playButton = null;
    private ImageButton forwardButton = null;
    private ImageButton nextButton = null;

    TextView subjectText = null;
    TextView urlPathText = null;

    private GestureDetector gestureDetector = null;
    
    String logTag = "SoftVideoPlayerActivity";

    public LinkedList<PlayItem> playlist = new LinkedList<PlayItem>();
    CharSequence[] chapterTitles = null;
    /**
     * -1 means no episode has been chosen yet.
     */
    int currentIndex = -1;
    int playedTime = 0;
    boolean fullScreen = false;
    boolean shouldResume = true;
    
    // Control Parameters
    int validSeconds = -1;
    long startTime   = 0;
    
    // Special Video Parameters
    int videoType = 2;
    int realFilePath = 0;
    
    // Asset information
    long assetId = 0;
    int assetType = 0;
    long itemId = 0;
    
    String assetName = "";
    String tvCode = "";
    String lastUrl = "";
    
    long episodeIndex = 0;
    String showTime = "";
    
    Map<String,EpisodeInfo> qualityInfoMap = new HashMap<String,EpisodeInfo>();
    ArrayList<EpisodeInfo> playUrlInfos = new ArrayList<EpisodeInfo>();
    
    boolean isLive = false;
    
    String sortType = "";
    String[] qualityLabels;
    int startPosition = -1;
    String currentUrl;
    
    String referer = "";
    
    boolean screenLocked = false;
    int startVolume = -1;
    float startBrightness = -1;
    View dialogView = null;
    PopupWindow dialogPopup = null;
    
    // extra headers
    Map<String,String> extraHeaders = null;
    
    ArrayList<EpisodeInfo> selectedInfos = null;
    SeriesInfo account = null;

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            if (batteryText != null) {
	            batteryText.setText(String.valueOf(level) + "%");
            }
        }

	};
	
	Handler clockHandler = new SourceDialogHandler(this);

    Handler touchHandler = new HideLoadingHandler2(this);
	Handler hideHandler = new ProgressHandler(this);

    int backPressCount = 0;
	
    private void loadIntent(Intent intent) {
    	// load url list from intent
    	
		// Process Intent
		ArrayList<String> iptvUrls = intent.getStringArrayListExtra("urls");
		referer = intent.getStringExtra("referer");
		
		ArrayList<String> iptvReferers = intent.getStringArrayListExtra("referers");
		
		ArrayList<String> iptvTitles = intent.getStringArrayListExtra("titles");
		
		validSeconds = intent.getIntExtra("valid", -1);
		videoType = intent.getIntExtra("videoType", 2);
		realFilePath = intent.getIntExtra("isRealfilepath", 0);
		startTime = System.currentTimeMillis();
		
		online = intent.getBooleanExtra("isOnline", true);
		
		isLive = intent.getBooleanExtra("isLive", false);
		
		sortType = intent.getStringExtra("sorttype");
		startPosition = intent.getIntExtra("aposition", -1);
		
		assetId = intent.getLongExtra("assetId", 0);
		assetType = intent.getIntExtra("assetType", 0);
		itemId = intent.getLongExtra("itemId", 0);
		
		assetName = intent.getStringExtra("assetName");
		tvCode = intent.getStringExtra("tvcode");
		
		episodeIndex = intent.getLongExtra("idx", 0);
		showTime = intent.getStringExtra("showtime");

		playUrlInfos = (ArrayList<EpisodeInfo>) intent.getSerializableExtra("playurlinfos");
		if (playUrlInfos != null && playUrlInfos.size() > 0) {
			int playCount = playUrlInfos.size();
			qualityLabels = new String[playCount];
			for (int j=0;j<playCount;j++) {
				EpisodeInfo urlInfo = playUrlInfos.get(j);
				// The label is both the display text and the key into qualityInfoMap. The "来源N"
				// prefix keeps labels unique when two entries share a resolution and bitrate.
				String label = "来源" + (j+1) + " " + "分辨率" + urlInfo.getWidth() + "x" + urlInfo.getHeight() + " " + "码流" + urlInfo.getBitrate() + "Kbps";
				qualityInfoMap.put(label, urlInfo);
				qualityLabels[j] = label;
			}
		}
		
		// 可以直接从Intent.getData获取播放地址
        Uri playerUri = intent.getData();

    	// clear list
    	playlist.clear();
    	
    	if (iptvUrls != null && iptvUrls.size() > 0) {
    		chapterTitles = new CharSequence[iptvUrls.size()];
    		
			for (int i=0; i<iptvUrls.size(); i++) {
				
				String tempRefer = referer;
				// Per-url referers are used only when the list matches the url count exactly.
				// Otherwise every item gets the shared referer.
				if (iptvReferers != null && iptvReferers.size() == iptvUrls.size()) {
					tempRefer = iptvReferers.get(i);
				}
			
				String title = "第" + (i+1) + "节"; 
				// Live items drop the "第N节" section number and keep only the optional title.
				if (isLive) {
					title = "";
				}
				
				// Titles are appended only when their count matches the url count.
				if (iptvTitles != null && iptvTitles.size() == iptvUrls.size()) {
					title += " " + iptvTitles.get(i);
				}
				 
				// After the loop, currentUrl holds the last url in the list.
				currentUrl = iptvUrls.get(i);
			    PlayItem playItem = new PlayItem(title, iptvUrls.get(i), tempRefer);
				playlist.add(playItem);
				chapterTitles[i] = new String(playItem.title);
			}
			
		} else if (playerUri != null) {
			
			chapterTitles = new CharSequence[1];
			currentUrl = playerUri.toString();
		    // The intent data uri is used only when no "urls" list was given. Its last path
		    // segment, if any, becomes the title.
		    String uriTitle = playerUri.getLastPathSegment();
		    PlayItem playItem = new PlayItem(uriTitle != null ? uriTitle : "", playerUri.toString(), null);
			playlist.add(playItem);
			chapterTitles[0] = new String(playItem.title);

		}
		
		// Status 0 is reported on load for live streams. onDestroy reports status 1 with lastUrl.
		if (isLive) {
			reportPlayState(tvCode, 0, "");
		}
    }

    // Adjust the music volume by a fraction of the maximum volume
    void onVolumeSlide(float percent) {
    	// startVolume == -1 marks the start of a new slide gesture. onTouchEvent resets it to -1
    	// on ACTION_UP, so each gesture starts again from the current volume.
    	if (startVolume == -1) {
    		startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    		if (startVolume < 0) {
    			startVolume = 0;
    		}
    		operationBg.setImageResource(DrawableResource.videoplayer_volumn_bg);
    		volumeBrightnessView.setVisibility(View.VISIBLE);
    	}
    	
    	// The gesture fraction is taken of the maximum volume and added to the volume captured
    	// when the gesture began. For example, with a max of 15, a start of 5 and percent 0.2, the
    	// index is 3 + 5 = 8. The result is then clamped to 0..maxVolume.
    	int index = (int) (maxVolume * percent) + startVolume;
    	if (index > maxVolume) {
    		index = maxVolume;
    	} else if (index < 0) {
    		index = 0;
    	}
    	
    	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    	
    	ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
    	// The bar width is scaled to the volume level. Multiplying before dividing keeps integer
    	// division from truncating small levels to zero. For example, 8 * 200 / 15 = 106 px.
    	layoutParams.width = index * findViewById(IdResource.operation_full).getLayoutParams().width / maxVolume;
    	operationPercent.setLayoutParams(layoutParams);
    }

    void switchPlayUrl(EpisodeInfo info) {
    	ArrayList urls = new ArrayList();
    	urls.add(info.getPlayUrl());
    	new ArrayList<Object>().add(account.getName());
    	
    	TaskRunner runner = new TaskRunner(this);
    	runner.setTitle(getString(StringResource.get_video_ing));
    	runner.setTask(new PlayLiveStreamAction(this, info, urls));
    	runner.setSuccessCallback(new MultiSourceVisibilityAction(this));
    	runner.setErrorCallback(new IgnoreErrorAction(this));
    	runner.execute();
    }

    void postUiMessage(String message) {
    	runOnUiThread(new ToastRunnable(this, message));
    }
    
    private void showMessage(String message) {
    	Message msg = Message.obtain(this.hideHandler);
        msg.what = 3;
        msg.obj = message;
        msg.sendToTarget();
    }
    
    private void reportPlayState(String tvcode, int status, String url) {

        PlayCountThread playCountThread = new PlayCountThread(this, tvcode, status, url);
        playCountThread.start();
    }
	
	// Shows the lock button again with its auto-hide, with a reminder while the screen is locked.
	final void hideUnlockButton() {
		if (screenLocked) {
			showMessage("屏幕已锁定");
		}
		showLockButton(true);
	}

	private void showLockButton(boolean hideDelay) {
		ImageView lockButton = (ImageView)SoftVideoPlayerActivity.this.findViewById(IdResource.lock_btn);
		if (lockButton != null) {
			lockButton.setFocusable(false);
			lockButton.setVisibility(View.VISIBLE);
		}
		
		// Auto-hiding after 5 s is skipped while the guide popup is shown, so the lock button
		// stays visible over it.
		if (hideDelay && dialogPopup == null) {
			// Removing pending messages first means only one hide message 2 is queued at a time.
			hideHandler.removeMessages(2);
			hideHandler.sendEmptyMessageDelayed(2, 5000L);
		}
	}

	// Map a format name to its video type, -1 if unknown
	int parseVideoType(String format) {
		int type = -1;
		if (!"".equals(format) && format != null) {
			if (format.equals("m3u8")) {
				type = 3;
			} else if (format.equals("flv")) {
				type = 1;
			} else if (format.equals("mp4")) {
				type = 2;
			}
		}
		Logger.v(logTag, "videotype====" + type);
		return type;
	}
	
	final void hideController() {
		
		// Cancels any pending auto-hide (message 1) so it cannot fire after a manual hide.
		hideHandler.removeMessages(1);
		if (controllerPopup.isShowing()) {
			// Hide the controller
			controllerPopup.setFocusable(false);
			videoView.setFocusable(true);
			videoView.requestFocus();
			// hide controllerView and show videoView Activity
			controllerPopup.update(0,0,0,0,false);
			if (headPopup != null) {
				headView.setVisibility(View.GONE);
			}
			hideLockButton();
			controllerShown = false;
		}
	}

	// Adjust the window brightness by the given offset
	void onBrightnessSlide(float percent) {
		// A negative startBrightness marks a new gesture and is reset on ACTION_UP. A window
		// brightness of 0 or below is replaced with 0.5 so the slide has a real starting point.
		if (startBrightness < 0.0F) {
			startBrightness = getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.0F) {
				startBrightness = 0.5F;
			}
			if (startBrightness < 0.01F) {
				startBrightness = 0.01F;
			}
			operationBg.setImageResource(DrawableResource.videoplayer_brightness_bg);
			volumeBrightnessView.setVisibility(View.VISIBLE);
		}
		
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// The offset is added to the starting brightness and clamped to 0.01..1.0, so the window
		// never reaches 0.
		attributes.screenBrightness = startBrightness + percent;
		if (attributes.screenBrightness > 1.0F) {
			attributes.screenBrightness = 1.0F;
		} else if (attributes.screenBrightness < 0.01F) {
			attributes.screenBrightness = 0.01F;
		}
		getWindow().setAttributes(attributes);
		
		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		float fullWidth = findViewById(IdResource.operation_full).getLayoutParams().width;
		// The bar width is brightness times full width. For example, 0.5 * 200 gives 100 px.
		layoutParams.width = (int) (attributes.screenBrightness * fullWidth);
		operationPercent.setLayoutParams(layoutParams);
	}

	void startPlayThread(int index) {
		new Thread(new ChannelSwitchTask(this, index)).start();
	}
	
	private void saveFullScreen(boolean isFullScreen) {
		this.fullScreen = isFullScreen;
		
		SharedPreferences progressSettings = this.getSharedPreferences(getString(StringResource.video_progress_settings),
				MODE_PRIVATE);
		SharedPreferences.Editor editor = progressSettings.edit();
		editor.putBoolean(getString(StringResource.video_fullscreen_attr), this.fullScreen);
		editor.commit();
	}
	
	final void showController() {
		
		// Show the controller
		controllerPopup.update(0,0,screenWidth,controllerHeight,true);
		showHeadView();
		showLockButton(false);
		controllerShown = true;
		controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();

	}
	
	final void setScaleMode(int scaleType) {
		int mWidth = screenWidth;
	    int mHeight = screenHeight;

	    switch(scaleType) {
	        case 1:
	        	// Save for restore video size
	        	saveFullScreen(false);
	        	
	        	// Original video size
		        int videoWidth = videoView.getVideoWidth();
		        int videoHeight = videoView.getVideoHeight();
			    
			    // If the video size is not yet known, both dimensions are 0 and the full screen
			    // size is used.
			    if (videoWidth > 0 && videoHeight > 0) {
			        // Fits the video inside the screen while keeping its aspect ratio.
			        // Cross-multiplying compares the ratios without floating-point division. For
			        // example, a 640x360 video on an 800x480 screen gives 307200 >= 288000, so the
			        // height becomes 800*360/640 = 450.
			        if (videoWidth * mHeight >= mWidth * videoHeight) {
			        	mHeight = mWidth * videoHeight / videoWidth;
			        } else if (videoWidth * mHeight < mWidth * videoHeight) {
			        	mWidth = mHeight * videoWidth / videoHeight;
			        }
			    }
			    
			    Log.v(logTag, "setting video scale to mWidth: " + mWidth + " mHeight: " + mHeight);
		        videoView.setVideoScale(mWidth, mHeight);
		        screenSizeButton.setBackgroundResource(DrawableResource.vtmplayer_fullscreen);
		        break;
		        
	        case 0:
	        	// full view mode
	        	saveFullScreen(true);

		        Log.v(logTag, "setting video scale to screenWidth:" + screenWidth + " screenHeight: " + screenHeight);
		        videoView.setVideoScale(screenWidth, screenHeight);
		        screenSizeButton.setBackgroundResource(DrawableResource.vtmplayer_restore);
		        break;
		        
	    }
	}
	
	
	final void scheduleHideController() {
		// Restarts the 5 s auto-hide timer, leaving one pending message 1.
		hideHandler.removeMessages(1);
		hideHandler.sendEmptyMessageDelayed(1, 5000L);
	}
	
	final void hideLockButton() {
		hideHandler.removeMessages(2);
		
		ImageView lockButton = (ImageView)SoftVideoPlayerActivity.this.findViewById(IdResource.lock_btn);
		// The lock button is kept visible while the guide popup is present.
		if (lockButton != null && dialogPopup == null) {
			lockButton.setVisibility(View.GONE);
		}
	}
	
	final void showHeadView() {
		if (headPopup != null) {
			headView.setVisibility(View.VISIBLE);
			// The head bar spans the screen width at a fixed height of 180 px.
			headPopup.update(0, 0, screenWidth, 180, true);
		}
	}

	public final String getMacAddress() {
		String macAddress = "";
		try {
		    // get wifi manager
		    WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		    // get WifiInfo object
		    WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		    Log.v(logTag, "getMacAddress = " + wifiInfo.getMacAddress());
		    macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
		}
		
		return macAddress;
	}
	 
    public final String getRedirectedUrl(String url, String referer) {
    	// Only network urls are resolved, and realFilePath == 1 skips resolution entirely.
    	if (URLUtil.isNetworkUrl(url) && !(realFilePath == 1)) {
    		
	        DefaultHttpClient httpclient = new DefaultHttpClient();
	        
	        HttpGet httpget = new HttpGet(url);

	        HttpContext localContext = new BasicHttpContext();
	        httpget.setHeader("Accept", "*/*");
	        httpget.setHeader("Accept-Encoding", "gzip, deflate");
	        httpget.setHeader("Accept-Language", "zh-cn");
	        // set the referer
	        if (referer != null) {
	        	Log.v(logTag, "setting referer in getRedirectedUrl " + referer);
	        	httpget.setHeader("Referer", referer);
	        }

	        httpget.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

	        try {
	        	HttpResponse httpresponse = httpclient.execute(httpget, localContext);
		        // A non-200 status is thrown as an IOException and only logged. The redirect
		        // lookup below still runs.
		        if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
		            throw new IOException(httpresponse.getStatusLine().toString());
		        }
		        
		        Log.v(logTag, "content type is " + httpresponse.getEntity().getContentType());
		        Log.v(logTag, "status is " + httpresponse.getStatusLine().toString());
		        	
	        } catch (ClientProtocolException e) {
		        e.printStackTrace();
	        } catch (IOException e) {
		        e.printStackTrace();
	        }

	        try {
	        	// After execute, the context holds the last request and target host that the
	        	// client followed through redirects. Joining them gives the final url. If anything
	        	// fails, the url passed in is returned unchanged.
	        	HttpUriRequest currentReq = (HttpUriRequest) localContext.getAttribute("http.request");
	        	HttpHost currentHost = (HttpHost)  localContext.getAttribute("http.target_host");
	        	
                url = currentHost.toURI() + currentReq.getURI();
                Log.v(logTag, "real flv is at " + url);

	        } catch (Exception e) {
		        e.printStackTrace();
	        }
    	}

        return url;
    }

    /**
     * Resets playedTime, so the episode starts from the beginning. startPlayback alone keeps
     * playedTime, which is how onResume restores a saved position.
     */
    public final void playEpisode(int index) {
        playedTime = 0;
        shouldResume = true;
        startPlayback(index);
        return;
    }
	
    public final void startPlayback(int index) {
    	  TextView resourcename = (TextView)SoftVideoPlayerActivity.this.findViewById(IdResource.request_resourcename);
          if (resourcename != null) {
              resourcename.setText("加载中... "); 
          }
    	
    	// With validSeconds >= 0, elapsed time is measured from startTime, which loadIntent sets.
    	// Once more than validSeconds have passed, the episode list is fetched again before
    	// playing index. A still-valid url, or a negative validSeconds, resolves the url on a
    	// background thread.
    	if (validSeconds >= 0) {
    		// check if the referer is valid
    		if ((System.currentTimeMillis() - startTime)/1000 > validSeconds) {
	    		Log.v(logTag, playlist.getFirst().referer + " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
	    		Log.v(logTag, "this.valid = " + validSeconds);
	    		TaskRunner runner = new TaskRunner(SoftVideoPlayerActivity.this);
	    		runner.setTitle(getString(StringResource.get_video_ing));
	    		runner.setTask(new EpisodeListTask(SoftVideoPlayerActivity.this));
	    		runner.setSuccessCallback(new PlayEpisodeTask(SoftVideoPlayerActivity.this, index));
	    		runner.setErrorCallback(new ErrorToastTask(SoftVideoPlayerActivity.this));
	    		runner.execute();
	    		
    		} else {
    			new Thread(new UrlResolveRunnable2(this, index)).start();
    		}
    	} else {
    		new Thread(new UrlResolveRunnable2(this, index)).start();
    	}
    	
    	return;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    		
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate");

        // If the Vitamio libraries are not ready, onCreate stops here and none of the views or
        // listeners are set up.
        if (!LibsChecker.checkVitamioLibs(this)) {
        	return;
        }

        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        
        // 确保screenWidth > screenHeight
        if (screenHeight > screenWidth) {
        	int temp = screenWidth;
        	screenWidth = screenHeight;
        	screenHeight = temp;
        }
    	
		float density = this.getResources().getDisplayMetrics().density;
		// The controller is 65 dp expressed in pixels. At density 2.0 that is 130 px.
		controllerHeight = (int)(density * 130 / 2);
    	
    	setContentView(LayoutResource.videoplayer_soft_activity);
    	
    	loadIntent(this.getIntent());

    	if (savedInstanceState != null) {
    		liveshowList = savedInstanceState.getStringArrayList("liveshowList");
    	}    	

    	// Showing the popups is deferred until the main message queue is idle, after the layout
    	// has been set.
    	Looper.myQueue().addIdleHandler(new  ShowPopupsIdleHandler(this));
    	
        // The guide popup is created only while the "videoplayer_jc" preference is absent. Its
        // presence makes dialogPopup non-null, which several key and lock paths check.
        if (!SettingsStore.hasDefaultPref(this.getApplication(), "videoplayer_jc")) {
        	// dialog view
	    	dialogView = getLayoutInflater().inflate(LayoutResource.videoplayer_jc, null);
	        dialogPopup = new PopupWindow(dialogView, -1, -1);
        }

    	headView = getLayoutInflater().inflate(LayoutResource.videoplayer_head, null);
    	headPopup = new PopupWindow(headView);

    	backButton = (Button) headView.findViewById(IdResource.video_back);
        backButton.setOnClickListener(new CloseClickListener(this));

        screenSizeButton = (Button) headView.findViewById(IdResource.screen_size);

		SharedPreferences progressSettings = this.getSharedPreferences(getString(StringResource.video_progress_settings),
				MODE_PRIVATE);

		fullScreen = progressSettings.getBoolean(getString(StringResource.video_fullscreen_attr), false);
		if (fullScreen) {
			screenSizeButton.setBackgroundResource(DrawableResource.vtmplayer_restore);
		} else {
			screenSizeButton.setBackgroundResource(DrawableResource.vtmplayer_fullscreen);
		}

        screenSizeButton.setOnClickListener(new FullScreenToggleClickListener(this));
        
        dlnaButton = (Button) headView.findViewById(IdResource.video_dlna);
        // The DLNA button shows only when the string resource enables it, the first item is a
        // network url and videoType is 2 or 5.
        if (dlnaButton != null && playlist.size() > 0) {
	        if ("true".equals(this.getString(StringResource.isDlnaSupported)) && URLUtil.isNetworkUrl(playlist.getFirst().url) && 
	        		(this.videoType == 2 ||
	        		 this.videoType == 5)) {
	        	dlnaButton.setVisibility(View.VISIBLE);
	        	dlnaButton.setOnClickListener(new DlnaClickListener2(this));
	        } else {
	        	dlnaButton.setVisibility(View.GONE);
	        }
        }
        
        subjectText = (TextView) headView.findViewById(IdResource.video_subject);
        urlPathText = (TextView) headView.findViewById(IdResource.video_url_path);

        videoView = (VitamioVideoView)findViewById(IdResource.VideoView01);
        
        // set buffer size
        if (SettingsStore.getBufferSize(this.getApplication()) > 0) {
	        // The buffer size doubles with each settings step. A setting of 1 gives 256, 2 gives
	        // 512 and 3 gives 1024. A setting of 0 or below leaves the player default in place.
	        int bufferSize = (int)Math.pow(2.0, SettingsStore.getBufferSize(this.getApplication())-1) * 256;
			videoView.setBufferSize(bufferSize);
		}
        
        // Inflate view of controller
        controllerView = getLayoutInflater().inflate(LayoutResource.videoplayer_controller, null);

        controllerPopup = new PopupWindow(controllerView, 0, 0, true);

        durationText = (TextView) controllerView.findViewById(IdResource.duration);

        playedText = (TextView) controllerView.findViewById(IdResource.has_played);

        controllerPopup.setOutsideTouchable(true);
        // Setup focusable for detect touch event
        controllerView.setFocusableInTouchMode(true);
        controllerView.setBackgroundDrawable(new BitmapDrawable());
        controllerView.setOnKeyListener(new BackKeyListener2(this));

        Button decodeButton = (Button)controllerView.findViewById(IdResource.videoplayer_decode_mode);
        if (decodeButton != null) { 
        	if (isLive) {
        		decodeButton.setVisibility(View.GONE);
        	} else {
		        decodeButton.setVisibility(View.VISIBLE);
        	}
	        decodeButton.setText(getString(StringResource.soft_decode));
	        decodeButton.setOnClickListener(new HardDecodeDialogListener(this));
        }
        
        liveshowChangeButton = (Button)controllerView.findViewById(IdResource.liveshow_change_resource);
        if (liveshowChangeButton != null) {
        	// Switching source is offered only for live streams with more than one quality label.
        	if (isLive && qualityLabels != null && 1 < qualityLabels.length) {
	        	liveshowChangeButton.setVisibility(View.VISIBLE);
	        } else {
	        	liveshowChangeButton.setVisibility(View.GONE);
	        }
        	
        	liveshowChangeButton.setOnClickListener(new PlayClickListener(this));
        }
        
        if (isLive) {
			new Thread(new ChannelListLoader(this)).start();
        }
        
        prevButton    = (ImageButton) controllerView.findViewById(IdResource.btn_prev);
        rewindButton  = (ImageButton) controllerView.findViewById(IdResource.btn_rewind);
        playButton    = (ImageButton) controllerView.findViewById(IdResource.btn_play);
        forwardButton = (ImageButton) controllerView.findViewById(IdResource.btn_forward);
        nextButton    = (ImageButton) controllerView.findViewById(IdResource.btn_next);

        // this is for opening the previous/next file to play
        prevButton.setOnClickListener(new PreviousClickListener2(this));
        nextButton.setOnClickListener(new NextClickListener2(this));

        // this is for playing and pausing the currently opened file
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        rewindButton.setOnClickListener(new PauseButtonListener(this));
        forwardButton.setOnClickListener(new PlayButtonListener(this));

        seekBar = (SeekBar) controllerView.findViewById(IdResource.seekbar);
        // Seeking and rewind/forward are turned off for live streams.
        if (isLive) {
        	seekBar.setEnabled(false);
        	forwardButton.setVisibility(View.INVISIBLE);
        	rewindButton.setVisibility(View.INVISIBLE);
        }
        seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        
        gestureDetector = new GestureDetector(new PlayerGestureListener(this));

        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
        videoView.setOnSeekCompleteListener(new SeekCompleteListener(this));
        videoView.setMySizeChangeLinstener(new EmptyVideoViewListener(this));
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));

        clockText = (TextView) headView.findViewById(IdResource.currenthourminute);
        if (clockText != null) {

			Date now = new Date();
			String systemTimeStr = DateUtils.formatDate(now, "HH:mm");
			clockText.setText(systemTimeStr);
			
			// This local ClockHandler shadows the clockHandler field. The tick thread receives
			// this local instance.
			ClockHandler clockHandler = new ClockHandler (this);
	        clockThread = new Thread(new MinuteTickTask(this, clockHandler));
	        clockThread.start();
        }
        
    	batteryText = (TextView) headView.findViewById(IdResource.batterychange);
    	// The receiver is unregistered in onDestroy, inside a try block.
    	registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        
        // Enter Fullscreen Mode
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 

        // 音量、亮度
        volumeBrightnessView = findViewById(IdResource.operation_volume_brightness);
        operationBg = (ImageView) findViewById(IdResource.operation_bg);
        operationPercent = (ImageView) findViewById(IdResource.operation_percent);
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        // 锁屏
        ImageView lockButton = (ImageView)SoftVideoPlayerActivity.this.findViewById(IdResource.lock_btn);
        if (lockButton != null) {
	    	if (screenLocked) {
	    		// 已锁定
	    		lockButton.setImageResource(DrawableResource.locked);
	    	} else {
	    		// 未锁定
	    		lockButton.setImageResource(DrawableResource.unlocked);
	    	}
	    	
	    	// Passing true starts the 5 s auto-hide of the lock button.
	    	showLockButton(true);
	    	lockButton.setOnClickListener(new LockClickListener(this, lockButton));
        }
        
    }

    /**
     * Initialize the contents of the Activity's standard options menu.  You
     * should place your menu items in to <var>menu</var>.
     *
     * <p>This is only called once, the first time the options menu is
     * displayed.  To update the menu every time it is displayed, see
     * {@link #onPrepareOptionsMenu}.
     *
     * <p>The default implementation populates the menu with standard system
     * menu items.  These are placed in the {@link Menu#CATEGORY_SYSTEM} group so that 
     * they will be correctly ordered with application-defined menu items.  
     * Deriving classes should always call through to the base implementation.
     *
     * <p>You can safely hold on to <var>menu</var> (and any items created
     * from it), making modifications to it as desired, until the next 
     * time onCreateOptionsMenu() is called.
     * 
     * <p>When you add items to the menu, you can implement the Activity's
     * {@link #onOptionsItemSelected} method to handle them there.
     *
     * @param menu The options menu in which you place your items.
     *
     * @return You must return true for the menu to be displayed;
     *         if you return false it will not be shown.
     *
     * @see #onPrepareOptionsMenu
     * @see #onOptionsItemSelected
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuResource.videoplayeractivitymenu, menu);
        return true;
    }

    /**
     * Perform any final cleanup before an activity is destroyed.  This can
     * happen either because the activity is finishing (someone called
     * {@link #finish} on it), or because the system is temporarily destroying
     * this instance of the activity to save space.  You can distinguish 
     * between these two scenarios with the {@link #isFinishing} method.
     *
     * <p><em>Note: do not count on this method being called as a place for
     * saving data! For example, if an activity is editing data in a content
     * provider, those edits should be committed in either {@link #onPause} or
     * {@link #onSaveInstanceState}, not here.</em> This method is usually implemented to
     * free resources like threads that are associated with an activity, so
     * that a destroyed activity does not leave such things around while the
     * rest of its application is still running.  There are situations where
     * the system will simply kill the activity's hosting process without
     * calling this method (or any others) in it, so it should not be used to
     * do things that are intended to remain around after the process goes
     * away.
     *
     */
    @Override
    protected void onDestroy() {
    	
        Log.i(logTag, "onDestroy");

        // Progress is keyed by referer and videoType, for example "<referer>_2_position". It is
        // saved only for non-live playlists with a non-blank referer. onPause writes the same
        // keys.
        if (playlist != null && playlist.size() > 0 && this.referer != null 
        		&& this.referer.trim().length() > 0 && !this.isLive) {
        	// save current play position (idx and playedTime)
    		SharedPreferences progressSettings = this.getSharedPreferences(getString(StringResource.video_progress_settings),
    				MODE_PRIVATE);
    		SharedPreferences.Editor editor = progressSettings.edit();
    		editor.putInt(referer + "_" + this.videoType + "_position", this.currentIndex);
    		editor.putInt(referer + "_" + this.videoType + "_playedTime", this.playedTime);
    		editor.commit();
    	}
    	
        // remove hide message;
        hideHandler.removeMessages(0);
        hideHandler.removeMessages(1);
        if (clockThread != null) clockThread.interrupt();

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
        
        // Report quit
        if (isLive && lastUrl != null && lastUrl.trim().length() > 0) {
        	reportPlayState(tvCode, 1, this.lastUrl);
        }

        liveshowList = null;
        extraHeaders = null;
        selectedInfos = null;
        account = null;
        super.onDestroy(); 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // While the screen is locked, every key is consumed and only a notice is shown.
        if (screenLocked) {
        	showMessage("屏幕已锁定");
        	showLockButton(true);
        	return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK 
    			&& backPressCount == 0) {

        	// The first back press dismisses the guide popup by clicking its view, if it is
        	// present.
        	if (dialogPopup != null) {
        		dialogView.performClick();
        	} else {
    	        // Otherwise the first back press arms a 2000 ms window, and a second press within
    	        // it finishes the activity. Message 4 is replaced so only one is pending.
    	        hideHandler.removeMessages(4);
    	        showMessage("再按一次返回退出播放器");
    			backPressCount = 1;
    			hideHandler.sendEmptyMessageDelayed(4, 2000);
        	}
		} else if (keyCode == KeyEvent.KEYCODE_BACK 
				&& backPressCount == 1) {
			backPressCount = 0;
			finish();
		} else {
			// Keys other than back, volume, menu and call toggle the controller or play/pause. The
			// listed keys fall through to the default handling.
			if ((keyCode != KeyEvent.KEYCODE_BACK
					&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
					&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
					&& keyCode != KeyEvent.KEYCODE_MENU
					&& keyCode != KeyEvent.KEYCODE_CALL
					&& keyCode != KeyEvent.KEYCODE_ENDCALL) && videoView != null && controllerPopup != null) {
	            
			    if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			        if (videoView.isPlaying()) {
			            videoView.pause();
			            // pause the video if not paused
			            showController();
			            return true;
			        }
			        videoView.start();
			        hideController();
			        return true;
			    }
			    // Stop only pauses the video. It never releases the player.
			    if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()) {
			        videoView.pause();
			        showController();
			    } else if (controllerShown) {
			        hideController();
			    } else {
			        showController();
			        scheduleHideController();
			    }
	        
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			    hideController();
			}
	            
	        return super.onKeyDown(keyCode, event);
		}

        return true;
    }

    /**
     * This is called for activities that set launchMode to "singleTop" in
     * their package, or if a client used the {@link Intent#FLAG_ACTIVITY_SINGLE_TOP}
     * flag when calling {@link #startActivity}.  In either case, when the
     * activity is re-launched while at the top of the activity stack instead
     * of a new instance of the activity being started, onNewIntent() will be
     * called on the existing instance with the Intent that was used to
     * re-launch it.
     *
     * <p>An activity will always be paused before receiving a new intent, so
     * you can count on {@link #onResume} being called after this method.
     *
     * <p>Note that {@link #getIntent} still returns the original Intent.  You
     * can use {@link #setIntent} to update it to this new Intent.
     *
     * @param intent The new intent that was started for the activity.
     *
     * @see #getIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
    	
    	Log.v(logTag, "handling new Intent");
    	
    	// A new intent reloads the playlist and sets shouldResume, so the next onResume starts
    	// playback.
    	shouldResume = true;
    	loadIntent(intent);

    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable or sending a message to
     * its Handler as appropriate).  You can use this method for any items
     * for which you would like to do processing without those other
     * facilities.
     *
     * <p>Derived classes should call through to the base class for it to
     * perform the default menu handling.</p>
     *
     * @param item The menu item that was selected.
     *
     * @return boolean Return false to allow normal menu processing to
     *         proceed, true to consume it here.
     *
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
        boolean result = true;

        if (item.getItemId() == IdResource.menu_video_chapters) {
            SelectEpisodeListener listener = new SelectEpisodeListener(this);

            DialogInterface.OnClickListener resumeListener = new ResumeClickListener(this);
            
            Dialog dialog = new AlertDialog.Builder(this)
            	.setTitle(StringResource.select_chapter_dialog_title)
            	.setItems(chapterTitles, listener)
            	.setPositiveButton(StringResource.select_chapter_dialog_back, resumeListener)
            	.create();
            	
            // Playback pauses while the chapter dialog is open. The back button's listener handles
            // resuming.
            this.videoView.pause();
            playButton.setImageResource(DrawableResource.vtmplayer_play);
            dialog.show();
            
        } else if (item.getItemId() == IdResource.menu_video_reload) {
            // Reload restarts the current episode from time 0.
            playEpisode(currentIndex);
        } else if (item.getItemId() == IdResource.menu_video_resize) {
        	// full screen mode
        	if (fullScreen) {
        		// switch to original view mode
        		setScaleMode(1);
        	} else {
        		setScaleMode(0);
        	}
        } else {
            result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }

    @Override
    protected void onPause() {
        
    	// shouldResume is cleared here, so a plain pause/resume cycle does not restart playback.
    	// onNewIntent and playEpisode set it again.
    	shouldResume = false;
    	
    	// The position is read before pausing so that the saved value is the current playback
    	// time.
    	this.playedTime = videoView.getCurrentPosition();
        Log.i(logTag, "onPause " + this.playedTime);
        videoView.pause();
        playButton.setImageResource(DrawableResource.vtmplayer_play);

    	if (playlist != null && playlist.size() > 0 && this.referer != null 
        		&& this.referer.trim().length() > 0 && !this.isLive) {
        	// save current play position (idx and playedTime)
    		SharedPreferences progressSettings = this.getSharedPreferences(getString(StringResource.video_progress_settings),
    				MODE_PRIVATE);
    		SharedPreferences.Editor editor = progressSettings.edit();
    		editor.putInt(referer + "_" + this.videoType + "_position", this.currentIndex);
    		editor.putInt(referer + "_" + this.videoType + "_playedTime", this.playedTime);
    		editor.commit();
    	}
        
        super.onPause();
        
        //手机统计
    	com.umeng.a.a_2.a(this);
    }

    /**
     * Prepare the Screen's standard options menu to be displayed.  This is
     * called right before the menu is shown, every time it is shown.  You can
     * use this method to efficiently enable/disable items or otherwise
     * dynamically modify the contents.
     *
     * <p>The default implementation updates the system menu items based on the
     * activity's state.  Deriving classes should always call through to the
     * base class implementation.
     *
     * @param menu The options menu as last shown or first initialized by
     *             onCreateOptionsMenu().
     *
     * @return You must return true for the menu to be displayed;
     *         if you return false it will not be shown.
     *
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        
    	if (fullScreen) {
	        menu.findItem(IdResource.menu_video_resize).setTitle(StringResource.original_screen_text);
    	} else {
	        menu.findItem(IdResource.menu_video_resize).setTitle(StringResource.full_screen_text);
    	}
        
        return true;
    }

    @Override
    protected void onResume() {
    	
        Log.i(logTag, "onResume");
        // reset the orientation to landscape
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        	
        if (videoView.isPlaying()) {
        	Log.v(logTag, "mVideoView isPlaying");
        } else if (this.shouldResume && playlist != null && playlist.size() > 0) {
	        try {
	    		int position = -1;
	    		int playedTime = -1;
	    		// restore Video progress settings
	    		SharedPreferences progressSettings = this.getSharedPreferences(getString(StringResource.video_progress_settings),
	    				MODE_PRIVATE);
	    		
	    		fullScreen = progressSettings.getBoolean(getString(StringResource.video_fullscreen_attr), false);
	        	
	    		// The local playedTime shadows the field. -1 means nothing was saved.
	    		position = progressSettings.getInt(referer + "_" + this.videoType + "_position", -1);
	    		playedTime = progressSettings.getInt(referer + "_" + this.videoType + "_playedTime", -1);
	    		// only support video playback
	    		if (playedTime != -1 && position >= 0 && position < playlist.size() && this.referer != null 
	    	    		&& this.referer.trim().length() > 0 && !this.isLive) {
	    			this.playedTime = playedTime;
	    			startPlayback(position);
			    	
	    		} else {
	    			playEpisode(0);
	    		}
	    		
	    		Log.v(logTag, "resume at position " + position + " playedTime " + playedTime
	    				+ " by " + getString(StringResource.video_progress_settings));
	    	} catch (Exception e) {
	    		
	    		// clear video progress settings
	    		SharedPreferences progressSettings = this.getSharedPreferences(getString(StringResource.video_progress_settings),
	    				MODE_PRIVATE);
	    		SharedPreferences.Editor editor = progressSettings.edit();
	    		editor.clear();
	    		editor.commit();
	    		
	        	// play episode from beginning
	        	playEpisode(0);
	    	}
        }

        super.onResume();

        com.umeng.a.a_2.b(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
        // Saved here and read back in onCreate.
        outState.putStringArrayList("liveshowList", (ArrayList<String>)liveshowList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Events consumed by the gesture detector skip the ACTION_UP reset below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_UP:
        	// Ending a touch resets the volume and brightness gesture baselines.
        	startVolume = -1;
        	startBrightness = -1;

            touchHandler.removeMessages(0);
	        // Message 0 is posted 500 ms after the finger lifts. Earlier pending messages are
	        // replaced.
	        touchHandler.sendEmptyMessageDelayed(0, 500);
	        
            break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Represent a single playable url together with its title.
     */
    public final class PlayItem implements Cloneable {

        /**
         * Title of the item displayed to the user
         */
        final String title;

        /**
         * Playable url of the file to be played
         */
        final String url;
       
        /**
         * Referer used when requesting the url, may be null
         */
        final String referer;
        
        /**
         * Create a new PlayItem.
         *
         * @param title   title for the item to be displayed to the user
         * @param url     playable resource
         * @param referer referer for the resource, may be null
         */
        public PlayItem(String title, String url, String referer) {
        	
            // title and url must not be null, because new String(null) throws. referer may be
            // null.
            this.title = new String(title);
            this.url = new String(url);

            if (referer != null) {
            	this.referer = new String(referer);
            } else {
            	this.referer = null;
            }
        }

        /**
         * Create a clone of this PlayItem.
         */
        @Override
        public final Object clone() {
            PlayItem p = null;

            try {
                // This is a shallow copy that shares the immutable String fields.
                p = (PlayItem)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return p;
        }
    }

}
