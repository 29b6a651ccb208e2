package com.igaworks.adpopcorn.cores.request;

import com.igaworks.core.AdvertisingIdClient;

/** CampaignListThread's answer of the ad id: requests the page unless the timeout already did. */
class AdIdListener implements AdvertisingIdClient.ADIDCallbackListener {
	final CampaignListThread thread;

	AdIdListener(CampaignListThread thread) {
		this.thread = thread;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		thread.logger.log("APGetCampaignListThread", "onResult, adInfo : " + adInfo, 2);

		// pending is tested and cleared under the thread's lock, so only the first of this
		// listener and AdIdTimeoutTask requests the page.
		synchronized (thread) {
			if (!thread.pending) {
				return;
			}
			thread.pending = false;
		}
		// A null adInfo leads to an empty ad id, as on a timeout.
		thread.campaignParams.setAdId(thread.context, adInfo != null ? adInfo.getId() : "");
		thread.requestCampaignList();
	}
}
