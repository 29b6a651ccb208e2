/*
 * Posts one query to an AdPOPcorn endpoint and hands the response body to the manager's handler as
 * a Message whose what is the request type. The constructor picks the URL from the request type
 * and the staging flag. run either sends at once when the parameters are initialized, or asks
 * DeviceIDManger for the advertising id with an AdIdCallback. When that call returns null, it also
 * schedules an AdInfoTimeoutTask three seconds later. Both the callback and the timeout task check
 * waitingForInfo and timeoutCount under this thread's monitor, so when both fire only the first to
 * take the lock sends.
 */
package com.igaworks.adpopcorn.cores;

import android.os.Build;
import android.os.Message;

import com.igaworks.core.DeviceIDManger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

class AdPopcornHttpThread extends Thread {
	protected String url = "";
	protected String query = "";
	protected Message message;
	protected String tag = "";
	protected int requestType = 0;
	protected String response = "";
	final AdPopcornManager parent;
	boolean waitingForInfo = true;
	int timeoutCount = 0;
	
	public AdPopcornHttpThread(AdPopcornManager parent, int requestType, String query) {
		this.parent = parent;
		this.requestType = requestType;	
		// Only the appointed-campaign type keeps the caller's query; the in-house type builds its
		// query from the parameters alone. Any other type leaves url empty, so sendRequest fails
		// when creating the URL and reports an empty response.
		if(requestType == AdPopcornManager.REQUEST_APPOINTED_CAMPAIGN){
			this.parent.prepare();
			this.query = query;
			
			if(AdPopcornEnvironment.isStaging) url = "https://staging.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/AppointedCampaignBEQ";
			else url = "https://api.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/AppointedCampaignBEQ";

		}else if(requestType == AdPopcornManager.REQUEST_INHOUSE_OFFERS){
			this.parent.prepare();	
			
			if(AdPopcornEnvironment.isStaging) url = "https://staging.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/InhousePromotingOffersBEQ?q=";
			else url = "https://api.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/InhousePromotingOffersBEQ?q=";

		}
		
		this.timeoutCount = 0;
		this.waitingForInfo = true;
		
	}
	
	/**
	 * Posts the built query with 3-second connect and read timeouts, then sends the handler a
	 * Message with what = requestType and obj = response, both on success and after any exception.
	 */
	final void sendRequest(){
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setReadTimeout(3000);
            urlConnection.setConnectTimeout(3000);
            
            String q = "";
    		
    		if(requestType == AdPopcornManager.REQUEST_APPOINTED_CAMPAIGN){
    			
    			q = this.parent.parameter.buildAppointedQuery(this.parent.context, query);
    			parent.logger.log("IGAW_ADPOPCORN", "requestType : " + requestType + ", q : " + q, 2);
    			

    		}else if(requestType == AdPopcornManager.REQUEST_INHOUSE_OFFERS){
    			q = this.parent.parameter.buildInhouseQuery(this.parent.context);
    			parent.logger.log("IGAW_ADPOPCORN", "requestType : " + requestType + ", q : " + q, 2);

    		}
    		
    		// The whole body is written and the output closed before the response stream is
    		// requested.
    		OutputStream os = urlConnection.getOutputStream();
    		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8")); 
    		writer.write(q);
			writer.flush();
			writer.close();
			os.close();
            
            in = parent.getResponseStream(urlConnection);
            
            if(in != null) {
	            StringBuilder sb = new StringBuilder();
	            String str;
	            
	            BufferedReader bin = new BufferedReader(new InputStreamReader(in));
	    	    // readLine drops line terminators, so a multi-line body arrives joined into one
	    	    // string.
	    	    while((str = bin.readLine()) != null) {
	    	    	sb.append(str);
	    	    }
	    	    
	    	    this.response = sb.toString();
	    	    this.parent.logger.log("IGAW_QA", "httpResponseString: "+this.response, 2);
            }
            
            message = new Message();
            message.what = requestType;            
    	    message.obj = this.response;
    	    parent.handler.sendMessage(message);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	// the response gathered so far is still reported on failure
	    	message = new Message();
            message.what = requestType;            
    	    message.obj = this.response;
    	    parent.handler.sendMessage(message);
	    } finally {
	    	if(in != null) {
	    		try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    	
	    	// On platform versions before Froyo this turns off HTTP keep-alive for the whole
	    	// process through a system property.
	    	if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
	    		System.setProperty("http.keepAlive", "false");
	    	}
	    	
	    	if(urlConnection != null) {
	    		urlConnection.disconnect();
	    	}
	    }
	}
	
	@Override
	public void run() {

		if(this.parent.parameter.isInitialized()){
			parent.logger.log("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter already initialized", 2);

			this.parent.parameter.setAdId(this.parent.context, this.parent.parameter.getAdId());
			sendRequest();
		}
		else {
			parent.logger.log("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter creating...", 2);
			// A null return arms a 3-second AdInfoTimeoutTask, which sends with an empty ad id if
			// the callback has not yet claimed the request. A non-null return schedules nothing
			// here, and a failure to create the timer is swallowed.
			if(DeviceIDManger.getInstance(this.parent.context).getAndroidADID(this.parent.context, new AdIdCallback(this)) == null){
				try{
					Timer infoTimer = new Timer();
					infoTimer.schedule(new AdInfoTimeoutTask(this), 3000L);
				}catch(Exception e){
				}
			}

	
		}
		
		
		
	}

}
