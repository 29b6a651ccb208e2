package net.daum.adam.publisher.impl;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Priority given to the background threads the ad views start.
 */
public class ThreadConfig {
	
	/**
	 * Atomic so any thread may read or change it; starts at NORM_PRIORITY.
	 */
	public static final AtomicInteger priority = new AtomicInteger( Thread.NORM_PRIORITY );
}
