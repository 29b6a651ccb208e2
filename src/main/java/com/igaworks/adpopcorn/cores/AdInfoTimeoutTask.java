package com.igaworks.adpopcorn.cores;

import java.util.TimerTask;

class AdInfoTimeoutTask extends TimerTask {
	final AdPopcornHttpThread thread;
	
	AdInfoTimeoutTask(AdPopcornHttpThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void run() {
		if(thread.waitingForInfo){
			thread.parent.logger.log("IGAW_ADPOPCORN", "AdInfo timeout", 2);
			thread.parent.parameter.setAdId(thread.parent.context, "");
			thread.sendRequest();
			thread.timeoutCount++;
		}	
	}

	
}
