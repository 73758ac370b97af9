/*
 * Stand-in for a UPnP MediaRenderer on the LAN (a TV), announced by the UPnP stack stand-in. It
 * plays nothing; it keeps what it is sent, so later calls read it back:
 * - AVTransport:1 SetAVTransportURI (URI + metadata; state STOPPED at 0), Play (PLAYING), Pause
 *   (PAUSED_PLAYBACK), Stop (STOPPED at 0), Seek REL_TIME "H+:MM:SS" (position = target, clamped
 *   to the track), GetTransportInfo, GetPositionInfo, GetMediaInfo.
 * - RenderingControl:1 GetVolume / SetVolume (Master, 0..100, starts at 50).
 * - Every track lasts TRACK_SECONDS (300 s). While PLAYING the position advances with
 *   SystemClock.uptimeMillis(); at the end the state becomes STOPPED at 0.
 * - Errors as a renderer answers them (HTTP 500 with a UPnP error): 701 transition not available
 *   (Play/Pause/Stop/Seek without media, Pause when not playing), 710 seek mode not supported,
 *   711 illegal seek target, 402 invalid args, 401 invalid action.
 * - switchedOn (static, default true) = the TV is on the LAN: when false the stack does not find
 *   it and it answers no action.
 */
package org.teleal.cling.standin;

import android.os.SystemClock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.DeviceDetails;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.TransportState;
import org.teleal.cling.support.model.TransportStatus;

public class StandInMediaRenderer extends RemoteDevice {
	public static volatile boolean switchedOn = true;

	public static final long TRACK_SECONDS = 300;

	private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})(\\.\\d+)?");

	private String uri;
	private String metadata;
	private TransportState state = TransportState.NO_MEDIA_PRESENT;
	// Position at markTime in milliseconds; while PLAYING it grows with the clock.
	private long positionAtMark;
	private long markTime;
	private int volume = 50;

	public StandInMediaRenderer() {
		super(new DeviceDetails("Living Room TV", "Stand-in", "MediaRenderer"),
				new RemoteService(new UDAServiceType("AVTransport", 1), "SetAVTransportURI", "GetMediaInfo", "GetTransportInfo",
						"GetPositionInfo", "Play", "Pause", "Stop", "Seek"),
				new RemoteService(new UDAServiceType("RenderingControl", 1), "GetVolume", "SetVolume"));
	}

	@Override
	public synchronized UpnpResponse invoke(ActionInvocation invocation) {
		if (!switchedOn) {
			return null;
		}
		try {
			perform(invocation.getAction().getName(), invocation);
			return new UpnpResponse(200, "OK");
		} catch (ActionException e) {
			invocation.setFailure(e);
			return new UpnpResponse(500, "Internal Server Error");
		}
	}

	private void perform(String action, ActionInvocation invocation) throws ActionException {
		long now = SystemClock.uptimeMillis();
		long duration = TRACK_SECONDS * 1000;
		if (state == TransportState.PLAYING && positionAtMark + now - markTime >= duration) {
			state = TransportState.STOPPED;
			positionAtMark = 0;
		}
		long position = state == TransportState.PLAYING ? positionAtMark + now - markTime : positionAtMark;
		if ("SetAVTransportURI".equals(action)) {
			Object currentUri = invocation.getInput("CurrentURI");
			if (!(currentUri instanceof String) || ((String) currentUri).length() == 0) {
				throw new ActionException(402, "Invalid Args: CurrentURI");
			}
			uri = (String) currentUri;
			metadata = (String) invocation.getInput("CurrentURIMetaData");
			state = TransportState.STOPPED;
			positionAtMark = 0;
		} else if ("Play".equals(action)) {
			requireMedia();
			if (state != TransportState.PLAYING) {
				state = TransportState.PLAYING;
				markTime = now;
			}
		} else if ("Pause".equals(action)) {
			if (state != TransportState.PLAYING) {
				throw new ActionException(701, "Transition not available");
			}
			positionAtMark = position;
			state = TransportState.PAUSED_PLAYBACK;
		} else if ("Stop".equals(action)) {
			requireMedia();
			positionAtMark = 0;
			state = TransportState.STOPPED;
		} else if ("Seek".equals(action)) {
			requireMedia();
			if (!"REL_TIME".equals(invocation.getInput("Unit"))) {
				throw new ActionException(710, "Seek mode not supported");
			}
			Object target = invocation.getInput("Target");
			Matcher m = target == null ? null : TIME.matcher(target.toString());
			if (m == null || !m.matches()) {
				throw new ActionException(711, "Illegal seek target: " + target);
			}
			long seconds = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
			positionAtMark = Math.min(duration, seconds * 1000);
			markTime = now;
		} else if ("GetTransportInfo".equals(action)) {
			invocation.setOutput("CurrentTransportState", state.getValue());
			invocation.setOutput("CurrentTransportStatus", TransportStatus.OK.getValue());
			invocation.setOutput("CurrentSpeed", "1");
		} else if ("GetPositionInfo".equals(action)) {
			boolean media = uri != null;
			invocation.setOutput("Track", new UnsignedIntegerFourBytes(media ? 1 : 0));
			invocation.setOutput("TrackDuration", media ? time(duration) : "00:00:00");
			invocation.setOutput("TrackMetaData", media ? metadata : "");
			invocation.setOutput("TrackURI", media ? uri : "");
			invocation.setOutput("RelTime", time(position));
			invocation.setOutput("AbsTime", time(position));
			// counters are not kept (the value UPnP gives for "not implemented")
			invocation.setOutput("RelCount", Integer.MAX_VALUE);
			invocation.setOutput("AbsCount", Integer.MAX_VALUE);
		} else if ("GetMediaInfo".equals(action)) {
			boolean media = uri != null;
			invocation.setOutput("NrTracks", new UnsignedIntegerFourBytes(media ? 1 : 0));
			invocation.setOutput("MediaDuration", media ? time(duration) : "00:00:00");
			invocation.setOutput("CurrentURI", media ? uri : "");
			invocation.setOutput("CurrentURIMetaData", media ? metadata : "");
		} else if ("GetVolume".equals(action)) {
			invocation.setOutput("CurrentVolume", Integer.valueOf(volume));
		} else if ("SetVolume".equals(action)) {
			Object desired = invocation.getInput("DesiredVolume");
			if (!(desired instanceof Number) || ((Number) desired).longValue() < 0 || ((Number) desired).longValue() > 100) {
				throw new ActionException(402, "Invalid Args: DesiredVolume " + desired);
			}
			volume = ((Number) desired).intValue();
		} else {
			throw new ActionException(401, "Invalid Action: " + action);
		}
	}

	private void requireMedia() throws ActionException {
		if (uri == null) {
			throw new ActionException(701, "Transition not available");
		}
	}

	private static String time(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
