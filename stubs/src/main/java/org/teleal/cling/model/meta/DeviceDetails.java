/*
 * Stand-in for Cling's org.teleal.cling.model.meta.DeviceDetails (part of the UPnP stack
 * stand-in): the names a device describes itself with.
 */
package org.teleal.cling.model.meta;

public class DeviceDetails {
	final String friendlyName;
	final String manufacturer;
	final String modelName;

	public DeviceDetails(String friendlyName, String manufacturer, String modelName) {
		this.friendlyName = friendlyName;
		this.manufacturer = manufacturer;
		this.modelName = modelName;
	}

	public String getFriendlyName() {
		return friendlyName;
	}
}
