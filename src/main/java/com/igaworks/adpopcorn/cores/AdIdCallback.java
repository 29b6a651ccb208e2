/*
 * Takes the advertising-id answer for an AdPopcornHttpThread, stores the id (empty when adInfo is
 * null) and sends the request, unless the timeout task already counted a timeout and sent it.
 */
package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

class AdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
	final AdPopcornHttpThread thread;
	
	AdIdCallback(AdPopcornHttpThread thread) {
		super();
		this.thread = thread;
	}
	
	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		thread.parent.logger.log("IGAW_ADPOPCORN", "HttpThreadVer2: onResult, adInfo : "+adInfo, 2);
		
		synchronized (thread) {
			if(thread.timeoutCount != 0) {
				return;
			}
			// Cleared under the lock so a later timeout task returns without sending.
			thread.waitingForInfo = false;
		}
			
		if(adInfo != null){
			thread.parent.parameter.setAdId(thread.parent.context, adInfo.getId());
		}else{
			thread.parent.parameter.setAdId(thread.parent.context, "");
		}
		thread.sendRequest();
	}

}
