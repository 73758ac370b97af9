/*
 * Stand-in for Cling's org.teleal.cling.model.meta.LocalDevice (part of the UPnP stack stand-in):
 * a device hosted by this stack. The stand-in hosts none.
 */
package org.teleal.cling.model.meta;

public class LocalDevice extends Device {

	public LocalDevice(DeviceDetails details, Service... services) {
		super(details, services);
	}
}
