/*
 * Stand-in for Cling's org.teleal.cling.model.message.UpnpResponse (part of the UPnP stack
 * stand-in): the HTTP status of a control response.
 */
package org.teleal.cling.model.message;

public class UpnpResponse {
	private final int statusCode;
	private final String statusMessage;

	public UpnpResponse(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getResponseDetails() {
		return "(HTTP " + statusCode + ") " + statusMessage;
	}
}
