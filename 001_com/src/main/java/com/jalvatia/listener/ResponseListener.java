package com.jalvatia.listener;

import com.jalvatia.exception.PBException;

/**
 * Result of a request whose reply is used as text (html pages, reports); called on the request
 * thread.
 */
public interface ResponseListener {

	void onReturn(String response);

	void onReturnError(PBException exception);
}
