/*
 * Performs one GET with 3-second timeouts on its own thread and reads the body as lines joined
 * without separators. It then tells the owner the request finished and dispatches a RequestResult
 * with the success flag, the body and any extra data under requestType. success is set whenever no
 * exception is thrown, even if no stream came back and the body stays empty. onRequestFinished
 * runs in finally, before dispatchResult, on every path.
 */
package com.igaworks.adpopcorn.cores.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

class SimpleHttpGetThread extends Thread {
	final CampaignRequestManager owner;
	private final String threadName = "GetHttpRequestThread";	
	private String responseBody = "";
	
	private String url = "";
	private String extraData = "";
	private int requestType;
	private boolean success;
	
	SimpleHttpGetThread(CampaignRequestManager owner, int requestType, String url) {
		super();
		this.owner = owner;
		this.requestType = requestType;
		this.url = url;
		this.extraData = "";
		
		this.success = false;
	}
	
	/**
	 * The only constructor that takes extraData, which is attached to the result.
	 */
	private SimpleHttpGetThread(CampaignRequestManager owner, int requestType, String url, String extraData) {
		super();
		this.owner = owner;
		this.requestType = requestType;
		this.url = url;
		this.extraData = extraData;
		
		this.success = false;
	}
	
	public void run() {
		super.run();
				
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			
			owner.logger.log(threadName, "requestType = "+requestType, 2);
			owner.logger.log(threadName, "url = "+url, 2);
			
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.setReadTimeout(3000);
            urlConnection.setConnectTimeout(3000);
            
            in = owner.getResponseStream(urlConnection);
            
            if(in != null) {
	            StringBuilder sb = new StringBuilder();
	            String str;
	                        
	            BufferedReader bin = new BufferedReader(new InputStreamReader(in));
	    	    while((str = bin.readLine()) != null) {
	    	    	sb.append(str);
	    	    }
	    	    
	    	    this.responseBody = sb.toString();
	    	    owner.logger.log("IGAW_QA", "httpResponseString: "+responseBody, 2);
            }
            this.success = true;
	    } catch (SocketTimeoutException e) {
	    	// a request that timed out stays a failure
	    } catch (ConnectTimeoutException e) {
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	    	if(in != null) {
	    		try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    	// Runs before the connection is disconnected and before the result is dispatched.
	    	owner.onRequestFinished();
	    	
	    	if(urlConnection != null) {
	    		urlConnection.disconnect();
	    	}
	    }
	    
	    RequestResult result = new RequestResult();
	    result.setSuccess(this.success);
	    result.setResponseBody(this.responseBody);

	    // Null or empty extraData leaves the result's extra data unset.
	    if(this.extraData != null && this.extraData.length() > 0) {
	    	result.setExtraData(this.extraData);
	    }

	    owner.dispatchResult(requestType, result);
	}
}
