package net.daum.adam.common.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public class DeviceUtils {
	
	/**
	 * User-Agent of the device's WebView (the system's HTTP agent before API 17).
	 */
	public static String getUserAgent( final Context context ) {
		// getDefaultUserAgent exists only from API 17; older devices use the http.agent system
		// property instead.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
			return WebSettings.getDefaultUserAgent( context );
		}
		return System.getProperty( "http.agent" );
	}
}
