/*
 * Runs the scan-and-bind screen. onCreate sets up the camera manager, the views and a five-minute
 * inactivity timer, and closes the screen if the intent carried no username. Each resume opens the
 * camera, either at once or later from surfaceCreated, and creates the decode handler; each pause
 * quits that handler and closes the camera. When handleDecode receives a result, it gives feedback
 * and starts BindMachineTask in a TaskRunner, whose callbacks show the outcome and may finish or
 * restart this activity.
 */
package com.allavel.zxing2dcode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils;
import com.allavel.common.UrlConfig;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.zxing2dcode.camera.CameraManager;
import com.allavel.zxing2dcode.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONObject;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
	/**
	 * Login name from the "username" intent extra. A null or blank value closes the activity in
	 * onCreate, and the restart listeners pass it on to the new instance.
	 */
	String username;
	/** Asks the server to bind the scanned machine code to the user; returns its JSON reply or null. */
	JSONObject queryBindResult(String username, String machineCode) {
		JSONObject resultJsonObject = null;
		// No request is made unless both inputs are present and the username has non-space text.
		// Every failure path, including a null HTTP body or an unparsable one, returns null.
		if (machineCode!=null && username!=null && username.trim().length()!=0) {
			String bindManchineUrl = UrlConfig.bindDeviceUrl;
			bindManchineUrl = StringUtils.replaceParam(bindManchineUrl, "{usercode}", username);
			bindManchineUrl = StringUtils.replaceParam(bindManchineUrl, "{token}", machineCode);
			// The key is built from the username followed by the code as passed in, e.g. "u1" and
			// "XYZ" give the input "u1XYZ". The placeholders are filled into the configured URL
			// one after another.
			bindManchineUrl = StringUtils.replaceParam(bindManchineUrl, "{key}", StringUtils.buildKey(getApplication(), username+machineCode));
			Logger.verbose("CaptureActivity", "bindManchineUrl = " + bindManchineUrl);
			// The HTTP call blocks; handleDecode reaches this method through BindMachineTask run
			// by a TaskRunner.
			String jsonString = HttpUtils.getString(getApplication(), bindManchineUrl);
			if (jsonString!=null) {
				try {
					resultJsonObject = new JSONObject(jsonString);
				} catch (Exception e) {
				}
			}
		}
		return resultJsonObject;
	}
	/**
	 * Set in initCamera only while it is null, and cleared in onPause, so each resume creates one
	 * fresh handler; getHandler returns null in between.
	 */
	private com.allavel.zxing2dcode.decoding.CaptureActivityHandler decodeHandler;
	private ViewfinderView viewfinderView;
	private TextView resultTextView;
	/**
	 * True from surfaceCreated until surfaceDestroyed. onResume uses it to decide whether to open
	 * the camera now or wait for surfaceCreated.
	 */
	private boolean hasSurface;
	/**
	 * Both are reset to null on each resume, so CaptureActivityHandler always receives null for
	 * them.
	 */
	private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
	private String characterSet;
	private com.allavel.zxing2dcode.decoding.InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each resume and true only when the ringer mode is normal; vibrate is set true
	 * on each resume regardless of ringer mode.
	 */
	private boolean playBeep;
	private boolean vibrate;

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Called with a decoded result and its captured frame. It gives feedback first and then starts
	 * the network bind, which completes later in the callbacks.
	 */
	public final void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {
		// Each decode pushes the automatic close back to a full five minutes from now.
		inactivityTimer.restartTimer();
		viewfinderView.drawResultBitmap(barcode);
		// mediaPlayer stays null when the beep was off at the first resume or the sound failed to
		// load, so no sound plays then.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
		// The format and text are shown even for blank text, which starts no request below.
		resultTextView.setText(rawResult.getBarcodeFormat().toString() + "云设备码:" + rawResult.getText());
		
		// Only text with non-space characters is bound, with surrounding spaces trimmed, e.g. " A1
		// " becomes "A1".
		if (rawResult.getText()!=null && rawResult.getText().trim().length()>0) {
			String barCode = rawResult.getText();
			String username = this.username;
			String machineCode = barCode.trim();
			
			// The task's result goes to BindResultCallback and any error goes to
			// BindTimeoutCallback; both are built for this activity.
			TaskRunner taskRunner = new TaskRunner(this);
			taskRunner.setTitle("正在验证机器码...");
			taskRunner.setTask(new BindMachineTask(this, username, machineCode));
			taskRunner.setSuccessCallback(new BindResultCallback(this, username));
			taskRunner.setErrorCallback(new BindTimeoutCallback(this));
			taskRunner.execute();
		} 
		
	}

	/**
	 * Returns null before the camera has opened and after a pause.
	 */
	public final Handler getHandler() {
		return decodeHandler;
	}

	public final void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	
	/** 显示绑定对话框 */
	static void showBindErrorDialog(final CaptureActivity activity,
			final Context context, final String message) {
		// The positive button restarts the scanner through RestartClickListener, which also toasts
		// the message; the negative button closes the activity.
		new AlertDialog.Builder(context)
			.setTitle(message)
			.setPositiveButton(AppResources.StringResource.str_binding, 
					new RestartClickListener(
							activity, context, message))
			.setNegativeButton(AppResources.StringResource.str_cancel, 
					new FinishClickListener(activity))
			.create()
			.show();
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResource.capture_activity);
        // 初始化 CameraManager
        CameraManager.initialize(getApplication());
        viewfinderView = (ViewfinderView) findViewById(AppResources.IdResource.viewfinder_view);
        resultTextView = (TextView) findViewById(AppResources.IdResource.txtResult);
        hasSurface = false;
        inactivityTimer = new com.allavel.zxing2dcode.decoding.InactivityTimer(this);
        Intent intent = this.getIntent();
        username = intent.getStringExtra("username");
        // finish() does not stop the rest of onCreate. The timer is already created by this point,
        // so onDestroy can still shut it down.
        if (username==null || username.trim().length()==0) {
        	Toast.makeText(getApplication(), "请登录后操作", Toast.LENGTH_LONG).show();
        	this.finish();
        }
    }

    @Override
    protected void onDestroy() {
    	// Cancels the pending automatic close and stops the timer's thread.
    	inactivityTimer.shutdown();
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the handler lets initCamera create a new one on the next resume.
        if (decodeHandler != null) {
        	decodeHandler.quit();
            decodeHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(AppResources.IdResource.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise the activity
        // registers for surface callbacks and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // Beep and vibration settings are refreshed on every resume, while initBeepSound builds a
        // player only once.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a second camera open if the callback fires while the surface is already
        // known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Opens the camera driver and creates the decode handler if there is none yet.
     * 
     * @param surfaceHolder The surface object which the camera will draw preview frames into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Any open failure returns early and leaves decodeHandler null, so no decoding starts
        // until a later resume succeeds.
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (decodeHandler == null) {
            decodeHandler = new com.allavel.zxing2dcode.decoding.CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

    /**
     * Loads the beep only if beeping is enabled and no player exists yet; the completion listener
     * rewinds it after each play.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Makes the volume keys adjust the music stream that the beep uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(AppResources.RawResource.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays at a tenth of full volume on both channels.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is dropped, so handleDecode skips the beep.
                mediaPlayer = null;
            }
        }
    }

	
}
