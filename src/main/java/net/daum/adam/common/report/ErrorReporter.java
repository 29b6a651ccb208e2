package net.daum.adam.common.report;

import android.util.Log;

/**
 * Collects the errors the SDK catches and writes them to the log.
 */
public class ErrorReporter {
	
	private static final String TAG = ErrorReporter.class.getSimpleName();
	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static final ErrorReporter INSTANCE = new ErrorReporter();
	
	private ErrorReporter() {
	}
	
	public static ErrorReporter getInstance() {
		return INSTANCE;
	}
	
	public void report( final Throwable t ) {
		// Passing t as well logs its stack trace.
		Log.e( TAG, "Error reported: " + t, t );
	}
}
