package com.igaworks.adpopcorn.cores.common;

import android.util.Log;

import com.igaworks.adpopcorn.cores.AdPopcornEnvironment;

/**
 * Logs through android.util.Log. Level 0 is an error, 1 information, 2 a debug message that is
 * written only in test mode.
 */
public class AdPopcornLogger {

	/**
	 * Any level other than 0 and 1, e.g. 3, is treated like 2 and written only in test mode.
	 */
	public void log(String tag, String msg, int level) {
		if (level == 0) {
			Log.e(tag, msg);
		} else if (level == 1) {
			Log.i(tag, msg);
		} else if (AdPopcornEnvironment.isTestMode) {
			Log.d(tag, msg);
		}
	}
}
