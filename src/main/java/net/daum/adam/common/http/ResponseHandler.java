package net.daum.adam.common.http;

import android.util.Log;

/**
 * Receives the response of an {@link HttpRequest} on the request's thread.
 * Subclasses read the response after calling this method, which logs it.
 */
public class ResponseHandler {
	
	private static final String TAG = ResponseHandler.class.getSimpleName();
	
	public void onResponse( final HttpResponse response ) throws Exception {
		// Reading the status code sends the request if needed; an IOException here goes to
		// ErrorReporter.
		Log.d( TAG, response.getStatusCode() + " " + response.getUrl() );
	}
}
