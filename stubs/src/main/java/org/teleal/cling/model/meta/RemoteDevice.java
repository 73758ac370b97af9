/*
 * Stand-in for Cling's org.teleal.cling.model.meta.RemoteDevice (part of the UPnP stack
 * stand-in): a device found on the network. invoke is where the stand-in network hands an action
 * to the device: it fills in the outputs or sets a failure, and returns its HTTP response, or null
 * when it does not answer.
 */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.types.ServiceType;

public abstract class RemoteDevice extends Device {

	protected RemoteDevice(DeviceDetails details, RemoteService... services) {
		super(details, services);
	}

	@Override
	public RemoteService findService(ServiceType serviceType) {
		return (RemoteService) super.findService(serviceType);
	}

	public abstract UpnpResponse invoke(ActionInvocation invocation);
}
