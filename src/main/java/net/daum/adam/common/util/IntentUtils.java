/*
 * Tells whether the package manager knows any activity that can take a given intent.
 */
package net.daum.adam.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtils {
	
	/**
	 * Whether an activity can take the intent.
	 */
	public static boolean isIntentAvailable( final Context context, final Intent intent ) {
		// MATCH_DEFAULT_ONLY counts only activities that accept the default category.
		return !context.getPackageManager().queryIntentActivities( intent, PackageManager.MATCH_DEFAULT_ONLY ).isEmpty();
	}
}
