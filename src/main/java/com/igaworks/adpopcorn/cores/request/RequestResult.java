/*
 * Carries one request's outcome as plain properties: the three flags start false, and both strings
 * start empty rather than null.
 */
package com.igaworks.adpopcorn.cores.request;

/** The outcome of a package check or a simple GET, as CampaignRequestManager hands it on. */
public class RequestResult {
	private boolean installed;
	private boolean preloaded;
	private boolean success;
	/**
	 * The empty default lets callers use the string without a null check, unless a setter has
	 * stored null.
	 */
	private String responseBody = "";
	private String extraData = "";

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public boolean isPreloaded() {
		return preloaded;
	}

	public void setPreloaded(boolean preloaded) {
		this.preloaded = preloaded;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * Stores the value as given, so a null here replaces the empty default.
	 */
	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
