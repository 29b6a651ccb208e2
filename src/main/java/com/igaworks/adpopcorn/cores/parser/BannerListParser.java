/*
 * Turns a JSON response into a list of BannerCampaign objects. Each one holds the campaign's
 * display fields, whether its package is installed on this device, and the optional daily-play,
 * daily-retention and main reward sub-objects. parseBannerList walks the "Campaigns" array and
 * copies a key only when it is present and not JSON null, so absent keys leave the BannerCampaign
 * defaults. parseResult and parseResultCode each parse the text again and read just one top-level
 * status field. A Context is needed only by the list parse, to ask PackageManager about installed
 * packages.
 */
package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;
import android.content.pm.PackageManager;

import com.igaworks.adpopcorn.cores.model.BannerCampaign;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerListParser {
	/**
	 * Returns null when "Result" is missing or false, when the array is empty, or when any step
	 * throws. Otherwise it returns one entry per array element, in array order. For example,
	 * {"Result":true,"Campaigns":[{"Title":"A"}]} yields a one-element list whose item has only
	 * its title set.
	 */
	public static ArrayList parseBannerList(Context c,
			String jsonString) {
		ArrayList _items = null;
		BannerCampaign _item = null;
		
		// Stays false unless "Result" is present, so a response without that key is treated as a
		// failure and yields null.
		boolean result = false;
		
		try {
			JSONArray campaignList = null;
			
			JSONObject Data = new JSONObject(jsonString);
			
			if(Data.has("Result"))
				result = Data.getBoolean("Result");
			
			if(result) {
				// getJSONArray throws if "Campaigns" is absent or is not an array, and the catch
				// below turns that into a null return. An empty array skips the body and leaves
				// _items null rather than returning an empty list.
				if(Data.getJSONArray("Campaigns").length() > 0) {

					// Parses the array again from its string form, giving a separate JSONArray to
					// iterate over.
					campaignList = new JSONArray(Data.getString("Campaigns"));
					
					if(campaignList != null) {
						
						_items = new ArrayList(campaignList.length());

						for(int index = 0; index < campaignList.length(); index++) {
							_item = new BannerCampaign();
							
							JSONObject JCampaign = campaignList.getJSONObject(index);
							
							// Every field below follows the same rule: a key that is missing or
							// JSON null leaves its setter uncalled.
							if(JCampaign.has("BannerImgURL") && !JCampaign.isNull("BannerImgURL"))
								_item.setBannerImgURL(JCampaign.getString("BannerImgURL"));
							
							if(JCampaign.has("IconImgURL") && !JCampaign.isNull("IconImgURL"))
								_item.setIconImgURL(JCampaign.getString("IconImgURL"));
							
							if(JCampaign.has("PackageName") && !JCampaign.isNull("PackageName")) {
								_item.setPackageName(JCampaign.getString("PackageName"));
								
								// Installed is first set to false and becomes true only when
								// PackageManager finds the package. Campaigns without a
								// PackageName never call setInstalled.
								_item.setInstalled(false);
								if(isPackageInstalled(c, JCampaign.getString("PackageName")))
									_item.setInstalled(true);
							}
								
							
							if(JCampaign.has("RemainDay") && !JCampaign.isNull("RemainDay"))
								_item.setRemainDay(JCampaign.getString("RemainDay"));
							
							if(JCampaign.has("RewardUnit") && !JCampaign.isNull("RewardUnit"))
								_item.setRewardUnit(JCampaign.getString("RewardUnit"));
							
							if(JCampaign.has("Title") && !JCampaign.isNull("Title"))
								_item.setTitle(JCampaign.getString("Title"));
							
							if(JCampaign.has("TodayRewarded") && !JCampaign.isNull("TodayRewarded"))
								_item.setTodayRewarded(JCampaign.getString("TodayRewarded"));
							
							if(JCampaign.has("TotalRewardQuantity") && !JCampaign.isNull("TotalRewardQuantity"))
								_item.setTotalRewardQuantity(JCampaign.getString("TotalRewardQuantity"));
							
							if(JCampaign.has("TotalRewarded") && !JCampaign.isNull("TotalRewarded"))
								_item.setTotalRewarded(JCampaign.getString("TotalRewarded"));
							
							if(JCampaign.has("DailyPlayInfo") && !JCampaign.isNull("DailyPlayInfo")) {
								// The nested value is read as a string and parsed again, so it
								// must be a JSON object in object or text form. Anything else
								// throws, and the whole list becomes null.
								JSONObject detailInfo = new JSONObject(JCampaign.getString("DailyPlayInfo"));
								
								if(detailInfo.has("CompletedDay") && !detailInfo.isNull("CompletedDay"))
									_item.setDailyPlayCompletedDay(detailInfo.getInt("CompletedDay"));
								
								if(detailInfo.has("DailyReward") && !detailInfo.isNull("DailyReward"))
									_item.setDailyPlayReward(detailInfo.getString("DailyReward"));
								
								if(detailInfo.has("IsComplete") && !detailInfo.isNull("IsComplete"))
									_item.setDailyPlayComplete(detailInfo.getBoolean("IsComplete"));
								
								if(detailInfo.has("IsEnable") && !detailInfo.isNull("IsEnable"))
									_item.setDailyPlayEnable(detailInfo.getBoolean("IsEnable"));
								
								if(detailInfo.has("MaxDay") && !detailInfo.isNull("MaxDay"))
									_item.setDailyPlayMaxDay(detailInfo.getInt("MaxDay"));
								
								if(detailInfo.has("MinPlayMinutes") && !detailInfo.isNull("MinPlayMinutes"))
									_item.setDailyPlayMinPlayMinutes(detailInfo.getInt("MinPlayMinutes"));
							}
							
							if(JCampaign.has("DailyRetentionInfo") && !JCampaign.isNull("DailyRetentionInfo")) {
								JSONObject detailInfo = new JSONObject(JCampaign.getString("DailyRetentionInfo"));
								
								if(detailInfo.has("Auth") && !detailInfo.isNull("Auth"))
									_item.setDailyRetentionAuth(detailInfo.getString("Auth"));
								
								if(detailInfo.has("CompletedDay") && !detailInfo.isNull("CompletedDay"))
									_item.setDailyRetentionCompletedDay(detailInfo.getInt("CompletedDay"));
								
								if(detailInfo.has("DailyReward") && !detailInfo.isNull("DailyReward"))
									_item.setDailyRetentionReward(detailInfo.getString("DailyReward"));
								
								if(detailInfo.has("IsComplete") && !detailInfo.isNull("IsComplete"))
									_item.setDailyRetentionComplete(detailInfo.getBoolean("IsComplete"));
								
								if(detailInfo.has("IsEnable") && !detailInfo.isNull("IsEnable"))
									_item.setDailyRetentionEnable(detailInfo.getBoolean("IsEnable"));
								
								if(detailInfo.has("Key") && !detailInfo.isNull("Key"))
									_item.setDailyRetentionKey(detailInfo.getString("Key"));
								
								if(detailInfo.has("MaxDay") && !detailInfo.isNull("MaxDay"))
									_item.setDailyRetentionMaxDay(detailInfo.getInt("MaxDay"));
							}
							
							if(JCampaign.has("MainInfo") && !JCampaign.isNull("MainInfo")) {
								JSONObject detailInfo = new JSONObject(JCampaign.getString("MainInfo"));
								
								if(detailInfo.has("Auth") && !detailInfo.isNull("Auth"))
									_item.setMainAuth(detailInfo.getString("Auth"));
								
								if(detailInfo.has("IsComplete") && !detailInfo.isNull("IsComplete"))
									_item.setMainComplete(detailInfo.getBoolean("IsComplete"));
								
								if(detailInfo.has("IsEnable") && !detailInfo.isNull("IsEnable"))
									_item.setMainEnable(detailInfo.getBoolean("IsEnable"));
								
								if(detailInfo.has("Key") && !detailInfo.isNull("Key"))
									_item.setMainKey(detailInfo.getString("Key"));
								
								if(detailInfo.has("RewardQuantity") && !detailInfo.isNull("RewardQuantity"))
									_item.setMainRewardQuantity(detailInfo.getString("RewardQuantity"));
								
								if(detailInfo.has("PartiType") && !detailInfo.isNull("PartiType"))
									_item.setMainPartiType(detailInfo.getInt("PartiType"));
							}

							_items.add(_item);
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Any failure, even on the last campaign, drops every campaign parsed so far, and the
			// caller sees only null.
			_items = null;
		}
		return _items;
	}
	
	/**
	 * Looks the package up with flags 0. getApplicationInfo throws when the package is absent, and
	 * that, or any other exception, is reported as false.
	 */
	private static boolean isPackageInstalled(Context c, String _packageName){
		boolean isPackageInstalled = true;
		try {
			PackageManager packageManager = c.getPackageManager();
			packageManager.getApplicationInfo(_packageName, 0);
			isPackageInstalled = true;
		} catch (Exception e) {
			isPackageInstalled = false;
		}
		return isPackageInstalled;
	}
	
	/**
	 * Returns false when the text is not a JSON object, lacks "Result", or holds a value that
	 * cannot be read as a boolean.
	 */
	public static boolean parseResult(String jsonString) {
		boolean result = false;
		try {
			JSONObject data = new JSONObject(jsonString);
			
			if(data.has("Result"))
				result = data.getBoolean("Result");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns 0 when the text does not parse, the key is absent or the value is not an int, so
	 * callers get 0 in each of those cases as well as for an actual code of 0.
	 */
	public static int parseResultCode(String jsonString) {
		int resultCode = 0;
		try {
			JSONObject data = new JSONObject(jsonString);
			if(data.has("ResultCode"))
				resultCode = data.getInt("ResultCode");
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}
}
