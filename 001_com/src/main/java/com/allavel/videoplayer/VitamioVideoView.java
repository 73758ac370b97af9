/*
 * Plays a video URI with the Vitamio MediaPlayer on this SurfaceView and implements
 * MediaPlayerControl so a MediaController can drive it. openVideo builds and prepares a player
 * only once both a URI and a surface holder exist, so it is called from setVideoURI and again from
 * surfaceCreated. currentState follows the player while targetState records what callers asked
 * for; start, pause and seekTo issued before preparation are stored and replayed by the prepared
 * and surface-changed callbacks. Internal listeners update this state and then forward each event
 * to the listener the caller registered. setVideoLayout sizes the view from the display size and
 * aspect ratio.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.MediaController.MediaPlayerControl;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnSeekCompleteListener;
import io.vov.vitamio.MediaPlayer.OnSubtitleUpdateListener;

import java.io.IOException;
import java.util.List;

public class VitamioVideoView extends SurfaceView implements MediaPlayerControl {
	public interface VideoViewListener {

	}

	/**
	 * Static, so it is shared by every instance; while true the prepared callback does not
	 * auto-start playback.
	 */
	private static boolean fullScreen = false;

	private Context appContext;

	/**
	 * Cached duration in ms; -1 means unknown, and getDuration then asks the player again.
	 */
	private int duration;


	/**
	 * Width over height of the video, set by the size-change callback and used by setVideoLayout
	 * when no ratio is passed.
	 */
	float aspectRatio;


	MediaController mediaController;

	OnBufferingUpdateListener onBufferingUpdateListener;

	OnCompletionListener onCompletionListener;

	OnErrorListener onErrorListener;
	
	OnInfoListener onInfoListener;

	OnPreparedListener onPreparedListener;





	private Uri videoUri;

	/**
	 * A value of 0 leaves the player's quality setting untouched in openVideo.
	 */
	private int videoQuality = 0;



	

	public VitamioVideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public VitamioVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VitamioVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView(context);
	}

	/**
	 * Registers the surface callback, whose surfaceCreated triggers openVideo, and makes the
	 * volume keys of a hosting Activity adjust the music stream.
	 */
	private void initVideoView(Context context) {
		appContext = context;
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
		if (context instanceof Activity) {
			((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * Passing false keeps targetState, so a start requested before openVideo recreates the player
	 * still takes effect once the new player is prepared.
	 */
	void releasePlayer(boolean cleartargetstate) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			prepared = false;
			if (cleartargetstate) {
				targetState = STATE_IDLE;
			}
		}
	}

	/**
	 * Sends a pause command broadcast for the music service action, releases any earlier player,
	 * then configures and asynchronously prepares a new one.
	 */
	final void openVideo() {
		
		// Both a URI and a surface are needed; whichever arrives last, setVideoURI or
		// surfaceCreated, performs the open.
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		appContext.sendBroadcast(i);
		releasePlayer(false);
		try {
			duration = -1;
			bufferPercentage = 0;
			mediaPlayer = new MediaPlayer(appContext);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
			mediaPlayer.setOnSubtitleUpdateListener(subtitleUpdateListener);

			mediaPlayer.setDataSource(appContext, videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Buffer size and quality are applied only when they have been set through
			// setBufferSize and setVideoQuality.
			if (bufferSize > 0) {
				mediaPlayer.setBufferSize(bufferSize);
			}
			if (videoQuality != 0) {
				mediaPlayer.setVideoQuality(videoQuality);
			}
			// Preparation completes later in preparedListener, which finishes the startup.
			mediaPlayer.prepareAsync();
			currentState = STATE_PREPARING;
			attachMediaController();
		} catch (IOException ex) {
			// Both failure types mark the view as errored and report through the internal
			// errorListener, which hides the controller and notifies the caller's listener.
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0);
			return;
		} catch (IllegalArgumentException ex) {
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0);
			return;
		}
	}

	/**
	 * Anchors the controller to the parent view when there is one, otherwise to this view, and
	 * enables it only when playback is possible; onPrepared enables it later.
	 */
	private void attachMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			View anchorView = getParent() instanceof View ? (View) getParent() : this;
			mediaController.setAnchorView(anchorView);
			mediaController.setEnabled(isInPlaybackState());
			if (videoUri != null) {
				List<String> pathSegments = videoUri.getPathSegments();
				if (pathSegments != null && !pathSegments.isEmpty()) {
					pathSegments.get(pathSegments.size() - 1);
				}
			}
		}
	}

	private void toggleMediaController() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	/**
	 * False only when there is no player or the state is idle, preparing or errored; every other
	 * state counts as playable.
	 */
	private boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
				&& currentState != STATE_PREPARING;
	}

	/**
	 * Unlike releasePlayer, this also stops the player first and always clears targetState.
	 */
	public final void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			targetState = STATE_IDLE;
			prepared = false;
		}
	}

	private boolean canPause = true;

	private boolean canSeekBackward = true;

	private boolean canSeekForward = true;

	boolean prepared;

	/**
	 * Jumps 30 s back, clamped at 0: at 20,000 ms it seeks to 0. Before preparation it only
	 * records the current or pending position in seekWhenReady without moving it.
	 */
	public final void seekBack() {
		int currentTime = mediaPlayer != null ? (int) mediaPlayer.getCurrentPosition() : seekWhenReady;
		if (mediaPlayer != null && prepared) {
			currentTime = currentTime - 30 * 1000;
			if (currentTime <= 0) {
				currentTime = 0;
			}
			mediaPlayer.seekTo(currentTime);
		}
		seekWhenReady = currentTime;
	}

	/**
	 * Jumps 30 s ahead, for example from 95,000 to 125,000 ms; before preparation it records the
	 * position unchanged, as seekBack does.
	 */
	public final void seekForward() {
		int currentTime = mediaPlayer != null ? (int) mediaPlayer.getCurrentPosition() : seekWhenReady;
		if (mediaPlayer != null && prepared) {
			currentTime = currentTime + 30 * 1000;
			mediaPlayer.seekTo(currentTime);
		}
		seekWhenReady = currentTime;
	}

	public boolean canPause() {
		return canPause;
	}

	public boolean canSeekBackward() {
		return canSeekBackward;
	}

	public boolean canSeekForward() {
		return canSeekForward;
	}

	/**
	 * Vitamio decodes the audio itself, so there is no platform audio session.
	 */
	public int getAudioSessionId() {
		return 0;
	}

	/**
	 * In a suspended state without a surface it only records the resume request; from the
	 * unsupported-suspend state it reopens the video.
	 */
	public final void resume() {
		if (surfaceHolder == null && currentState == STATE_SUSPEND) {
			targetState = STATE_RESUME;
		} else if (currentState == STATE_SUSPEND_UNSUPPORTED) {
			openVideo();
		}
	}

	public final int getVideoWidth() {
		return videoWidth;
	}

	public final int getVideoHeight() {
		return videoHeight;
	}

	/**
	 * Percentage from the last buffering update, or 0 when there is no player.
	 */
	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return (int) mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Caches the first positive duration the player reports; outside the playback state it resets
	 * the cache and returns -1.
	 */
	public int getDuration() {
		if (isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}
			duration = (int) mediaPlayer.getDuration();
			return duration;
		}
		duration = -1;
		return duration;
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys are excluded and go straight to the default handling.
		boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isInPlaybackState() && isKeyCodeSupported && mediaController != null) {
			// Play/pause keys toggle playback and are consumed; stop pauses only while playing,
			// and other keys toggle the controller, both still passing on to the superclass.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
					|| keyCode == KeyEvent.KEYCODE_SPACE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()) {
				pause();
				mediaController.show();
			} else {
				toggleMediaController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only when the parent gives no constraint; otherwise
		// the parent's size wins, so the layout params from setVideoLayout decide the view size.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isInPlaybackState() && mediaController != null) {
			toggleMediaController();
		}
		// Returning false leaves the touch unconsumed for other handlers.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (isInPlaybackState() && mediaController != null) {
			toggleMediaController();
		}
		return false;
	}

	/**
	 * The target is set to PAUSED even when not yet playable, so onPrepared will not auto-start.
	 */
	public void pause() {
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				currentState = STATE_PAUSED;
			}
		}
		targetState = STATE_PAUSED;
	}

	/**
	 * Before preparation the position is kept in seekWhenReady and applied by onPrepared or
	 * surfaceChanged; a direct seek clears the pending value.
	 */
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenReady = 0;
		} else {
			seekWhenReady = msec;
		}
	}

	/**
	 * Non-positive sizes are ignored, keeping the previous value, which is 1024 by default.
	 */
	public void setBufferSize(int bs) {
		if (bs > 0) {
			bufferSize = bs;
		}
	}

	private int bufferSize = 1024;

	public void setFullScreen(boolean fs) {
		fullScreen = fs;
	}

	/**
	 * The old controller is hidden before it is replaced so it does not stay on screen.
	 */
	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		attachMediaController();
	}

	private VideoViewListener sizeChangeListener;

	public void setMySizeChangeLinstener(VideoViewListener l) {
		sizeChangeListener = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}
	
	public void setOnInfoListener(OnInfoListener l){
		onInfoListener = l;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	OnSeekCompleteListener onSeekCompleteListener;
	OnSubtitleUpdateListener onSubtitleUpdateListener;

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}
	

	public void setOnSubtitleUpdateListener(OnSubtitleUpdateListener l) {
		onSubtitleUpdateListener = l;
	}

	/**
	 * Last ratio passed to setVideoLayout; a value at or below 0.01 there means the video's own
	 * aspectRatio was used.
	 */
	float videoLayoutRatio = 0;

	// starts in scaled layout mode
	int videoLayoutMode = 1;

	
	/**
	 * Picks LayoutParams from the display size and aspect ratio while the surface buffer stays at
	 * the video's own resolution. With a 1920x1080 display (1.778) and 4:3 video (1.333), zoom
	 * gives 1920x1440, filling the width and overflowing the height; stretch gives 1920x1080; any
	 * other mode fits inside as 1440x1080. Origin keeps the native height only when the video is
	 * smaller than the display on both axes, otherwise it falls through to the fit case.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		DisplayMetrics disp = appContext.getResources().getDisplayMetrics();
		int windowWidth = disp.widthPixels, windowHeight = disp.heightPixels;
		float windowRatio = windowWidth / (float) windowHeight;
		float videoRatio = aspectRatio <= 0.01f ? this.aspectRatio : aspectRatio;
		surfaceHeight = videoHeight;
		surfaceWidth = videoWidth;
		if (layout == MEDIA_LAYOUT_ORIGIN && surfaceWidth < windowWidth && surfaceHeight < windowHeight) {
			lp.width = (int) (videoRatio * surfaceHeight);
			lp.height = surfaceHeight;
		} else if (layout == MEDIA_LAYOUT_ZOOM) {
			lp.width = windowRatio > videoRatio ? windowWidth : (int) (videoRatio * windowHeight);
			lp.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
		} else {
			boolean full = layout == MEDIA_LAYOUT_STRETCH;
			lp.width = (full || windowRatio < videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);
			lp.height = (full || windowRatio > videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);
		}
		setLayoutParams(lp);
		getHolder().setFixedSize(surfaceWidth, surfaceHeight);
		videoLayoutMode = layout;
		videoLayoutRatio = aspectRatio;
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoQuality(int quality) {
		videoQuality = quality;
	}

	/**
	 * Sets an explicit view size in pixels, bypassing the aspect-ratio calculation of
	 * setVideoLayout.
	 */
	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		lp.width = width;
		setLayoutParams(lp);
	}

	/**
	 * Clears any pending seek so the new video starts from 0, then opens it at once if the surface
	 * already exists.
	 */
	public void setVideoURI(Uri uri) {
		videoUri = uri;
		seekWhenReady = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setVolume(float leftVolume, float rightVolume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * Records PLAYING as the target even before preparation, so onPrepared or surfaceChanged
	 * starts playback later.
	 */
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	/**
	 * Takes the size from the player, so 1280x720 gives aspectRatio 1.777 and a zero height gives
	 * 1. The surface buffer is fixed to the video size, and in origin mode the layout is
	 * recomputed.
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			aspectRatio = height == 0 ? 1 : videoWidth / (float) videoHeight;
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);

				if (videoLayoutMode == MEDIA_LAYOUT_ORIGIN)
					setVideoLayout(MEDIA_LAYOUT_ORIGIN, 0);
				requestLayout();
			}
		}
	};

	/**
	 * The caller's listener runs before the sizes are read and before the pending seek, which now
	 * seeks directly because the state is PREPARED. Auto-start happens only if start was requested
	 * and the static full-screen flag is off.
	 */
	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			currentState = STATE_PREPARED;
			prepared = true;

			canPause = canSeekBackward = canSeekForward = true;

		
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(mediaPlayer);
			}
			if (mediaController != null) {
				mediaController.setEnabled(true);
			}
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
		
			int seekToPosition = seekWhenReady;
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
		
			if (!fullScreen) {
				if (targetState == STATE_PLAYING) {
					start();
				
				}
			}
		}
	};
	/**
	 * Completion sets both states, so a later surface change does not restart playback.
	 */
	private OnCompletionListener completionListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			currentState = STATE_PLAYBACK_COMPLETED;
			targetState = STATE_PLAYBACK_COMPLETED;
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mediaPlayer);
			}
		}
	};
	/**
	 * Marks both states as errored and hides the controller; the event is reported as handled
	 * whatever the caller's listener returns.
	 */
	private OnErrorListener errorListener = new OnErrorListener() {
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (mediaController != null) {
				mediaController.hide();
			}
			if (onErrorListener != null) {
				if (onErrorListener.onError(mediaPlayer, framework_err, impl_err)) {
					return true;
				}
			}
			return true;
		}
	};

	/**
	 * Stores the percentage for getBufferPercentage before forwarding it.
	 */
	private OnBufferingUpdateListener bufferingUpdateListener = new OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			bufferPercentage = percent;
			if (onBufferingUpdateListener != null) {
				onBufferingUpdateListener.onBufferingUpdate(mp, percent);
			}
		}
	};
	
	int videoWidth, videoHeight, surfaceWidth, surfaceHeight;
	int bufferPercentage;

	/**
	 * Position in ms to seek to once playable; 0 means no seek is pending.
	 */
	int seekWhenReady;

	


	/**
	 * Forwards info events and reports them as handled whatever the caller's listener returns.
	 */
	private OnInfoListener infoListener = new OnInfoListener() {
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (onInfoListener != null) {
				onInfoListener.onInfo(mp, what, extra);
			}
			return true;
		}
	};

	private OnSeekCompleteListener seekCompleteListener = new OnSeekCompleteListener() {
		public void onSeekComplete(MediaPlayer mp) {
			if (onSeekCompleteListener != null) {
				onSeekCompleteListener.onSeekComplete(mp);
			}
		}
	};
	


	private OnSubtitleUpdateListener subtitleUpdateListener = new OnSubtitleUpdateListener() {
		public void onSubtitleUpdate(String text) {
			if (onSubtitleUpdateListener != null) {
				onSubtitleUpdateListener.onSubtitleUpdate(text);
			}
		}

		public void onSubtitleUpdate(byte[] pixels, int width, int height) {
			if (onSubtitleUpdateListener != null) {
				onSubtitleUpdateListener.onSubtitleUpdate(pixels, width, height);
			}
		}
	};



	
	Callback surfaceCallback = new Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			// Starts only when playback was requested and the surface matches the video size,
			// which holds after setFixedSize in the size-change callback.
			boolean isValidState = targetState == STATE_PLAYING;
			boolean hasValidSize = videoWidth == w && videoHeight == h;
			if (mediaPlayer != null && isValidState && hasValidSize) {
				if (seekWhenReady != 0) {
					seekTo(seekWhenReady);
				}

				start();

				if (mediaController != null) {
					if (mediaController.isShowing()) {
						mediaController.hide();
					}
					mediaController.show();
				}
			}
		}

		// Keeping the holder lets openVideo proceed, and it opens now if a URI is already set.
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			holder.addCallback(surfaceCallback);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			openVideo();
		}

		// Dropping the holder stops openVideo from running without a surface; the player is
		// released and the play request cleared.
		public void surfaceDestroyed(SurfaceHolder holder) {
			surfaceHolder = null;
			if (mediaController != null) {
				mediaController.hide();
			}
			releasePlayer(true);
		}
	};


	/**
	 * Layout modes for setVideoLayout; the default mode 1 matches none of them and so takes the
	 * fit branch.
	 */
	private static final int MEDIA_LAYOUT_ORIGIN = 0;

	private static final int MEDIA_LAYOUT_STRETCH = 2;

	private static final int MEDIA_LAYOUT_ZOOM = 3;

	/**
	 * Player states held by currentState and targetState.
	 */
	private static final int STATE_ERROR = -1;

	private static final int STATE_RESUME = 7;

	private static final int STATE_SUSPEND = 6;

	private static final int STATE_SUSPEND_UNSUPPORTED = 8;

	private static final int STATE_IDLE = 0;


	
	int currentState = STATE_IDLE;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	
	int targetState = STATE_IDLE;;
	private static final int STATE_PAUSED = 4;

	private static final int STATE_PLAYING = 3;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
}
