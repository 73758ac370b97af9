/*
 * Stand-in for Cling's org.teleal.cling.support.avtransport.callback.Seek (part of the UPnP stack
 * stand-in): the AVTransport Seek action to a relative time "HH:MM:SS". success does nothing;
 * failure is left to the caller.
 */
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class Seek extends ActionCallback {

	public Seek(Service service, String relativeTimeTarget) {
		super(new ActionInvocation(service.getAction("Seek")));
		getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
		getActionInvocation().setInput("Unit", "REL_TIME");
		getActionInvocation().setInput("Target", relativeTimeTarget);
	}

	@Override
	public void success(ActionInvocation invocation) {
	}
}
