/*
 * Provides a playback control bar for a player reached through a DlnaMediaPlayerControl, inflating
 * its own layout and wiring play/pause, stop, seek, rewind, fast-forward, volume, mute,
 * previous/next and share buttons to that player. Player queries such as isPlaying, position,
 * duration and buffer run on short-lived background threads, and view updates are posted back
 * through the owning Activity's runOnUiThread, so the context must be an Activity. A main-thread
 * Handler drives a once-per-second SHOW_PROGRESS refresh of the time labels, progress bar, pause
 * icon, item counter and previous/next state, and a FADE_OUT message hides the bar. setMediaPlayer
 * must be called before the bar is shown or used, since listeners and refreshes dereference
 * mPlayer.
 */
package com.allavel.dlna;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.allavel.AppResources;

import java.util.Formatter;
import java.util.Locale;

/**
 * The inflated layout becomes the children of this FrameLayout, so show and hide toggle this
 * view's own visibility.
 */
public class DlnaMediaController extends FrameLayout {

	/**
	 * Set through setMediaPlayer; most handlers use it without a null check.
	 */
	DlnaMediaPlayerControl mPlayer;
	
	private boolean mListenersSet;
	private ImageButton mPauseButton;
	private ImageButton mStopButton;
	ImageButton mPrevButton;
	private ImageButton mShareToTvButton;
	ImageView mVolumeSoundIv;
	ProgressBar mSoundProgress;

	private View mDecor;
	/**
	 * True between show and hide; hide acts only while it is set.
	 */
	boolean mShowing;
	/**
	 * True while the user drags the seek bar, which makes setProgress return early so refreshes do
	 * not move the thumb under the finger.
	 */
	boolean mDragging;
	private boolean mUseFastForward;
	private boolean mFromXml;
	ProgressBar mProgress;
	TextView mEndTime, mCurrentTime,mStatusDescription;
	/**
	 * Zero means show keeps the bar up with no automatic fade-out.
	 */
	private static final int sDefaultTimeout = 0;
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	private static final int SHOW_TITLE = 3;
	/**
	 * Last non-zero level chosen on the 0–100 volume bar; unmuting restores it, so unmuting before
	 * any drag sends 0.
	 */
	int mCurrentVolumePos = 0;
	boolean mVolumeDragging;
	boolean isVolumeOff = false;
	/**
	 * Shared by stringForTime, which is only called from UI-thread runnables.
	 */
	StringBuilder mFormatBuilder;
	Formatter mFormatter;

	Context mContext;

	public DlnaMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mUseFastForward = true;
		mFromXml = true;
	}

	public DlnaMediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mUseFastForward = true;
		mFromXml = true;
	}

	public DlnaMediaController(Context context) {
		super(context);

		mContext = context;
		mUseFastForward = true;
		mFromXml = true;
	}

	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		void setVolume(int i);

		void getVolume(ProgressBar bar);

		boolean isPlaying();

		int getBufferPercentage();

	}

	/**
	 * Stores the player and syncs the pause/play icon.
	 */
	public void setMediaPlayer(DlnaMediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	/**
	 * Builds the child views once the XML declaring this controller has been inflated.
	 */
	@Override
	public void onFinishInflate() {
		makeControllerView();
	}

	/**
	 * isPlaying is read off the UI thread, then pause or start runs on the UI thread from that
	 * snapshot, followed by an icon refresh.
	 */
	final void doPauseResume() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean isPlaying = mPlayer.isPlaying();

				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isPlaying) {
							mPlayer.pause();
						} else {
							mPlayer.start();
						}
						updatePausePlay();

					}

				});

			}

		}).start();

	}

	final void doStop() {
		mPlayer.stop();
		updatePausePlay();
	}

	/**
	 * After toggling, show(0) keeps the bar visible with no timer.
	 */
	private OnClickListener mPauseListener = new OnClickListener() {
		public void onClick(View v) {
			doPauseResume();
			show(sDefaultTimeout);
		}
	};

	private OnClickListener mStopListener = new OnClickListener() {
		public void onClick(View v) {
			doStop();
		}
	};

	/**
	 * Unmuting restores mCurrentVolumePos on both player and bar; muting sends 0 but leaves the
	 * bar and the saved level untouched.
	 */
	private OnClickListener mVolumeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (isVolumeOff) {
				mPlayer.setVolume(mCurrentVolumePos);
				isVolumeOff = false;
				((ImageView) view)
						.setImageResource(AppResources.DrawableResource.dlna_soundon);

				mSoundProgress.setProgress(mCurrentVolumePos);
			} else {
				mPlayer.setVolume(0);
				isVolumeOff = true;
				((ImageView) view)
						.setImageResource(AppResources.DrawableResource.dlna_soundoff);
			}

		}
	};

	/**
	 * The seek bar runs 0–1000; each user-driven change is sent to the player at once, not only on
	 * release.
	 */
	private OnSeekBarChangeListener mSeekListener = new OnSeekBarChangeListener() {
		long duration;

		public void onStartTrackingTouch(SeekBar bar) {

			new Thread() {
				public void run() {
					duration = mPlayer.getDuration();
				};
			}.start();

		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			if (!fromuser) {
				return;
			}

			mDragging = true;

			new Thread(new Runnable() {

				@Override
				public void run() {
					duration = mPlayer.getDuration();
					// Scales 0–1000 progress to milliseconds in long math; e.g. progress 250 with
					// duration 200000 ms gives 50000 ms.
					final long newposition = (duration * progress) / 1000L;

					mPlayer.seekTo((int) newposition);

					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (mCurrentTime != null)
								mCurrentTime
										.setText(stringForTime((int) newposition));
							// The status line keeps a fixed text until the next SHOW_PROGRESS
							// replaces it with the item counter or blank.
							mStatusDescription.setText("等待中");
						}

					});
				}

			}).start();

		}

		// mDragging is cleared first so setProgress is no longer skipped, then position and icon
		// are synced and the bar stays shown.
		public void onStopTrackingTouch(SeekBar bar) {
			mDragging = false;
			setProgress();
			updatePausePlay();
			show(sDefaultTimeout);
		}
	};

	private OnSeekBarChangeListener mVolumeSeekListener = new OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {

		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			if (!fromuser) {
				// We're not interested in programmatically generated changes to
				// the progress bar's position.
				return;
			} else {
				mVolumeDragging = true;
			}
		}

		// Volume is applied only on release: releasing at 40 saves and sends 40, releasing at 0
		// mutes and keeps the earlier saved level for the next unmute.
		public void onStopTrackingTouch(SeekBar bar) {
			mVolumeDragging = false;
			int level = bar.getProgress();
			if (level != 0) {
				mCurrentVolumePos = level;
				isVolumeOff = false;
			} else {
				isVolumeOff = true;
			}

			if (!isVolumeOff) {
				mPlayer.setVolume(mCurrentVolumePos);
				mVolumeSoundIv
						.setImageResource(AppResources.DrawableResource.dlna_soundon);
			} else {
				mPlayer.setVolume(0);
				mVolumeSoundIv
						.setImageResource(AppResources.DrawableResource.dlna_soundoff);
			}

		}
	};

	/**
	 * Jumps 5000 ms back; setProgress then reads the position in the background, so the bar shows
	 * whatever the player reports after the seek.
	 */
	private OnClickListener mRewListener = new OnClickListener() {
		public void onClick(View v) {

			int pos = mPlayer.getCurrentPosition();
			pos -= 5000; // milliseconds
			mPlayer.seekTo(pos);
			setProgress();
			mStatusDescription.setText("等待中");

			show(sDefaultTimeout);
		}
	};

	/**
	 * Same as rewind but 15000 ms forward.
	 */
	private OnClickListener mFfwdListener = new OnClickListener() {
		public void onClick(View v) {
			int pos = mPlayer.getCurrentPosition();
			pos += 15000; // milliseconds
			mPlayer.seekTo(pos);
			setProgress();
			mStatusDescription.setText("等待中");

			show(sDefaultTimeout);
		}
	};

	/**
	 * Finds each control in the inflated layout and attaches listeners; most lookups are
	 * null-checked, but the layout must contain the volume icon and volume bar, which are used
	 * directly.
	 */
	private void initControllerView(View v) {
		mPauseButton = (ImageButton) v
				.findViewById(AppResources.IdResource.pause);
		if (mPauseButton != null) {
			mPauseButton.setOnClickListener(mPauseListener);
		}

		mStopButton = (ImageButton) v.findViewById(AppResources.IdResource.stop);
		if (mStopButton != null) {
			mStopButton.setOnClickListener(mStopListener);
		}

		mNextButton = (ImageButton) v.findViewById(AppResources.IdResource.next);
		if (mNextButton != null && !mFromXml && !mListenersSet) {
			// Don't show the next button if the listeners have not
			// been set and we are unlikely to be able to access
			// the next and previous functions.
			mNextButton.setVisibility(View.GONE);
		}
		mPrevButton = (ImageButton) v.findViewById(AppResources.IdResource.prev);
		if (mPrevButton != null && !mFromXml && !mListenersSet) {
			// Don't show the previous button if the listeners have
			// not been set and we are unlikely to be able to access
			// the next and previous functions.
			mPrevButton.setVisibility(View.GONE);		
		}

		mProgress = (ProgressBar) v
				.findViewById(AppResources.IdResource.mediacontroller_progress);
		if (mProgress != null) {
			if (mProgress instanceof SeekBar) {
				SeekBar seeker = (SeekBar) mProgress;
				seeker.setOnSeekBarChangeListener(mSeekListener);
			}
			// A fixed 0–1000 scale gives 0.1% seek resolution whatever the duration.
			mProgress.setMax(1000);
		}

		mEndTime = (TextView) v.findViewById(AppResources.IdResource.time);
		mCurrentTime = (TextView) v
				.findViewById(AppResources.IdResource.time_current);
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

		mStatusDescription = (TextView) v
				.findViewById(AppResources.IdResource.statusDescription);
		installPrevNextListeners();

		mShareToTvButton = (ImageButton) v
				.findViewById(AppResources.IdResource.share_to_tv);

		mVolumeSoundIv = (ImageView) v
				.findViewById(AppResources.IdResource.dlna_volumeSound_iv);
		mSoundProgress = (ProgressBar) v
				.findViewById(AppResources.IdResource.dlna_volume_progress);

		if (mSoundProgress instanceof SeekBar) {
			SeekBar seeker = (SeekBar) mSoundProgress;
			seeker.setOnSeekBarChangeListener(mVolumeSeekListener);
		}

		// mCurrentVolumePos and the mute logic assume this 0–100 scale.
		mSoundProgress.setMax(100);
		mVolumeSoundIv.setOnClickListener(mVolumeListener);
	}

	public void clickShareToTvButton() {
		if (mShareToTvButton != null)
			mShareToTvButton.performClick();
	}

	/**
	 * Inflates with this view as parent, so findViewById on this finds the layout's views.
	 */
	protected void makeControllerView() {
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initControllerView(inflate
				.inflate(AppResources.LayoutResource.media_controller, this));
	}

	/**
	 * A button stays disabled while its listener is null.
	 */
	private void installPrevNextListeners() {
		if (mNextButton != null) {
			mNextButton.setOnClickListener(mNextListener);
			mNextButton.setEnabled(mNextListener != null);
		}

		if (mPrevButton != null) {
			mPrevButton.setOnClickListener(mPrevListener);
			mPrevButton.setEnabled(mPrevListener != null);
		}
	}

	/**
	 * Replaces the default next/prev actions; it reapplies them to whatever buttons already exist,
	 * so it works before or after inflation.
	 */
	public void setPrevNextListeners(OnClickListener next, OnClickListener prev) {
		mNextListener = next;
		mPrevListener = prev;
		mListenersSet = true;

		installPrevNextListeners();

		if (mNextButton != null && !mFromXml) {			
			mNextButton.setVisibility(View.VISIBLE);
		}
		if (mPrevButton != null && !mFromXml) {
			mPrevButton.setVisibility(View.VISIBLE);
		}
	}

	private OnClickListener mShareToTvListener = null;

	/**
	 * Takes effect on the button only if called after inflation; earlier, the listener is just
	 * stored.
	 */
	public void setShareToTvListeners(OnClickListener listener) {
		mShareToTvListener = listener;
		if (mShareToTvButton != null)
			mShareToTvButton.setOnClickListener(mShareToTvListener);
	}

	/**
	 * Show the controller on screen until hide() is called.
	 */
	public void show() {
		show(sDefaultTimeout);
	}

	/**
	 * Show the controller on screen. It will go away automatically after
	 * 'timeout' milliseconds of inactivity.
	 * 
	 * @param timeout
	 *            The timeout in milliseconds. Use 0 to show the controller
	 *            until hide() is called.
	 */
	public void show(int timeout) {

		// The position refresh is started before the bar is made visible, and mShowing is set
		// before the icon update and refresh message.
		setProgress();
		setVisibility(View.VISIBLE);
		mShowing = true;

		updatePausePlay();

		// cause the progress bar to be updated even if mShowing
		// was already true. This happens, for example, if we're
		// paused with the progress bar showing the user hits play.
		mHandler.sendEmptyMessage(SHOW_PROGRESS);

		// A non-zero timeout replaces any pending fade, so show(3000) hides three seconds after
		// the latest call.
		Message msg = mHandler.obtainMessage(FADE_OUT);
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public boolean isShowing() {
		return mShowing;
	}

	/**
	 * Remove the controller from the screen.
	 */
	public void hide() {

		// GONE rather than INVISIBLE, so the bar gives up its layout space.
		if (mShowing) {
			try {
				mHandler.removeMessages(SHOW_PROGRESS);
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
			setVisibility(View.GONE);
			mShowing = false;
		}
	}

	/**
	 * Created without a Looper, so it binds to the thread constructing this view, normally the UI
	 * thread, where handleMessage touches views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FADE_OUT:
				hide();
				break;
			case SHOW_PROGRESS:
				// Shows a one-based counter with the total; e.g. index 2 of 5 items shows 3 and 5.
				// Blank when there are no items or the index is negative.
				if (mPlayer.getKsUpnpService().getTotalItemCount() != 0
						&& mPlayer.getKsUpnpService().getCurrentItemIndex() >= 0) {
					mStatusDescription.setText("第"
							+ (mPlayer.getKsUpnpService().getCurrentItemIndex() + 1) + "节/共"
							+ mPlayer.getKsUpnpService().getTotalItemCount()
							+ "节");
				} else {
					mStatusDescription.setText("");
				}

				
				updatePausePlay();

				setProgress();
				// Posts the next SHOW_PROGRESS one second later from a background thread, so
				// refreshing continues once started.
				new Thread() {
					public void run() {
						if (!mDragging && mShowing && mPlayer.isPlaying()) {
							Message msg = obtainMessage(SHOW_PROGRESS);
							sendMessageDelayed(msg, 1000);
						} else {
							Message msg = obtainMessage(SHOW_PROGRESS);
							sendMessageDelayed(msg, 1000);
						}
					};
				}.start();

				break;
			}
		}
	};

	/**
	 * Asks the player passed in, not mPlayer, to report its volume into the volume bar.
	 */
	public void getVolume(final DlnaMediaPlayerControl mPlayer) {
		mPlayer.getVolume(mSoundProgress);
	}

	final void setProgress() {
		if (mPlayer == null || mDragging) {
			return;
		}

		// Reads position, duration and buffer off the UI thread, then writes the bar and labels on
		// it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int position = mPlayer.getCurrentPosition();
				final int duration = mPlayer.getDuration();
				final int percent = mPlayer.getBufferPercentage();
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mProgress != null) {
							// Non-positive duration resets both bars; otherwise position 30000 of
							// 120000 ms gives 250, and 40% buffered gives secondary progress 400,
							// both on the 0–1000 scale.
							if (duration > 0) {
								// use long to avoid overflow
								long pos = 1000L* position / duration;
								mProgress.setProgress((int) pos);
								mProgress.setSecondaryProgress(percent * 10);
							} else {
								mProgress.setProgress(0);
								mProgress.setSecondaryProgress(0);
							}
						}

						if (mEndTime != null)
							mEndTime.setText(stringForTime(duration));

						if (mCurrentTime != null)
							mCurrentTime.setText(stringForTime(position));
					}

				});
			}

		}).start();
	}

	/**
	 * Hours appear only when non-zero and fractions of a second are dropped; e.g. 3725000 ms gives
	 * "1:02:05", 65000 ms gives "01:05".
	 */
	final String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// Without clearing, each result would include earlier text.
		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter
					.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	/**
	 * Finds the pause button by id each call, reads isPlaying in the background, then sets the
	 * icon and previous/next state on the UI thread.
	 */
	final void updatePausePlay() {
		
		final ImageButton button = (ImageButton) this.findViewById(
				AppResources.IdResource.pause);
		
		if (button != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					final boolean ispaying = mPlayer.isPlaying();

					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (ispaying) {
								button.setImageResource(AppResources.DrawableResource.dlna_pause);
							} else
								button.setImageResource(AppResources.DrawableResource.dlna_play);

							if (mPlayer.getKsUpnpService() != null) {
								// Previous needs more than one item and an index other than 0;
								// next needs more than one item and an index other than the last.
								// With 3 items, index 0 enables only next and index 2 enables only
								// previous.
								if (mPlayer.getKsUpnpService().getTotalItemCount() > 1
										&& mPlayer.getKsUpnpService()
												.getCurrentItemIndex() != 0) {
									if (mPrevButton != null)
										mPrevButton.setEnabled(true);
								} else
									if (mPrevButton != null)
										mPrevButton.setEnabled(false);

								// Next is enabled when there is more than one item and the current
								// index is not the last one.
								if (mPlayer.getKsUpnpService().getTotalItemCount() > 1
										&& mPlayer.getKsUpnpService()
												.getCurrentItemIndex() != mPlayer
												.getKsUpnpService()
												.getTotalItemCount() - 1) {
									if (mNextButton != null)
										mNextButton.setEnabled(true);
								} else
									if (mNextButton != null)
										mNextButton.setEnabled(false);
							}

						}

					});
				}

			}).start();

		}
	}

	/**
	 * Next and previous stay disabled while their listener is null, whatever enabled says.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (mPauseButton != null) {
			mPauseButton.setEnabled(enabled);
		}
		if (mNextButton != null) {
			mNextButton.setEnabled(enabled && mNextListener != null);
		}
		if (mPrevButton != null) {
			mPrevButton.setEnabled(enabled && mPrevListener != null);
		}
		if (mProgress != null) {
			mProgress.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 * Default next/prev actions delegate to the player until setPrevNextListeners replaces them.
	 */
	private View.OnClickListener mNextListener = new View.OnClickListener() {
		public void onClick(View v) {
			mPlayer.dlnaPlayNext();
		}
	};

	private View.OnClickListener mPrevListener = new View.OnClickListener() {
		public void onClick(View v) {
			mPlayer.dlnaPlayPrev();
		}
	};

	ImageButton mNextButton;

}
