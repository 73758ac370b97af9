/*
 * Stand-in for Cling's org.teleal.cling.support.renderingcontrol.callback.SetVolume (part of the
 * UPnP stack stand-in): the RenderingControl SetVolume action of the Master channel. success does
 * nothing; failure is left to the caller.
 */
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class SetVolume extends ActionCallback {

	public SetVolume(Service service, long newVolume) {
		super(new ActionInvocation(service.getAction("SetVolume")));
		getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
		getActionInvocation().setInput("Channel", "Master");
		getActionInvocation().setInput("DesiredVolume", Long.valueOf(newVolume));
	}

	@Override
	public void success(ActionInvocation invocation) {
	}
}
