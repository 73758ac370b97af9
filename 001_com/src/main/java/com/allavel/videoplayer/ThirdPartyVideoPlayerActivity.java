package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.StringUtils;
import com.allavel.common.async.TaskRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ThirdPartyVideoPlayerActivity extends Activity {

    private Context context = null;

    /**
     * Zero-based index into urls of the url being played; the section label shows it one-based.
     */
    int currentUrlIndex = 0;
    ArrayList<String> urls = null;

    /**
     * When 1, resolveUrl returns each url unchanged and makes no network request.
     */
    private int isRealFilePath= 0;

    String logTag = "ThirdPartyVideoPlayerActivity";

    /**
     * Message codes carried in msg.what to the handler: msgError when the player intent's data
     * could not be set, msgIntentFailed when the player could not be started, and msgSuccess or
     * msgFailed from checkValidityAndPlay.
     */
    private final int msgError =0;
    private final int msgStart =1;
    private final int msgFailed =2;
    private final int msgSuccess =3;
    private final int msgReserved =4;
    private final int msgIntentFailed =5;
    /**
     * Holds at most one countdown timer; startCountdown cancels the old one before creating a new
     * one.
     */
    private Timer   timer;
    /**
     * Seconds to wait between one player returning and playing the next url.
     */
    int retryInterval = 3;
    /**
     * Set true once the activity is closing: by the back key, in onDestroy, or after the last url
     * has played.
     */
    boolean finished = false;
    private GestureDetector gestureDetector = null;
    String referer;
    String taskDownloadDir = null;

    /**
     * Seconds the urls stay valid, counted from validStartTime; the default of -1 turns the expiry
     * check off.
     */
    int validDuration = -1;
    /**
     * Wall-clock start of the validity window, in milliseconds.
     */
    long validStartTime = 0L;
    int videoType = 2;

    Handler handler = new ThirdPartyHandler(this);

    /**
     * Seconds left in the countdown, set by startCountdown.
     */
    int pendingResult = 0;
    /**
     * True from the moment a player returns with more urls left until checkValidityAndPlay posts
     * the next play message.
     */
    boolean waitingForResult = false;


    public static Map<String, Integer> errorCodes = new HashMap<String, Integer>();

    String resolveUrl(String url) {
        if (isRealFilePath == 1) {
            return url;
        }
        if (url != null && url.startsWith("http://")) {
            try {
                HttpURLConnection httpConn = (HttpURLConnection)(new URL(url)).openConnection();
                httpConn.setReadTimeout(15*1000);
                httpConn.setRequestProperty("Connection", "close");
                // getContent sends the request; HttpURLConnection follows same-protocol redirects
                // by default, so getURL afterwards gives the address that was finally reached.
                httpConn.getContent();
                int code = httpConn.getResponseCode();
                // Any status other than 200, such as 404, yields null.
                if (code == 200) {
                    URL eventualUrl = httpConn.getURL();
                    return eventualUrl.toString();
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Any failure, including no data arriving within the 15-second read timeout, also
                // yields null.
                return null;
            }
        }
        return url;
    }

    /**
     * Starts a new countdown of the given number of seconds, replacing any countdown already
     * running.
     */
    void startCountdown(int remaining) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A daemon timer, so its thread does not keep the process alive.
        timer = new Timer(true); 
        pendingResult = remaining;
        ThirdPartyRefreshTask refreshTask = new ThirdPartyRefreshTask(this);
        // The task first runs one second after scheduling and then once a second until the timer
        // is cancelled, for example by advanceWait.
        timer.schedule(refreshTask, 1*1000, 1*1000);
    }

    // Plays the given url index (-1: the current one), after the countdown when an index is given
    static void startCountdown(ThirdPartyVideoPlayerActivity activity, int index) {
        activity.checkValidityAndPlay(index);
    }

    // The countdown has run out: its timer is stopped
    static void advanceWait(ThirdPartyVideoPlayerActivity activity) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
    }

    // Plays the given url index, refreshing the urls first once their validity has expired
    private void checkValidityAndPlay(int index) {
        // Integer seconds elapsed are compared with validDuration. With validDuration 600, 601,000
        // ms gives 601 > 600 and the urls are reloaded, while 600,999 ms gives 600 and does not.
        if (validDuration >= 0 && (System.currentTimeMillis() - validStartTime) / 1000L > validDuration) {
            Logger.verbose(logTag, "-----------------------this.valid = " + validDuration);
            // The reload runs through a TaskRunner; on success the given index is played, and on
            // error a toast callback runs.
            TaskRunner runner = new TaskRunner(this);
            runner.setTitle(getString(AppResources.StringResource.get_video_ing));
            runner.setTask(new ThirdPartyLoadPlayUrlTask(this));
            runner.setSuccessCallback(new ThirdPartyPlayTask(this, index));
            runner.setErrorCallback(new ThirdPartyErrorToastCallback(this));
            runner.execute();
        } else {
            Message msg = Message.obtain(handler);
            waitingForResult = false;
            if (index == -1) {
                msg.what = msgFailed;
            } else {
                msg.what = msgSuccess;
            }
            // arg2 carries the index, including -1, so the handler knows which url was asked for.
            msg.arg2 = index;
            msg.sendToTarget();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Clear the section info label
        TextView tv = (TextView)findViewById(AppResources.IdResource.sectioninfo_label);
        if (tv != null)
            tv.setText("");

        // Advances whatever the requestCode or resultCode, so any return from the player, even a
        // failed one, moves on to the next url.
        currentUrlIndex ++; // Increment playback index

        // With three urls, a return from index 1 moves to 2 and starts the countdown, while a
        // return from index 2 makes 3, which is not below 3, so the activity finishes.
        if (currentUrlIndex < urls.size()) {
            waitingForResult = true;
            startCountdown(retryInterval);
        } else {
            finished = true;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResource.thirdparty_videoplayer_activity);
        this.context = this;

        // Whenever an intent is present its extras win, and saved state is not read.
        if (this.getIntent()!=null) {
            urls  = this.getIntent().getStringArrayListExtra("urls");
            isRealFilePath = this.getIntent().getIntExtra("isRealfilepath", 0);
            currentUrlIndex = this.getIntent().getIntExtra("currPlayUrlIndex", 0);  
            validDuration = this.getIntent().getIntExtra("valid", -1);  
            videoType = this.getIntent().getIntExtra("videoType", 2);  
            referer = this.getIntent().getStringExtra("referer");

            // A fresh launch starts the validity window now.
            validStartTime = System.currentTimeMillis();
            taskDownloadDir = (String)this.getIntent().getStringExtra("taskDownloadDir");

        } else if (savedInstanceState!=null) {
            urls  = savedInstanceState.getStringArrayList("urls");
            isRealFilePath = savedInstanceState.getInt("isRealfilepath", 0);
            currentUrlIndex = savedInstanceState.getInt("currPlayUrlIndex", 0);
            validDuration = savedInstanceState.getInt("valid", -1);  
            videoType = savedInstanceState.getInt("videoType", 2);  
            referer = savedInstanceState.getString("referer");
            // A restored activity keeps the saved start time, so the validity window is not reset.
            validStartTime = savedInstanceState.getLong("validStartTime");
            taskDownloadDir = savedInstanceState.getString("taskDownloadDir");
            // The saved index was the url already handed to the player, so the restore moves on to
            // the next one. With four urls and a saved index of 3 there is none left, and the
            // activity finishes instead.
            if (currentUrlIndex < urls.size()-1) {
                currentUrlIndex ++;
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
        Logger.verbose(logTag, "urls: " + urls.size());
        Logger.verbose(logTag, "currPlayUrlIndex: " + currentUrlIndex);

        // Setup button listeners
        ImageButton fir = (ImageButton)findViewById(AppResources.IdResource.btnFirst);
        if (fir != null) {
            fir.setOnClickListener(new ThirdPartyFirstEpisodeListener(this));
        }
        ImageButton next = (ImageButton)findViewById(AppResources.IdResource.btnLast);
        if (next != null) {
            next.setOnClickListener(new ThirdPartyLastEpisodeListener(this));
        }
        ImageButton pre = (ImageButton)findViewById(AppResources.IdResource.btnPre);
        if (pre != null) {
            pre.setOnClickListener(new ThirdPartyPreviousEpisodeListener(this));
        }
        ImageButton nex = (ImageButton)findViewById(AppResources.IdResource.btnNext);
        if (nex != null) {
            nex.setOnClickListener(new ThirdPartyNextEpisodeListener(this));
        }
        ImageButton playPause = (ImageButton)findViewById(AppResources.IdResource.btnPlay);
        if (playPause != null) {
            playPause.setOnClickListener(new ThirdPartyHideClickListener(this));
        }
        playPause.requestFocus();

        // Touch events reach this detector through onTouchEvent.
        this.gestureDetector = new GestureDetector(new ThirdPartyGestureListener(this));

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The intent is filled in on the worker thread and started on the UI thread, which runs
        // after the worker has set the data.
        final Intent intent = new Intent();
        // resolveUrl makes a network request, so it runs on a worker thread; the external player
        // is started on the UI thread afterwards.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A null from resolveUrl makes Uri.parse throw, so an unresolved url also ends
                    // in msgError.
                    String url = resolveUrl(urls.get(currentUrlIndex));
                    intent.setDataAndType(Uri.parse(url), "video/*");
                } catch (Exception e) {
                    Message msg = Message.obtain(handler);
                    msg.what = msgError;
                    msg.sendToTarget(); 
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            intent.setAction("android.intent.action.VIEW");
                            startActivityForResult(intent, 0);
                        } catch (Exception e) {
                            Message msg = Message.obtain(handler);
                            msg.what = msgIntentFailed;
                            msg.sendToTarget(); 
                        }
                    }
                });
            }
        }).start();
    } 

    @Override
    protected void onDestroy() {
        finished = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e){
        // The back key marks the activity finished before default handling runs, which closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finished = true;
        }
        return super.onKeyDown(keyCode, e);
    } 

    @Override
    protected void onResume() {       
        super.onResume();
        // Show the current and total section numbers
        TextView tv = (TextView)findViewById(AppResources.IdResource.sectioninfo_label);
        if (tv != null && urls!=null && urls.size() > 0) { 
            // Fills the {currentSection} and {totalSection} placeholders; the zero-based
            // currentUrlIndex is shown one-based, so the third of five urls appears as 3 of 5.
            tv.setText(StringUtils.replace(
                  StringUtils.replace(
                      this.getString(AppResources.StringResource.sectioninfo_label), "{currentSection}", NumberUtils.format(currentUrlIndex + 1,
                          "1")), "{totalSection}", NumberUtils.format(urls.size(), "1")));
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match those that onCreate reads back from saved state.
        outState.putStringArrayList("urls", urls);
        outState.putInt("isRealfilepath", isRealFilePath);
        outState.putInt("currPlayUrlIndex", currentUrlIndex);
        outState.putInt("valid", validDuration);
        outState.putInt("videoType", videoType);
        outState.putString("referer", referer);
        outState.putLong("validStartTime", validStartTime);
        outState.putString("taskDownloadDir", taskDownloadDir);
    }

    
    @Override 
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first, and its result decides whether default
        // handling runs.
        boolean result = gestureDetector.onTouchEvent(event);
        Logger.verbose(logTag, "gesture result is " + result);
        if (!result)
        {
            // Only pass the event on when the gesture detector did not handle it
            event.getAction();
            result = super.onTouchEvent(event);
        }
        return result;
    }

}
