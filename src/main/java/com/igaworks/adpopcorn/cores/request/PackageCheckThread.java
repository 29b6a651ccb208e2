/*
 * Checks on its own thread whether the given package is installed, using getApplicationInfo, which
 * throws when it is absent. It then hands the owner a RequestResult carrying the installed flag
 * and the preloaded flag under resultType.
 */
package com.igaworks.adpopcorn.cores.request;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageCheckThread extends Thread {
	
	final CampaignRequestManager owner;
	private String packageName = "";
	private Context context;
	private int resultType; 
	private boolean installed;
	private boolean preloaded;
	
	public PackageCheckThread(CampaignRequestManager owner, Context context, int resultType, String packageName, String isPreloaded){
		
		this.owner = owner;
		this.context = context;
		this.resultType = resultType;
		this.packageName = packageName;
		this.installed = false;
		
		// Preloaded only when the marker is exactly "PRE"; any other value gives false.
		if(isPreloaded.equals("PRE")) this.preloaded = true;
		else this.preloaded = false;
		
	}
	
	public void run() {
		super.run();
		
		// A null packageName skips the lookup and reports not installed.
		if(packageName != null || (packageName != null && !packageName.equals("default_schema"))) {
			
			try {
				PackageManager pkm = context.getPackageManager();

				pkm.getApplicationInfo(packageName, 0);
				this.installed = true;
			} catch (Exception e) {
				this.installed = false;
			}
		}
		
		RequestResult result = new RequestResult();
		result.setInstalled(installed);
		result.setPreloaded(preloaded);

		owner.dispatchResult(resultType, result);
		
	}

}
