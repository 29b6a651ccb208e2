package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * One per application: holds the request parameter and the settings that the last campaign list gave,
 * keeps the event counts, and starts the in-house offer (23) and appointed campaign (24) requests.
 */
public class AdPopcornManager {
	/**
	 * The request type is also the Handler message code and the listener key.
	 */
	public static final int REQUEST_INHOUSE_OFFERS = 23;
	public static final int REQUEST_APPOINTED_CAMPAIGN = 24;

	/** Gets the answer of a request that the manager started, on the main thread. */
	public interface ResponseListener {
		void onResponse(int requestType, String response);
	}

	private static AdPopcornManager instance;

	final Context context;
	AdPopcornParameter parameter;
	final AdPopcornLogger logger = new AdPopcornLogger();
	/**
	 * One listener per request type. A second request of the same type before the first is
	 * answered replaces the listener; the first answer then goes to the new listener and the
	 * second finds none.
	 */
	private final Map<Integer, ResponseListener> listeners = new HashMap<Integer, ResponseListener>();

	// hands each response of AdPopcornHttpThread on to the caller that asked for it
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			ResponseListener listener;
			synchronized (listeners) {
				// Removed on delivery, so each listener hears at most one answer.
				listener = listeners.remove(msg.what);
			}
			// With no listener waiting, the answer is dropped.
			if (listener != null) {
				listener.onResponse(msg.what, (String) msg.obj);
			}
		}
	};

	private boolean couponEnable = false;
	private int totalPageIdx = 0;
	private boolean hasNewPromotingOffer = false;
	private String filteredKey = "";
	private boolean hasPremiumTab = false;

	private AdPopcornManager(Context context) {
		this.context = context;
	}

	public static synchronized AdPopcornManager getInstance(Context context) {
		// The application context is preferred so the singleton does not hold an Activity. The
		// given context is used when there is none.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A different application replaces the instance, and with it the settings and waiting
		// listeners.
		if (instance == null || instance.context != appContext) {
			instance = new AdPopcornManager(appContext);
		}
		return instance;
	}

	/** Creates the request parameter on first use. */
	final synchronized void prepare() {
		// Synchronized so two threads cannot create two parameters.
		if (parameter == null) {
			parameter = new AdPopcornParameter();
		}
	}

	public AdPopcornParameter getParameter() {
		prepare();
		return parameter;
	}

	/** Asks for the in-house promoting offers; the answer goes to listener. */
	public void requestInhouseOffers(ResponseListener listener) {
		request(REQUEST_INHOUSE_OFFERS, null, listener);
	}

	/** Asks for the appointed campaign named by query; the answer goes to listener. */
	public void requestAppointedCampaign(String query, ResponseListener listener) {
		request(REQUEST_APPOINTED_CAMPAIGN, query, listener);
	}

	private void request(int requestType, String query, ResponseListener listener) {
		synchronized (listeners) {
			listeners.put(requestType, listener);
		}
		new AdPopcornHttpThread(this, requestType, query).start();
	}

	/** Counts the event: SharedPreferences "AdPopcornEvents", key name:value. */
	public void trackEvent(String name, String value) {
		// commit writes before returning, e.g. the third call with ("buy", "gold") stores 3 under
		// "buy:gold".
		SharedPreferences prefs = context.getSharedPreferences("AdPopcornEvents", Context.MODE_PRIVATE);
		String key = name + ":" + value;
		int count = prefs.getInt(key, 0) + 1;
		prefs.edit().putInt(key, count).commit();
		// Level 2 is written only in test mode.
		logger.log("IGAW_ADPOPCORN", "trackEvent " + key + " = " + count, 2);
	}

	/** The response body, or the error body when the server answered with an error code. */
	final InputStream getResponseStream(HttpURLConnection connection) throws IOException {
		if (connection.getResponseCode() >= 400) {
			return connection.getErrorStream();
		}
		return connection.getInputStream();
	}

	public boolean isCouponEnable() {
		return couponEnable;
	}

	public void setCouponEnable(boolean couponEnable) {
		this.couponEnable = couponEnable;
	}

	public int getTotalPageIdx() {
		return totalPageIdx;
	}

	public void setTotalPageIdx(int totalPageIdx) {
		this.totalPageIdx = totalPageIdx;
	}

	public boolean hasNewPromotingOffer() {
		return hasNewPromotingOffer;
	}

	public void setHasNewPromotingOffer(boolean hasNewPromotingOffer) {
		this.hasNewPromotingOffer = hasNewPromotingOffer;
	}

	public String getFilteredKey() {
		return filteredKey;
	}

	public void setFilteredKey(String filteredKey) {
		this.filteredKey = filteredKey;
	}

	public boolean hasPremiumTab() {
		return hasPremiumTab;
	}

	public void setHasPremiumTab(boolean hasPremiumTab) {
		this.hasPremiumTab = hasPremiumTab;
	}
}
