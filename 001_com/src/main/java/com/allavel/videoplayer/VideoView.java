package com.allavel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.MediaController.MediaPlayerControl;

import com.allavel.common.Logger;

import java.io.IOException;

/**
 * A SurfaceView that plays a video with the platform's android.media.MediaPlayer (the hardware
 * decoder) and exposes it as a MediaPlayerControl. HardVideoPlayerActivity and
 * VideoPlayerActivity inflate it as VideoView01. The player is opened once both a uri and a
 * surface exist, and the VideoView* listener classes carry its callbacks. surfaceValid turns true
 * when the player is prepared; a seek or start asked for before that waits in seekWhenPrepared and
 * startWhenPrepared until VideoViewPreparedListener applies it.
 */
public class VideoView extends SurfaceView implements MediaPlayerControl {

	/**
	 * Told when the video size changes, so the owner can scale the view again.
	 */
	public interface ControlVisibilityListener {
		void toggleControls();
	}

	String logTag = "VideoView";

	Context context;

	private Uri videoUri;

	/**
	 * While false the measured size keeps the video's aspect ratio.
	 */
	private boolean fullScreen = false;

	SurfaceHolder surfaceHolder = null;

	MediaPlayer mediaPlayer = null;

	boolean surfaceValid;

	int videoWidth;

	int videoHeight;

	int surfaceWidth;

	int surfaceHeight;

	MediaController mediaController;

	MediaPlayer.OnCompletionListener completionListener;

	MediaPlayer.OnPreparedListener onPreparedListener;

	MediaPlayer.OnErrorListener errorListener;

	MediaPlayer.OnSeekCompleteListener seekCompleteListener;

	ControlVisibilityListener visibilityListener;

	int bufferPercentage;

	boolean startWhenPrepared;

	int seekWhenPrepared;

	public VideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView(context);
	}

	private void initVideoView(Context ctx) {
		context = ctx;
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(new VideoViewSurfaceCallback(this));
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		// Outside full screen the picture is fitted into the given size at the video's ratio.
		if (!fullScreen && videoWidth > 0 && videoHeight > 0) {
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else if (videoWidth * height < width * videoHeight) {
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Returns early until both a uri and a surface exist; setVideoURI and surfaceCreated both
	 * call it, so whichever comes second opens the video.
	 */
	final void openVideo() {
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		// Asks the music player to pause so its audio does not mix with the video.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);

		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		VideoViewErrorListener openErrorListener = new VideoViewErrorListener(this);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VideoViewPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoViewSizeChangedListener(this));
			surfaceValid = false;
			mediaPlayer.setOnCompletionListener(new VideoViewCompletionListener(this));
			mediaPlayer.setOnErrorListener(openErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(new VideoViewBufferingListener(this));
			mediaPlayer.setOnSeekCompleteListener(new VideoViewSeekCompleteListener(this));
			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			attachMediaController();
		} catch (IOException ex) {
			// A source that cannot be opened goes through the same error path as a player error.
			Logger.warn(logTag, "Unable to open content: " + videoUri, ex);
			openErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Logger.warn(logTag, "Unable to open content: " + videoUri, ex);
			openErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalStateException ex) {
			Logger.warn(logTag, "Unable to open content: " + videoUri, ex);
			openErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void attachMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			View anchorView = getParent() instanceof View ? (View) getParent() : this;
			mediaController.setAnchorView(anchorView);
			// The controller stays disabled until the player is prepared.
			mediaController.setEnabled(surfaceValid);
		}
	}

	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		attachMediaController();
	}

	public void setVideoURI(Uri uri) {
		videoUri = uri;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setFullScreen(boolean fs) {
		fullScreen = fs;
	}

	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public void setMySizeChangeLinstener(ControlVisibilityListener l) {
		visibilityListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			surfaceValid = false;
		}
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (surfaceValid && mediaPlayer != null && mediaController != null) {
			if (mediaController.isShowing()) {
				mediaController.hide();
			} else {
				mediaController.show();
			}
		}
		// Not consumed, so the activity still sees the touch.
		return false;
	}

	public void start() {
		if (mediaPlayer != null && surfaceValid) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (mediaPlayer != null && surfaceValid) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		startWhenPrepared = false;
	}

	public int getDuration() {
		if (mediaPlayer != null && surfaceValid) {
			return mediaPlayer.getDuration();
		}
		return -1;
	}

	public int getCurrentPosition() {
		if (mediaPlayer != null && surfaceValid) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Before preparation the position is kept and applied in onPrepared.
	 */
	public void seekTo(int msec) {
		if (mediaPlayer != null && surfaceValid) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	/**
	 * Jumps 30000 ms back, clamped at 0.
	 */
	public final void seekBack() {
		int currentTime = getCurrentPosition() - 30 * 1000;
		if (currentTime < 0) {
			currentTime = 0;
		}
		seekTo(currentTime);
	}

	/**
	 * Jumps 30000 ms ahead of the current position.
	 */
	public final void seekForward() {
		seekTo(getCurrentPosition() + 30 * 1000);
	}

	public boolean isPlaying() {
		return mediaPlayer != null && surfaceValid && mediaPlayer.isPlaying();
	}

	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	/** The player is prepared. */
	static void updatePlayerState(VideoView videoView) {
		videoView.surfaceValid = true;
	}

	/** The pending seek has been applied. */
	static void onSeekApplied(VideoView videoView) {
		videoView.seekWhenPrepared = 0;
	}

	/** The pending start has been applied. */
	static void onStartApplied(VideoView videoView) {
		videoView.startWhenPrepared = false;
	}

	/** The player went with the surface; a new surface opens a new one. */
	static void releaseSurface(VideoView videoView) {
		videoView.mediaPlayer = null;
		videoView.surfaceValid = false;
	}
}
