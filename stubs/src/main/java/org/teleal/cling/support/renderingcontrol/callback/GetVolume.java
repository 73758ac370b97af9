/*
 * Stand-in for Cling's org.teleal.cling.support.renderingcontrol.callback.GetVolume (part of the
 * UPnP stack stand-in): the RenderingControl GetVolume action of the Master channel; success hands
 * the CurrentVolume output to received.
 */
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class GetVolume extends ActionCallback {

	public GetVolume(Service service) {
		super(new ActionInvocation(service.getAction("GetVolume")));
		getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
		getActionInvocation().setInput("Channel", "Master");
	}

	@Override
	public void success(ActionInvocation invocation) {
		received(invocation, ((Number) invocation.getOutput("CurrentVolume")).intValue());
	}

	public abstract void received(ActionInvocation actionInvocation, int currentVolume);
}
