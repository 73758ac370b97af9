/*
 * Stand-in for Cling's org.teleal.cling.support.avtransport.callback.Pause (part of the UPnP stack
 * stand-in): the AVTransport Pause action. success does nothing; failure is left to the caller.
 */
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class Pause extends ActionCallback {

	public Pause(Service service) {
		super(new ActionInvocation(service.getAction("Pause")));
		getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
	}

	@Override
	public void success(ActionInvocation invocation) {
	}
}
