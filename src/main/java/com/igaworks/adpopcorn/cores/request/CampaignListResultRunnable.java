/*
 * Finishes one campaign-list request on the main thread: it marks the thread's request done and
 * loading off, parses the body if there is one, then passes the list or null to the thread's
 * callback.
 */
package com.igaworks.adpopcorn.cores.request;

import com.igaworks.adpopcorn.cores.parser.CampaignListParser;

import java.util.List;

/** Runs on the main thread: finishes the thread's request and gives the callback the campaigns. */
class CampaignListResultRunnable implements Runnable {
	final CampaignListThread thread;
	private final String jsonStr;

	CampaignListResultRunnable(CampaignListThread thread, String jsonStr) {
		this.thread = thread;
		this.jsonStr = jsonStr;
	}

	@Override
	public void run() {
		// Both flags are set before parsing, so a parse failure still leaves the request finished.
		thread.requestDone = true;
		thread.campaignParams.setLoading(false);

		// Stays null when jsonStr is null or the parser throws, so the callback gets null in both
		// cases.
		List campaigns = null;
		if (jsonStr != null) {
			try {
				campaigns = CampaignListParser.parseCampaigns(thread.context, jsonStr);
			} catch (Exception e) {
				thread.logger.log("APGetCampaignListThread", "campaign list not readable: " + e, 0);
			}
		}
		// With no callback, the parsed list is dropped.
		if (thread.callback != null) {
			thread.callback.onResult(campaigns);
		}
	}
}
