package com.igaworks.core;

import android.content.Context;

/** Keeps the advertising id once it has been read. */
public class DeviceIDManger {
	private static DeviceIDManger instance;

	/**
	 * volatile because the worker thread writes it and callers on other threads read it.
	 */
	private volatile String adId;

	private DeviceIDManger() {
	}

	public static synchronized DeviceIDManger getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIDManger();
		}
		return instance;
	}

	/**
	 * Returns the id when it is already known. Otherwise returns null and reads the id on a thread of
	 * its own; listener gets the answer there, null where the id could not be read.
	 */
	public String getAndroidADID(final Context context, final AdvertisingIdClient.ADIDCallbackListener listener) {
		// Only a successful read is kept. After a failure, the next call tries again.
		if (adId != null) {
			return adId;
		}
		// Each call made while the id is unknown starts another thread, so calls made together
		// read the id in parallel.
		new Thread("DeviceIDManger") {
			@Override
			public void run() {
				AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
				if (adInfo != null) {
					adId = adInfo.getId();
				}
				listener.onResult(adInfo);
			}
		}.start();
		return null;
	}
}
