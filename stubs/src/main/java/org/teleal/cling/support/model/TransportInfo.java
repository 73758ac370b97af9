/*
 * Stand-in for Cling's org.teleal.cling.support.model.TransportInfo (part of the UPnP stack
 * stand-in): the outputs of GetTransportInfo.
 */
package org.teleal.cling.support.model;

import java.util.Map;

public class TransportInfo {
	private final TransportState currentTransportState;
	private final TransportStatus currentTransportStatus;
	private final String currentSpeed;

	public TransportInfo(Map<String, Object> args) {
		currentTransportState = TransportState.valueOf(String.valueOf(args.get("CurrentTransportState")));
		currentTransportStatus = TransportStatus.valueOf(String.valueOf(args.get("CurrentTransportStatus")));
		currentSpeed = String.valueOf(args.get("CurrentSpeed"));
	}

	public TransportState getCurrentTransportState() {
		return currentTransportState;
	}

	public TransportStatus getCurrentTransportStatus() {
		return currentTransportStatus;
	}

	public String getCurrentSpeed() {
		return currentSpeed;
	}
}
