package net.daum.adam.common.http;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Response of an {@link HttpRequest}; valid while the handler runs.
 */
public class HttpResponse {
	
	/**
	 * Disconnected by HttpRequest once the handler returns.
	 */
	private final HttpURLConnection connection;
	
	HttpResponse( final HttpURLConnection connection ) {
		this.connection = connection;
	}
	
	/**
	 * URL the response came from, after redirects.
	 */
	public URL getUrl() {
		return connection.getURL();
	}
	
	public int getStatusCode() throws IOException {
		return connection.getResponseCode();
	}
	
	/**
	 * Appends the body, read as UTF-8, to the builder.
	 */
	public void readBody( final StringBuilder sb ) throws IOException {
		// For an error status getInputStream throws an IOException instead of giving the body.
		final Reader reader = new InputStreamReader( connection.getInputStream(), "UTF-8" );
		try {
			final char[] buffer = new char[1024];
			int n;
			while ( ( n = reader.read( buffer ) ) != -1 ) {
				// Only n chars are appended; the last read may fill part of the buffer.
				sb.append( buffer, 0, n );
			}
		} finally {
			reader.close();
		}
	}
}
