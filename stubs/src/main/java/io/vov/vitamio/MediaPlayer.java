/*
 * Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (a native software decoder that cannot be had
 * here). It decodes nothing; it only reports to the listeners what a player would:
 * - prepareAsync opens the data source on a background thread (http/https: a GET that must answer
 *   2xx; file or a plain path: an existing file; content: an openable stream; any other scheme
 *   cannot be opened). Then, on the main Looper: onVideoSizeChanged(640, 360), onPrepared,
 *   onBufferingUpdate(100); or, if the source cannot be opened, onError(MEDIA_ERROR_UNKNOWN, 0)
 *   and, when the error listener is missing or returns false, onCompletion.
 * - Duration rule: one millisecond per byte of the source (as if it streamed at 8 kbit/s), at
 *   least 1000 ms; 60000 ms when the length is unknown.
 * - While started the position advances with SystemClock.uptimeMillis(); seekTo moves it (clamped
 *   to 0..duration) and posts onSeekComplete; reaching the duration posts onCompletion.
 * - Every post belongs to the current data source: reset, stop and release drop pending ones.
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayer {
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	static final int VIDEO_WIDTH = 640;
	static final int VIDEO_HEIGHT = 360;
	static final long UNKNOWN_LENGTH_DURATION = 60000;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}

	public interface OnSubtitleUpdateListener {
		void onSubtitleUpdate(String text);

		void onSubtitleUpdate(byte[] pixels, int width, int height);
	}

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnErrorListener onErrorListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnInfoListener onInfoListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private OnVideoSizeChangedListener onVideoSizeChangedListener;
	private OnSubtitleUpdateListener onSubtitleUpdateListener;

	private Uri dataSource;
	// Bumped by reset/stop/release so that posts of an earlier source are dropped.
	private int generation;
	private boolean prepared;
	private boolean playing;
	private long duration;
	// Position at markTime; while playing the position is positionAtMark + (now - markTime).
	private long positionAtMark;
	private long markTime;
	private final Runnable completionRunnable = new Runnable() {
		public void run() {
			positionAtMark = duration;
			playing = false;
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(MediaPlayer.this);
			}
		}
	};

	public MediaPlayer(Context ctx) {
		context = ctx;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		onSeekCompleteListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		onVideoSizeChangedListener = listener;
	}

	public void setOnSubtitleUpdateListener(OnSubtitleUpdateListener listener) {
		onSubtitleUpdateListener = listener;
	}

	public void setDataSource(Context context, Uri uri)
			throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		if (uri == null) {
			throw new IllegalArgumentException("uri");
		}
		dataSource = uri;
	}

	public void setDisplay(SurfaceHolder sh) {
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	public void setBufferSize(long bufSize) {
	}

	public void setVideoQuality(int quality) {
	}

	public void setVolume(float leftVolume, float rightVolume) {
	}

	public void prepareAsync() throws IllegalStateException {
		if (dataSource == null) {
			throw new IllegalStateException("no data source");
		}
		final Uri uri = dataSource;
		final int myGeneration = generation;
		new Thread("vitamio-prepare") {
			public void run() {
				long length;
				try {
					length = openSource(uri);
				} catch (Exception e) {
					handler.post(new Runnable() {
						public void run() {
							if (myGeneration == generation) {
								dispatchError();
							}
						}
					});
					return;
				}
				final long sourceDuration = length < 0 ? UNKNOWN_LENGTH_DURATION : Math.max(1000, length);
				handler.post(new Runnable() {
					public void run() {
						if (myGeneration != generation) {
							return;
						}
						duration = sourceDuration;
						positionAtMark = 0;
						prepared = true;
						if (onVideoSizeChangedListener != null) {
							onVideoSizeChangedListener.onVideoSizeChanged(MediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT);
						}
						if (myGeneration == generation && onPreparedListener != null) {
							onPreparedListener.onPrepared(MediaPlayer.this);
						}
						if (myGeneration == generation && onBufferingUpdateListener != null) {
							onBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, 100);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Opens the source and returns its length in bytes, or -1 when unknown; throws when it cannot
	 * be opened.
	 */
	long openSource(Uri uri) throws IOException {
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			File file = new File(uri.getPath());
			if (!file.isFile()) {
				throw new IOException("no such file: " + file);
			}
			return file.length();
		}
		if ("http".equals(scheme) || "https".equals(scheme)) {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try {
				int code = connection.getResponseCode();
				if (code < 200 || code > 299) {
					throw new IOException("HTTP " + code);
				}
				return connection.getContentLengthLong();
			} finally {
				connection.disconnect();
			}
		}
		if ("content".equals(scheme)) {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				throw new IOException("cannot open " + uri);
			}
			in.close();
			return -1;
		}
		throw new IOException("unsupported source: " + uri);
	}

	private void dispatchError() {
		prepared = false;
		playing = false;
		boolean handled = onErrorListener != null && onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
		if (!handled && onCompletionListener != null) {
			onCompletionListener.onCompletion(this);
		}
	}

	public void start() throws IllegalStateException {
		if (!prepared || playing) {
			return;
		}
		if (positionAtMark >= duration) {
			positionAtMark = 0;
		}
		playing = true;
		markTime = SystemClock.uptimeMillis();
		handler.postAtTime(completionRunnable, markTime + duration - positionAtMark);
	}

	public void pause() throws IllegalStateException {
		if (playing) {
			positionAtMark = getCurrentPosition();
			playing = false;
			handler.removeCallbacks(completionRunnable);
		}
	}

	public void stop() throws IllegalStateException {
		pause();
		prepared = false;
		positionAtMark = 0;
		generation++;
	}

	public void reset() {
		stop();
		dataSource = null;
		duration = 0;
	}

	public void release() {
		reset();
		onPreparedListener = null;
		onCompletionListener = null;
		onErrorListener = null;
		onBufferingUpdateListener = null;
		onInfoListener = null;
		onSeekCompleteListener = null;
		onVideoSizeChangedListener = null;
		onSubtitleUpdateListener = null;
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getCurrentPosition() {
		if (!playing) {
			return positionAtMark;
		}
		return Math.min(duration, positionAtMark + SystemClock.uptimeMillis() - markTime);
	}

	public long getDuration() {
		return prepared ? duration : 0;
	}

	public void seekTo(long msec) throws IllegalStateException {
		if (!prepared) {
			return;
		}
		positionAtMark = Math.max(0, Math.min(duration, msec));
		if (playing) {
			markTime = SystemClock.uptimeMillis();
			handler.removeCallbacks(completionRunnable);
		}
		final int myGeneration = generation;
		handler.post(new Runnable() {
			public void run() {
				if (myGeneration != generation) {
					return;
				}
				if (onSeekCompleteListener != null) {
					onSeekCompleteListener.onSeekComplete(MediaPlayer.this);
				}
				if (myGeneration == generation && playing) {
					handler.removeCallbacks(completionRunnable);
					handler.postAtTime(completionRunnable, markTime + duration - positionAtMark);
				}
			}
		});
	}

	public int getVideoWidth() {
		return prepared ? VIDEO_WIDTH : 0;
	}

	public int getVideoHeight() {
		return prepared ? VIDEO_HEIGHT : 0;
	}

	public float getVideoAspectRatio() {
		return prepared ? VIDEO_WIDTH / (float) VIDEO_HEIGHT : 0f;
	}
}
