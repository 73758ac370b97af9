/*
 * Stand-in for Cling's org.teleal.cling.controlpoint.ActionCallback (part of the UPnP stack
 * stand-in): run() sends the invocation to the device of its service and then calls success, or
 * failure when the device answered with an error (operation = its HTTP response) or did not answer
 * (operation = null). run() works on the calling thread; ControlPoint.execute calls it on the
 * control point's thread.
 */
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.RemoteDevice;

public abstract class ActionCallback implements Runnable {

	/**
	 * Does nothing on success or failure; the caller reads the invocation afterwards.
	 */
	public static class Default extends ActionCallback {

		public Default(ActionInvocation actionInvocation, ControlPoint controlPoint) {
			super(actionInvocation, controlPoint);
		}

		@Override
		public void success(ActionInvocation invocation) {
		}

		@Override
		public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		}
	}

	protected final ActionInvocation actionInvocation;
	protected ControlPoint controlPoint;

	protected ActionCallback(ActionInvocation actionInvocation, ControlPoint controlPoint) {
		this.actionInvocation = actionInvocation;
		this.controlPoint = controlPoint;
	}

	protected ActionCallback(ActionInvocation actionInvocation) {
		this(actionInvocation, null);
	}

	public ActionInvocation getActionInvocation() {
		return actionInvocation;
	}

	public ControlPoint getControlPoint() {
		return controlPoint;
	}

	public ActionCallback setControlPoint(ControlPoint controlPoint) {
		this.controlPoint = controlPoint;
		return this;
	}

	public void run() {
		Device device = actionInvocation.getAction().getService().getDevice();
		UpnpResponse response = null;
		if (device instanceof RemoteDevice) {
			response = ((RemoteDevice) device).invoke(actionInvocation);
		}
		if (response == null && actionInvocation.getFailure() == null) {
			actionInvocation.setFailure(new ActionException(501, "Connection error or no response received"));
		}
		if (actionInvocation.getFailure() == null) {
			success(actionInvocation);
		} else {
			failure(actionInvocation, response, createDefaultFailureMessage(actionInvocation, response));
		}
	}

	protected String createDefaultFailureMessage(ActionInvocation invocation, UpnpResponse operation) {
		String message = "Error: " + invocation.getFailure().getMessage();
		if (operation != null) {
			message += " (HTTP response was: " + operation.getResponseDetails() + ")";
		}
		return message;
	}

	public abstract void success(ActionInvocation invocation);

	public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
