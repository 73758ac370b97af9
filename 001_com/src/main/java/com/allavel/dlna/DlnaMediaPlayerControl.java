/*
 * Drives a remote UPnP/DLNA renderer through Cling, acting as the player behind a
 * DlnaMediaController. Transport commands (stop, set URI, play, seek, pause) are sent
 * asynchronously through the control point. Status queries run GetTransportInfo, GetPositionInfo
 * or GetMediaInfo synchronously and cache each answer for one second. Both the AVTransport service
 * and the Android UPnP service must be set first; until then the transport and volume actions send
 * nothing, and queries give null, 0 or false. playUrl chains Stop, then SetAVTransportURI, then
 * Play and an optional Seek through the callbacks, and volume goes to the RenderingControl service
 * of the device held by the KsUpnpService context.
 */
package com.allavel.dlna;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.allavel.AppResources;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.Pause;
import org.teleal.cling.support.avtransport.callback.Play;
import org.teleal.cling.support.avtransport.callback.Seek;
import org.teleal.cling.support.avtransport.callback.SetAVTransportURI;
import org.teleal.cling.support.avtransport.callback.Stop;
import org.teleal.cling.support.contentdirectory.DIDLParser;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.PositionInfo;
import org.teleal.cling.support.model.TransportInfo;
import org.teleal.cling.support.model.TransportState;
import org.teleal.cling.support.model.TransportStatus;
import org.teleal.cling.support.renderingcontrol.callback.GetVolume;
import org.teleal.cling.support.renderingcontrol.callback.SetVolume;

public class DlnaMediaPlayerControl implements DlnaMediaController.MediaPlayerControl {
	String TAG = "DlnaMediaPlayerControl";
	
	private Context mContext;
	private RemoteService aVTransportservice = null;
	private AndroidUpnpService upnpService;
	
	/**
	 * Last answer of each query, paired with the System.currentTimeMillis() value when it was
	 * fetched; a timestamp of 0 means the first query always goes to the device.
	 */
	TransportInfo transportInfo = null;
	long transportInfoTimestamp = 0;
	PositionInfo positionInfo = null;
	long positionInfoTimestamp = 0;
	MediaInfo mediaInfo = null;
	long mediaInfoTimestamp = 0;
	
	int currentPosition = 0;
	
	private DlnaMediaController mMediaController = null;
	
	public DlnaMediaPlayerControl (Context context) {
		mContext = context;
	}
	
	/**
	 * Second half of playUrl, called from the Stop callbacks once the renderer has had a second to
	 * settle.
	 */
	final void _playUrl(final String url, final String title, final int seekToValue) {
		if(aVTransportservice != null && upnpService != null) {
			// Fills the DIDL-Lite metadata template by plain text replacement; url and title are
			// XML-escaped before insertion. The parse result is not used; any parse error is only printed
			// and the URI is sent anyway.
			String template = mContext.getString(AppResources.StringResource.didl_lite_template).replace("[res]", TextUtils.htmlEncode(url)).replace("[title]", TextUtils.htmlEncode(title));
			Log.v(TAG, "template:\"\"" + template);
			DIDLParser parser = new DIDLParser();
			try {
				parser.parse(template);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Once the URI is accepted it is played, then sought to seekToValue (milliseconds)
			// when that is past the start.
			upnpService.getControlPoint().execute(new SetAVTransportURI(aVTransportservice, url, template) {
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
					if (operation != null) {
						Log.v(TAG, "setAVTransportURIAction1 fails. statuscode:" + operation.getStatusCode() + ", statusmessage" + operation.getStatusMessage() + ", responsedetails" + operation.getResponseDetails());
					}
					if (defaultMsg != null) {
						Log.v(TAG, "setAVTransportURIAction1 default failing message:" + defaultMsg);
					}
				}
				@Override
				public void success(ActionInvocation arg0) {
					// Waits one second on the callback thread before Play, and Play is followed by
					// Seek without waiting for Play to complete.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Log.v(TAG, "start playing " + url);
					start();
					if (seekToValue > 0) {
						seekTo(seekToValue);
					}
				}
			});
		}
	}
	
	private void attachMediaController() {
		if (mMediaController != null) {
			mMediaController.setMediaPlayer(this);
		}
	}
	
	@Override
	public void pause() {
		if(aVTransportservice != null && upnpService != null) {
			// Failures are ignored; there is no success override, so nothing is logged on success.
			upnpService.getControlPoint().execute(new Pause(aVTransportservice) {
				@Override
				public void failure(ActionInvocation arg0, UpnpResponse arg1,
						String arg2) {
				}
			});
		}
	}

	public void playUrl(final String url, final String title, final int seekToValue) {
		if(aVTransportservice != null && upnpService != null) {
			// stop the current playback first, then set the new URI either way
			upnpService.getControlPoint().execute(new Stop(aVTransportservice) {
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Log.v(TAG, "stopping fails: " + defaultMsg);
					invocation.getFailure().printStackTrace(System.err);
					_playUrl(url, title, seekToValue);
				}
				@Override
				public void success(ActionInvocation arg0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Log.v(TAG, "stopping succeeds");
					_playUrl(url, title, seekToValue);
				}
			});
		}

	}
	
	@Override
	public void seekTo(int pos) {
		if (aVTransportservice != null && upnpService != null){
				
				// Milliseconds are cut to whole seconds, then split by integer division; for
				// example 3725000 ms gives 3725 s, hour 1, minute 2, second 5, sent as "01:02:05",
				// and anything under 1000 ms gives "00:00:00".
				int time = pos / 1000;
				int hour = 0, minute = 0, second = 0;
				
				hour = time / 3600;
				minute = (time - hour * 3600) / 60; 
				second = time - hour * 3600 - minute * 60;
				
				// target is built as HH:MM:SS
				String hourTmp = "00";
				
				// Hours stay two digits; 100 hours or more keep only the last two digits, so 123
				// hours is sent as "23".
				if (hour > 0) {
					if (hour < 10) {
						hourTmp = "0" + hour;
					} else if (hour < 100) {
						hourTmp = "" + hour;
					} else {
						hourTmp = "" + hour % 100;
					}
				}
				if (minute <= 0 && minute >= 60) {
					hourTmp = hourTmp + ":00";
				} else if (minute < 10) {
					hourTmp = hourTmp + ":0" + minute;
				} else if (minute < 60) {
					hourTmp = hourTmp + ":" + minute;
				}
				if (second <= 0 && second >= 60) {
					hourTmp = hourTmp + ":00";
				} else if (second < 10) {
					hourTmp = hourTmp + ":0" + second;
				} else if (second < 60) {
					hourTmp = hourTmp + ":" + second;
				}
				Log.v(TAG, "seeking to:  " + pos + "[ " + hourTmp + "][" + hour + "," + minute + "," + second + "]");
				// Only failures are logged; the position is not re-read after the seek.
				upnpService.getControlPoint().execute(new Seek(aVTransportservice, hourTmp) {
					@Override
					public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
						Log.v(TAG, "seeking fails: " + defaultMsg);
					}
				});
			}
	}
	
	@Override
	public void start() {
		if(aVTransportservice != null && upnpService != null) {
			upnpService.getControlPoint().execute(new Play(aVTransportservice) {
				@Override
				public void success(ActionInvocation invocation) {
					Log.v(TAG, "success at start playing ");
				}
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
					Log.v(TAG, "start fails: " + defaultMsg);
				}
			});
		}
	}
	
	@Override
	public int getBufferPercentage() {
		// Reports the elapsed percentage of the track, not the amount buffered, and 0 when no
		// position info could be read.
		PositionInfo position = getPositionInfo();
		int percentage = 0;
		if (position != null) {
			Log.v(TAG, "BufferPercentage: " + position.getElapsedPercent() + "," + position.getRelCount() + "/" + position.getAbsCount() + "," + position.getRelTime() + "/" + position.getAbsTime() + "," + position.getTrackDurationSeconds());
			percentage = position.getElapsedPercent();
		}
		return percentage;
	}
	
	@Override
	public int getCurrentPosition() {
		PositionInfo position = getPositionInfo();
		int time = 0;
		if (position != null) {
			Log.v(TAG, "currentPosition: " + position.getAbsTime() + "," + position.getRelCount() + "/" + position.getAbsCount() + "," + position.getRelTime() + "/" + position.getAbsTime() + "," + position.getTrackDurationSeconds());
			// The cast applies to the seconds before the multiply, so the value is in whole-second
			// steps of milliseconds, e.g. 83 s gives 83000.
			time = (int) position.getTrackElapsedSeconds() * 1000;
		}
		return time;
	}
	
	@Override
	public int getDuration() {
		PositionInfo position = getPositionInfo();
		int time = 0;
		if (position != null) {
			Log.v(TAG, "duration: " + position.getTrackDuration() + "," + position.getRelCount() + "/" + position.getAbsCount() + "," + position.getRelTime() + "/" + position.getAbsTime() + "," + position.getTrackDurationSeconds());
			// Same conversion as getCurrentPosition; a renderer that reports no duration yields 0.
			time = (int) position.getTrackDurationSeconds() * 1000;
		}
		return time;
	}
	
	@Override
	public boolean isPlaying() {
		TransportInfo state = getTransportInfo();
		
		if (state != null) {
			Log.v(TAG, "state: " + state.getCurrentTransportState().getValue() + ",status: " + state.getCurrentTransportStatus().getValue() + ",speed: " + state.getCurrentSpeed());
			// TRANSITIONING counts as playing so a track that is still loading is not reported as
			// stopped; any status other than OK gives false.
			if (state.getCurrentTransportStatus() == TransportStatus.OK && (state.getCurrentTransportState() == TransportState.PLAYING || state.getCurrentTransportState() == TransportState.TRANSITIONING)) {
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Unlike the other actions, this always ends notifications on the KsUpnpService, even when no
	 * Stop is sent.
	 */
	public void stop() {
		if(aVTransportservice != null && upnpService != null) {
			upnpService.getControlPoint().execute(new Stop(aVTransportservice) {
				@Override
				public void success(ActionInvocation arg0) {
					Log.v(TAG, "stopping succeeds");
				}
				@Override
				public void failure(ActionInvocation invocation,
						UpnpResponse operation, String defaultMsg) {
					Log.v(TAG, "stopping fails: " + defaultMsg);
					// getFailure() is assumed non-null here because Cling reports the failure
					// through it.
					invocation.getFailure().printStackTrace(System.err);
				}
			});
		}
		if (getKsUpnpService() != null) {
			getKsUpnpService().stopNotification();
		}
	}
	
	public boolean isStopped() {
		TransportInfo state = getTransportInfo();
		
		if (state != null) {
			Log.v(TAG, "state: " + state.getCurrentTransportState().getValue() + ",status: " + state.getCurrentTransportStatus().getValue() + ",speed: " + state.getCurrentSpeed());
			// Only STOPPED counts; PAUSED_PLAYBACK or NO_MEDIA_PRESENT give false, as does an
			// unreachable device.
			if (state.getCurrentTransportState() == TransportState.STOPPED) {
				return true;
			}
		}
		return false;
		
	}
	
	public boolean isFinishing() {
		PositionInfo position = getPositionInfo();
		TransportInfo state = getTransportInfo();
		
		if (position != null && state != null) {
			// All three conditions must hold at once, and both queries must succeed; a paused
			// track near its end gives false.
			if (position.getElapsedPercent() >= 99 && position.getTrackDurationSeconds() < position.getTrackElapsedSeconds() + 1000 && (state.getCurrentTransportState() == TransportState.PLAYING)) {
				return true;
			}
		}
		return false;
	}
	
	public RemoteService getaVTransportservice() {
		return aVTransportservice;
	}

	/**
	 * Setting null makes every action and query a no-op until a service is set again.
	 */
	public void setaVTransportservice(RemoteService aVTransportservice) {
		this.aVTransportservice = aVTransportservice;
	}
	
	@Override
	public void getVolume (final android.widget.ProgressBar bar) {
		// Throws if the context is not a KsUpnpService. The RenderingControl service may be absent
		// on the device, in which case findService gives null and no request is sent.
		RemoteDevice remoteDevice = getKsUpnpService().getCurrentRemoteDevice();		

		if(remoteDevice != null) {
			Service remoteService = remoteDevice.findService(new ServiceType("schemas-upnp-org", "RenderingControl"));
		
			if (remoteService != null && aVTransportservice != null && upnpService != null) {
				upnpService.getControlPoint().execute(new GetVolume(remoteService) {
						@Override
						public void failure(
								ActionInvocation arg0,
								UpnpResponse arg1,
								java.lang.String arg2) {
							System.out.println(arg2);
						}

						@Override
						public void received(ActionInvocation arg0, int arg1) {
							// The volume value from the device is used directly as the bar's
							// progress, so the bar's maximum decides how it reads.
							bar.setProgress(arg1);
						}
				});
			}
		}
	}
	
	@Override
	public void setVolume(int percent) {
		// Same lookup as getVolume, including the cast of the context; percent is passed to the
		// device unchecked.
		RemoteDevice remoteDevice = getKsUpnpService().getCurrentRemoteDevice();
		if (remoteDevice != null) {
		    Service remoteService = remoteDevice.findService(new ServiceType("schemas-upnp-org", "RenderingControl"));
		    if (remoteService != null && aVTransportservice != null && upnpService != null) {
		    	upnpService.getControlPoint().execute(new SetVolume(remoteService, percent) {

					@Override
					public void failure(ActionInvocation arg0, UpnpResponse arg1,
							java.lang.String arg2) {
						System.out.println(arg2);
					}
				});
			}
		}
	}
	
	public TransportInfo getTransportInfo() {
		// The local starts as null so a failed query returns null even when an older answer is
		// still in the field.
		TransportInfo transportInfo = null;
		long nowTime = System.currentTimeMillis();
		
		// reuse the cached value for up to one second
		if (nowTime > transportInfoTimestamp && nowTime < transportInfoTimestamp + 1000 && this.transportInfo != null) {
			transportInfo = this.transportInfo;
		} else {
			if(aVTransportservice != null && upnpService != null) {
				// Assumes the service has a GetTransportInfo action; InstanceID 0 is the
				// renderer's default transport instance.
				Action getinfoAction = aVTransportservice.getAction("GetTransportInfo");
				ActionInvocation getinfoInvocation = new ActionInvocation(getinfoAction);
				getinfoInvocation.setInput("InstanceID",new UnsignedIntegerFourBytes(0));
				ActionCallback getinfoAction1 = new ActionCallback.Default(getinfoInvocation, upnpService.getControlPoint());
				// run() sends the invocation on the calling thread and blocks until the device
				// answers or fails, so callers such as isPlaying wait on the network.
				getinfoAction1.run();
				// On failure the field and timestamp are left as they were, so the next call
				// queries again instead of reusing a stale answer.
				if(getinfoInvocation.getFailure()==null) {
					this.transportInfo = new TransportInfo(getinfoInvocation.getOutputMap());
					transportInfo = this.transportInfo;
					if (transportInfo != null) {
						transportInfoTimestamp = nowTime;
					}
				}
			}
		}
		return transportInfo;
	}
	
	public PositionInfo getPositionInfo() {
		// Same one-second cache and failure handling as getTransportInfo, keyed on
		// positionInfoTimestamp; getBufferPercentage, getCurrentPosition, getDuration and
		// isFinishing all read through it, so several calls in one second cost one request.
		PositionInfo positionInfo = null;
		long nowTime = System.currentTimeMillis();
		
		if (nowTime > positionInfoTimestamp && nowTime < positionInfoTimestamp + 1000 && this.positionInfo != null) {
			positionInfo = this.positionInfo;
		} else {
			if(aVTransportservice != null && upnpService != null) {
				Action getinfoAction = aVTransportservice.getAction("GetPositionInfo");
				ActionInvocation getinfoInvocation = new ActionInvocation(getinfoAction);
				getinfoInvocation.setInput("InstanceID",new UnsignedIntegerFourBytes(0));
				ActionCallback getinfoAction1 = new ActionCallback.Default(getinfoInvocation, upnpService.getControlPoint());
				getinfoAction1.run();
				if(getinfoInvocation.getFailure() == null) {
					this.positionInfo = new PositionInfo(getinfoInvocation.getOutputMap());
					positionInfo = this.positionInfo;
					if (positionInfo != null) {
						positionInfoTimestamp = nowTime;
					}
				}
			}
		}
		return positionInfo;
	}
	
	public MediaInfo getMediaInfo() {
		// Same one-second cache and synchronous GetMediaInfo call as the other two queries, with
		// its own timestamp.
		MediaInfo mediaInfo = null;
		long nowTime = System.currentTimeMillis();
		
		if (nowTime > mediaInfoTimestamp && nowTime < mediaInfoTimestamp + 1000 && this.mediaInfo != null) {
			mediaInfo = this.mediaInfo;
		} else {
			if(aVTransportservice != null && upnpService != null) {
				Action getinfoAction = aVTransportservice.getAction("GetMediaInfo");
				ActionInvocation getinfoInvocation = new ActionInvocation(getinfoAction);
				getinfoInvocation.setInput("InstanceID",new UnsignedIntegerFourBytes(0));
				ActionCallback getinfoAction1 = new ActionCallback.Default(getinfoInvocation, upnpService.getControlPoint());
				getinfoAction1.run();
				if(getinfoInvocation.getFailure() == null) {
					this.mediaInfo = new MediaInfo(getinfoInvocation.getOutputMap());
					mediaInfo = this.mediaInfo;
					if (mediaInfo != null) {
						mediaInfoTimestamp = nowTime;
					}
				}
			}
		}
		return mediaInfo;
	}
	
	public AndroidUpnpService getUpnpService() {
		return upnpService;
	}

	public void setUpnpService(AndroidUpnpService upnpService) {
		this.upnpService = upnpService;
	}
	
	public void dlnaPlayPrev() {
		((KsUpnpService)mContext).dlnaPlayPrev();
	}
	
	public void dlnaPlayNext() {
		((KsUpnpService)mContext).dlnaPlayNext();
	}

	public KsUpnpService getKsUpnpService() {
		// The context given to the constructor must be a KsUpnpService; getVolume, setVolume and
		// stop all go through this cast.
		return (KsUpnpService)mContext;
	}
	
	public void setDlnaMediaController(DlnaMediaController controller) {
		// The old controller is hidden before it is replaced, so only the new one stays on screen;
		// a null controller just hides the old one.
		if (mMediaController != null) {
			mMediaController.hide();
		}
		mMediaController = controller;
		// Registers this object as the new controller's player so its buttons and seek bar call
		// back here.
		attachMediaController();
	}
	
}
