package com.igaworks.adpopcorn.cores.request;

import java.util.TimerTask;

/** Requests CampaignListThread's page without an ad id when the id has not come in time. */
class AdIdTimeoutTask extends TimerTask {
	final CampaignListThread thread;

	AdIdTimeoutTask(CampaignListThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// Uses the same lock and flag as AdIdListener. Whichever clears pending second returns
		// without a request.
		synchronized (thread) {
			if (!thread.pending) {
				return;
			}
			thread.pending = false;
		}
		thread.logger.log("APGetCampaignListThread", "AdInfo timeout", 2);
		thread.campaignParams.setAdId(thread.context, "");
		thread.requestCampaignList();
	}
}
