package net.daum.adam.publisher.impl;

import android.util.Log;

/**
 * Settings and logging shared by the ad views.
 */
public class AdCommon {
	
	/**
	 * Ad content is loaded fresh each time, not from the WebView cache.
	 */
	private static final boolean USE_AD_CACHE = false;
	
	/**
	 * Logs at debug level under the caller's tag.
	 */
	public static void debug( final String tag, final String msg ) {
		Log.d( tag, msg );
	}
	
	public static void debug( final String tag, final String msg, final Throwable e ) {
		Log.d( tag, msg, e );
	}
	
	/**
	 * Returns the constant, so always false.
	 */
	public static boolean isUseAdCache() {
		return USE_AD_CACHE;
	}
}
