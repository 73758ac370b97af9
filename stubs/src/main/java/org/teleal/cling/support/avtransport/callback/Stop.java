/*
 * Stand-in for Cling's org.teleal.cling.support.avtransport.callback.Stop (part of the UPnP stack
 * stand-in): the AVTransport Stop action. success does nothing; failure is left to the caller.
 */
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class Stop extends ActionCallback {

	public Stop(Service service) {
		super(new ActionInvocation(service.getAction("Stop")));
		getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
	}

	@Override
	public void success(ActionInvocation invocation) {
	}
}
