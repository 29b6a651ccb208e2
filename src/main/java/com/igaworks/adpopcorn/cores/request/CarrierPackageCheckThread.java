/*
 * Checks on its own thread whether one fixed package is installed, using getApplicationInfo, which
 * throws when the package is absent. It then passes the owner a RequestResult with only the
 * installed flag set, under the given result type.
 */
package com.igaworks.adpopcorn.cores.request;

import android.content.Context;
import android.content.pm.PackageManager;

public class CarrierPackageCheckThread extends Thread {
	
	final CampaignRequestManager owner;
	private String packageName = "com.skt.skaf.A000Z00040";
	private Context context;
	private int resultType; 
	private boolean installed;
	
	public CarrierPackageCheckThread(CampaignRequestManager owner, Context context, int resultType){
		
		this.owner = owner;
		this.context = context;
		this.resultType = resultType;
		this.installed = false;		
	}
	
	public void run() {
		super.run();
		
		try {
			PackageManager pkm = context.getPackageManager();

			pkm.getApplicationInfo(packageName, 0);
			this.installed = true;
		} catch (Exception e) {
			this.installed = false;
		}		
		
		RequestResult result = new RequestResult();
		result.setInstalled(installed);
		
		owner.dispatchResult(resultType, result);
		
	}

}
