/*
 * Fetches one page of a campaign list on a worker thread and delivers the result on the main
 * thread. run marks the shared parameters as loading, then picks a path. Page 1 either posts at
 * once when the parameters are initialized, or asks for the advertising id through an
 * AdIdListener, with an AdIdTimeoutTask three seconds later as a fallback. Later pages post
 * straight away. requestCampaignList posts "q=" plus the built query, follows redirects by hand,
 * and posts the body (or null on any failure) to a CampaignListResultRunnable on the main looper.
 */
package com.igaworks.adpopcorn.cores.request;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.AdPopcornParameter;
import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.core.DeviceIDManger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

public class CampaignListThread extends Thread{
	
	private final String threadName = "APGetCampaignListThread";
	AdPopcornLogger logger = new AdPopcornLogger();
	/**
	 * One static handler bound to the main looper, shared by every instance, so results reach the
	 * callback on the UI thread.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper()); 
	
	Context context;

	CampaignListCallback callback;
	private String searchParams;
	
	AdPopcornParameter campaignParams;

	boolean forceRefresh = false;
	boolean requestDone = false;
	boolean pending = true;
	int pageIndex;
	
	int retryCount = 0;
	
	public CampaignListThread(boolean forceRefresh, Context context, int pageIndex, String searchParams, CampaignListCallback callback){
		
		this.forceRefresh = forceRefresh;
		this.context = context;
		
		this.campaignParams = AdPopcornManager.getInstance(this.context).getParameter();
		this.requestDone = false;
		this.pageIndex = pageIndex;
		this.searchParams = searchParams;
		this.retryCount = 0;
		this.pending = true;
		
		this.callback = callback;
		
		
	}
	
	/**
	 * Reads each response with automatic redirects off. A redirect status leads to the Location
	 * target, and the loop goes on until a non-redirect status, which returns that response's
	 * stream. It returns null for a missing or non-http(s) target, for too many hops, or when any
	 * step throws, including an error status that makes getInputStream fail.
	 */
	private InputStream openFollowingRedirects(URLConnection conn) {
		URLConnection current = conn;
		boolean redirected = false;
		int hops = 0;
		InputStream is = null;
		try {
			do {

				if (current instanceof HttpURLConnection) {
					((HttpURLConnection) current)
							.setInstanceFollowRedirects(false);
				}

				is = current.getInputStream();
				URL url = null;
				if (current instanceof HttpURLConnection) {
					HttpURLConnection httpConn = (HttpURLConnection) current;
					int status = httpConn.getResponseCode();
					logger.log("IGAW_QA", "URL status: "+status, 2);
					// 300 to 307 count as redirects except 304 and 306; for example, 302
					// redirects, while 200 or 304 ends the loop with the current stream.
					if (status >= 300 && status <= 307 && status != 306
							&& status != HttpURLConnection.HTTP_NOT_MODIFIED) {
						URL base = httpConn.getURL();
						String location = httpConn.getHeaderField("Location");
						url = (location != null) ? new URL(base, location)
								: null;

						httpConn.disconnect();
						redirected = true;
					} else {

						redirected = false;
						break;
					}
					// follow at most 5 redirects, and only to http or https
					if (url != null
							&& (url.getProtocol().equals("http") || url
									.getProtocol().equals("https"))
							&& hops < 5) {
						// The next hop is a fresh connection with default settings, so it is a
						// plain GET that does not resend the posted query.
						current = url.openConnection();
						hops++;
					} else {
						logger.log("IGAW_QA", "illegal URL redirect", 2);
						
						return null;
					}
				}
			} while (redirected);
		} catch (Exception e) {
			// the stream of a redirect that was left is no answer
			is = null;
		}
		// A connection that is not HTTP runs the loop once and returns its stream as is.
		return is;
	}
	
	final void requestCampaignList(){
		
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			urlConnection = (HttpURLConnection) new URL(campaignParams.getUrl()).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setReadTimeout(3000);
            urlConnection.setConnectTimeout(3000);
            
            urlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
            // The parameters build the query for this page index and search string, and it is sent
            // form-style under the single key q.
            String q = "q="+campaignParams.buildQuery(context, pageIndex, searchParams);
			logger.log("IGAW_QA", "APGetCampaignListThread: q : " + q, 2);
			
            OutputStream os = urlConnection.getOutputStream();
    		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8")); 
    		writer.write(q);
			writer.flush();
			writer.close();
			os.close();
            
            in = openFollowingRedirects(urlConnection);
            
            // A missing stream still reports null, so the callback runs on every path.
            if(in != null) {
            	
	            String str = "";
	            StringBuilder sb = new StringBuilder();
	                        
	            BufferedReader bin = new BufferedReader(new InputStreamReader(in));
	            
	    	    while((str = bin.readLine()) != null) {
	    	    	sb.append(str);
	    	    }
	    	    
	    	    String responseString = sb.toString();
	    	    
	    	    this.logger.log("IGAW_QA", "httpResponseString: " + responseString, 2);

	    	    notifyResult(responseString);
            }
            else {            	
            	notifyResult(null);
            }
            
	    } catch (SocketTimeoutException e) {
	    	// a timed-out request still counts as done
	    	requestDone = true;
	    	notifyResult(null);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	notifyResult(null);
	    } finally {
	    	if(in != null) {
	    		try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    	
	    	if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
	    		System.setProperty("http.keepAlive", "false");
	    	}
	    	
	    	if(urlConnection != null) {
	    		urlConnection.disconnect();
	    	}
	    }
	    
	}	
	
	/**
	 * Wraps this thread and the body (or null) in a CampaignListResultRunnable on the main thread;
	 * if posting throws, the error is swallowed and no result is delivered.
	 */
	private void notifyResult(String jsonStr){
		try{
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			
			mainHandler.post(new CampaignListResultRunnable(this, jsonStr));	
		}catch(Exception e){
			
		}		
	}


	public void run() {
		super.run();
		
		try {
			
			this.campaignParams.setLoading(true);
			
			// Only the first page may wait for the advertising id; later pages post with the
			// parameters as they stand.
			if (this.pageIndex == 1) {
				if (this.campaignParams.isInitialized()) {
					logger.log("APGetCampaignListThread", "AdPOPcornParameter already initialized", 2);
					this.campaignParams.setAdId(this.context, this.campaignParams.getAdId());
					requestCampaignList();
				}else {
					logger.log("APGetCampaignListThread", "AdPOPcornParameter creating...", 2);
					if(DeviceIDManger.getInstance(this.context).getAndroidADID(this.context, new AdIdListener(this)) == null){
						try{
							Timer infoTimer = new Timer();
							infoTimer.schedule(new AdIdTimeoutTask(this), 3000L);
						}catch(Exception e){
						}
					}
				}
			}else{
				logger.log("APGetCampaignListThread", "page index > 1 && already initialized", 2);
				requestCampaignList();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
