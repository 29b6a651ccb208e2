package com.igaworks.adpopcorn.cores;

/** Where requests go (staging or live) and whether the server runs this app in test mode. */
public class AdPopcornEnvironment {
	/**
	 * Static and read at every use, so a change applies to the next request or log call.
	 */
	public static boolean isStaging = false;
	public static boolean isTestMode = false;
}
