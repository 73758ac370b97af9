/*
 * Stand-in for Cling's org.teleal.cling.support.model.TransportState (part of the UPnP stack
 * stand-in): the AVTransport TransportState values.
 */
package org.teleal.cling.support.model;

public enum TransportState {
	STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT;

	public String getValue() {
		return name();
	}
}
