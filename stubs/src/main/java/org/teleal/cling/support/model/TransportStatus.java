/*
 * Stand-in for Cling's org.teleal.cling.support.model.TransportStatus (part of the UPnP stack
 * stand-in): the AVTransport TransportStatus values.
 */
package org.teleal.cling.support.model;

public enum TransportStatus {
	OK, ERROR_OCCURRED;

	public String getValue() {
		return name();
	}
}
