/*
 * Lets HttpClient execute a request and return the whole response body as a byte array, which
 * JalvaTiaHttp then casts from Object.
 */
package com.jalvatia.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class ByteArrayResponseHandler implements ResponseHandler {
    // Response handler
	ByteArrayResponseHandler(JalvaTiaHttp owner) {
		super();
		this.owner = owner;
	}
	final JalvaTiaHttp owner;
    /**
     * Buffers the whole entity in memory and does not check the status code.
     */
    public byte[] readBytes(final HttpResponse response) throws IOException {
        return EntityUtils.toByteArray(response.getEntity());
    }
   
    @Override
    public Object handleResponse(HttpResponse response) throws IOException
    {
        return readBytes(response);
    }
}
