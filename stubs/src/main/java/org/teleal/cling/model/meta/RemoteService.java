/*
 * Stand-in for Cling's org.teleal.cling.model.meta.RemoteService (part of the UPnP stack
 * stand-in): a service of a device found on the network.
 */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.ServiceType;

public class RemoteService extends Service {

	public RemoteService(ServiceType serviceType, String... actionNames) {
		super(serviceType, actionNames);
	}

	@Override
	public RemoteDevice getDevice() {
		return (RemoteDevice) super.getDevice();
	}
}
