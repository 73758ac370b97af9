package com.jalvatia.exception;

/**
 * Error of an ad request or of showing an ad, carrying the SDK's error code.
 * Unchecked, because it is thrown through the HTTP layer and caught around calls that do not
 * declare it.
 * Codes: -300 http failure, -400 SDK version below 10 or AdMob missing, -500 empty ad,
 * -600 "ad close" or app status 0, -700 SDK version below 10 for a full-screen ad, -800 close
 * button drawable missing, 113 the server asks to show the cached ad; other codes come from the
 * server's "err".
 */
public class PBException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public static final int ERROR_CODE_FETCHAD_UNSUPPORT_SDK_VERSION = -400;

	private final int errorCode;

	public PBException(int errorCode) {
		super("JalvaTia error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
