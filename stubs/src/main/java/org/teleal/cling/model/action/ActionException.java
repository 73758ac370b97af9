/*
 * Stand-in for Cling's org.teleal.cling.model.action.ActionException (part of the UPnP stack
 * stand-in): the UPnP error code and description of a failed action.
 */
package org.teleal.cling.model.action;

public class ActionException extends Exception {
	private final int errorCode;

	public ActionException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
