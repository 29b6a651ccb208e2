/*
 * Holds the ad id, package name and app version that setAdId fills in. From them it builds three
 * queries: a campaign list page, the in-house offers and an appointed campaign. Each one starts
 * from the shared base JSON, adds its own fields and is returned URL-encoded as UTF-8. The methods
 * that touch the stored fields are synchronized, so a query never mixes values from two setAdId
 * calls.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every AdPopcorn request tells the server about this app and device. It is initialized by the
 * first setAdId; the queries are URL-encoded JSON.
 */
public class AdPopcornParameter {
	private String adId = "";
	private String packageName = "";
	private String appVersion = "";
	/**
	 * False until setAdId runs; a query built before that sends an empty ad id and version, and
	 * the package name is taken from the context.
	 */
	private boolean initialized = false;
	/**
	 * Only stored here; callers set it and read it back.
	 */
	private boolean loading = false;

	/** Records the advertising id (empty when there is none) and reads this app's details. */
	public synchronized void setAdId(Context context, String adId) {
		// Null becomes an empty string, so the query always carries a string for AdId.
		this.adId = adId != null ? adId : "";
		this.packageName = context.getPackageName();
		try {
			// If the package lookup throws, for example when the package is not found, the version
			// is left empty.
			this.appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			this.appVersion = "";
		}
		this.initialized = true;
	}

	public synchronized String getAdId() {
		return adId;
	}

	public synchronized boolean isInitialized() {
		return initialized;
	}

	public synchronized boolean isLoading() {
		return loading;
	}

	public synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}

	/** The campaign list's address, on the staging or the live server. */
	public String getUrl() {
		// The flag is read on each call, so changing it affects the next request.
		if (AdPopcornEnvironment.isStaging) return "https://staging.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/GetCampaignListBEQ";
		else return "https://api.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/GetCampaignListBEQ";
	}

	public String buildQuery(Context context, int pageIndex, String search) {
		JSONObject q = base(context);
		try {
			q.put("PageIdx", pageIndex);
			// A null search is sent as an empty string.
			q.put("Search", search != null ? search : "");
		} catch (JSONException e) {
		}
		return encode(q);
	}

	public String buildInhouseQuery(Context context) {
		return encode(base(context));
	}

	public String buildAppointedQuery(Context context, String campaignKey) {
		JSONObject q = base(context);
		try {
			q.put("CampaignKey", campaignKey != null ? campaignKey : "");
		} catch (JSONException e) {
		}
		return encode(q);
	}

	private synchronized JSONObject base(Context context) {
		JSONObject q = new JSONObject();
		try {
			q.put("AdId", adId);
			// Falls back to the context's package name until setAdId has stored one.
			q.put("PackageName", packageName.length() > 0 ? packageName : context.getPackageName());
			q.put("AppVersion", appVersion);
			// Read at build time, so the default locale's language at that moment is sent, for
			// example "ko".
			q.put("Language", Locale.getDefault().getLanguage());
			q.put("Model", Build.MODEL);
			q.put("OsVersion", Build.VERSION.RELEASE);
		} catch (JSONException e) {
		}
		return q;
	}

	private static String encode(JSONObject q) {
		try {
			// For example, {"PageIdx":1} becomes %7B%22PageIdx%22%3A1%7D.
			return URLEncoder.encode(q.toString(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
