package net.daum.adam.common.http;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import net.daum.adam.common.report.ErrorReporter;

import android.content.Context;

/**
 * GET request run on a thread of its own; the response goes to the response handler.
 */
public class HttpRequest {
	
	private String url;
	/**
	 * Headers go out in the order added; adding a name again replaces its value.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private ResponseHandler responseHandler;
	
	/**
	 * @param context caller's context (a plain GET keeps nothing of it)
	 */
	public HttpRequest( final Context context ) {
	}
	
	public HttpRequest setUrl( final String url ) {
		this.url = url;
		return this;
	}
	
	public HttpRequest addHeader( final String name, final String value ) {
		headers.put( name, value );
		return this;
	}
	
	public HttpRequest setResponseHandler( final ResponseHandler handler ) {
		this.responseHandler = handler;
		return this;
	}
	
	/**
	 * Sends the request off the calling thread. Failures are reported to the {@link ErrorReporter}.
	 */
	public void execute() {
		new Thread( "HttpRequest" ) {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL( url ).openConnection();
					for ( Map.Entry<String, String> header : headers.entrySet() ) {
						connection.setRequestProperty( header.getKey(), header.getValue() );
					}
					if ( responseHandler != null ) {
						// The handler runs before the finally disconnects, so the response can
						// only be read inside onResponse.
						responseHandler.onResponse( new HttpResponse( connection ) );
					}
				} catch ( Exception e ) {
					// A bad URL, a failed connection or an exception from the handler all end
					// here; the handler hears nothing.
					ErrorReporter.getInstance().report( e );
				} finally {
					if ( connection != null ) {
						connection.disconnect();
					}
				}
			}
		}.start();
	}
}
