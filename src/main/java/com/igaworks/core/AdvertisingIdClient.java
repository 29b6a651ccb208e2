package com.igaworks.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the advertising-id service of Google Play services, where the device
 * has it. The plug-in does not bundle Play services' own client; it talks to the bound service.
 */
public class AdvertisingIdClient {

	public interface ADIDCallbackListener {
		/** adInfo is null when the id could not be read. */
		void onResult(AdInfo adInfo);
	}

	public static final class AdInfo {
		private final String id;

		AdInfo(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		@Override
		public String toString() {
			return "AdInfo{" + id + "}";
		}
	}

	/**
	 * Blocks until the service answers; null where the service can't be reached or doesn't connect
	 * within 10 s. Not for the main thread.
	 */
	static AdInfo getAdvertisingIdInfo(Context context) {
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		// No resolvable service means Play services is absent, so this returns before binding.
		if (context.getPackageManager().resolveService(intent, 0) == null) {
			return null;
		}

		// Capacity one, and offer never blocks. A repeated connect callback drops the extra binder
		// instead of stalling the main thread.
		final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (service != null) {
					binders.offer(service);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		try {
			if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				return null;
			}
			// onServiceConnected is delivered on the main thread, so waiting here on the main
			// thread would always run out the 10 s.
			IBinder binder = binders.poll(10, TimeUnit.SECONDS);
			if (binder == null) {
				return null;
			}
			// the id is the answer of the service interface's first call
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The token must match the service's own descriptor, or the service rejects the
				// call.
				data.writeInterfaceToken(binder.getInterfaceDescriptor());
				binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
				// Rethrows an exception raised by the service. The catch below turns it into null.
				reply.readException();
				return new AdInfo(reply.readString());
			} finally {
				// Both parcels go back to the pool even when the call throws.
				data.recycle();
				reply.recycle();
			}
		} catch (Exception e) {
			return null;
		} finally {
			// Runs even when binding failed. The unbind error that can cause is swallowed.
			try {
				context.unbindService(connection);
			} catch (Exception e) {
			}
		}
	}
}
