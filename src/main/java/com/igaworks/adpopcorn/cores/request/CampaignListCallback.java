package com.igaworks.adpopcorn.cores.request;

import java.util.List;

/** The caller of CampaignListThread; gets the page's campaigns on the main thread. */
public interface CampaignListCallback {
	/** campaigns is a list of Campaign, or null when the page could not be had. */
	void onResult(List campaigns);
}
