package com.igaworks.adpopcorn.cores;

import java.util.TimerTask;

/**
 * Fires after the 3000 ms ad-id wait and sends the request with an empty ad id, unless the
 * callback already cleared the wait flag.
 */
class AdInfoTimeoutTask extends TimerTask {
	final AdPopcornHttpThread thread;
	
	AdInfoTimeoutTask(AdPopcornHttpThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void run() {
		// checked and counted under the thread's lock, so an ad-id callback that comes during the
		// request sees the count and sends none
		synchronized (thread) {
			if(!thread.waitingForInfo){
				return;
			}
			thread.timeoutCount++;
		}
		thread.parent.logger.log("IGAW_ADPOPCORN", "AdInfo timeout", 2);
		thread.parent.parameter.setAdId(thread.parent.context, "");
		thread.sendRequest();
	}

	
}
