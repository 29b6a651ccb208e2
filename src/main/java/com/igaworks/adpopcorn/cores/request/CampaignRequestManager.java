package com.igaworks.adpopcorn.cores.request;

import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Runs the package checks and simple GETs of one caller and hands each RequestResult to that caller
 * on the main thread, with the request type it was started with.
 */
public class CampaignRequestManager {

	public interface ResultListener {
		void onResult(int requestType, RequestResult result);
	}

	final AdPopcornLogger logger = new AdPopcornLogger();
	private final ResultListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int runningRequests = 0;

	public CampaignRequestManager(ResultListener listener) {
		this.listener = listener;
	}

	/** GETs url; the caller gets the body and whether the server answered. */
	public void requestGet(int requestType, String url) {
		// Counted before the thread starts, so getRunningRequests never misses a GET that is
		// already under way.
		synchronized (this) {
			runningRequests++;
		}
		new SimpleHttpGetThread(this, requestType, url).start();
	}

	/** The number of GETs that have not finished yet. */
	public synchronized int getRunningRequests() {
		return runningRequests;
	}

	/**
	 * Must run once for each finished GET, or the count stays high.
	 */
	final synchronized void onRequestFinished() {
		runningRequests--;
	}

	final void dispatchResult(final int requestType, final RequestResult result) {
		logger.log("CampaignRequestManager", "result of requestType " + requestType, 2);
		// Posted to the main looper, so the listener runs on the main thread whichever thread
		// dispatches.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(requestType, result);
			}
		});
	}

	/** The response body, or the error body when the server answered with an error code. */
	final InputStream getResponseStream(HttpURLConnection connection) throws IOException {
		// For codes of 400 and above, HttpURLConnection.getInputStream throws. The error stream
		// may be null when the server sent no body.
		if (connection.getResponseCode() >= 400) {
			return connection.getErrorStream();
		}
		return connection.getInputStream();
	}
}
