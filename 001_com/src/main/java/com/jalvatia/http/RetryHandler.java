/*
 * Decides whether HttpClient retries a failed request. It allows up to five attempts, retries a
 * missing response, never retries an SSL handshake failure, and otherwise retries only requests
 * that carry no body.
 */
package com.jalvatia.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
    // retry handler
    public boolean retryRequest(final IOException exception,
            final int executionCount, final HttpContext context) {
        // executionCount counts attempts made so far. For example, after the fifth failure it is
        // 5, and retrying stops.
        if (executionCount >= 5) {
            // do not retry after 5 or more attempts
            return false;
        } else if (exception instanceof NoHttpResponseException) {
            // retry if the server did not respond
            return true;
        } else if (exception instanceof SSLHandshakeException) {
            // do not retry on SSL handshake failure
            return false;
        }
        // Requests that enclose an entity, such as POST, are not retried because resending could
        // repeat their effect. A GET has no entity and is retried.
        final HttpRequest request = (HttpRequest) context
                .getAttribute(ExecutionContext.HTTP_REQUEST);
        final boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
        return idempotent;
    }
    RetryHandler(JalvaTiaHttp owner) {
		super();
		this.owner = owner;
	}
    final JalvaTiaHttp owner;
}
