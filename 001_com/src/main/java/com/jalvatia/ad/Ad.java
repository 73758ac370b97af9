package com.jalvatia.ad;

/**
 * An ad as the server describes it, filled from the reply of an ad request.
 */
public abstract class Ad {

	public abstract void parseResponse(String response);
}
