/*
 * Parses a campaign-list response into Campaign objects and pushes its top-level flags into shared
 * state: the test-mode switch, the static resultCode, the manager's coupon, paging, promotion,
 * filter and premium-tab settings, and a signature reset. When "Result" is true it walks
 * "Campaigns", builds each Campaign with its reward items, and filters by installed packages. Type
 * 10 campaigns need their own package installed, other campaigns need every listed target package
 * installed, and SocialCPI campaigns are moved to the front. If any package in "SigPkgList" is
 * installed, the whole list is suppressed. JSON errors are logged and rethrown, and other failures
 * return null.
 */
package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;
import android.content.pm.PackageManager;

import com.igaworks.adpopcorn.cores.AdPopcornEnvironment;
import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.model.Campaign;
import com.igaworks.dao.IgawSignatureManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignListParser {
	private static AdPopcornLogger logger = new AdPopcornLogger();
	/**
	 * Public and static, so it holds the code from the most recent parseCampaigns call and is
	 * shared by all callers.
	 */
	public static int resultCode = 0;

	/**
	 * Returns null for an empty input, a false or missing "Result", a "SigPkgList" match, or an
	 * empty "Campaigns" array. A JSONException reaches the caller after the raw text is logged.
	 */
	public static List parseCampaigns(Context c, String jsonString)
			throws JSONException {

		List campaignItemList = null;
		JSONArray campaignList = null;
		Campaign _item = null;

		boolean result = false;

		try {
			// Wrapping the text in brackets lets the body be read as a one-element JSON array. An
			// empty input becomes "[]" and returns null before any parsing.
			jsonString = "[" + jsonString + "]";

			if (jsonString.equalsIgnoreCase("[]"))
				return campaignItemList;
			JSONArray mReplyItemArray = new JSONArray(jsonString);

			JSONObject Data = mReplyItemArray.getJSONObject(0);

			// Reset only after the empty check, so an empty input leaves the previous call's code
			// in place.
			resultCode = 0;

			// Applied before the Result check, so test mode is updated even for failed responses.
			if (Data.has("IsTest"))
				AdPopcornEnvironment.isTestMode = Data.getBoolean("IsTest");

			if (Data.has("Result"))
				result = Data.getBoolean("Result");

			if (Data.has("ResultCode"))
				resultCode = Data.getInt("ResultCode");

			if (result) {

				if (Data.has("IsCouponEnable")) {
					boolean IsCouponEnable = Data
							.getBoolean("IsCouponEnable");

					// These manager settings are applied only on success, and each only when its
					// key is present, so values from earlier calls persist otherwise.
					AdPopcornManager.getInstance(c).setCouponEnable(IsCouponEnable);
				}

				if (Data.has("TotalPageIdx"))
					AdPopcornManager.getInstance(c).setTotalPageIdx(Data
							.getInt("TotalPageIdx"));

				if (Data.has("HasNewPromotingOffer"))
					AdPopcornManager.getInstance(c).setHasNewPromotingOffer(Data.getBoolean("HasNewPromotingOffer"));

				if (Data.has("FilteredKey"))
					AdPopcornManager.getInstance(c).setFilteredKey(Data.getString("FilteredKey"));

				if (Data.has("ResetSgn")) {
					boolean resetSgn = Data.getBoolean("ResetSgn");
					if(resetSgn) {
						// Resets the stored signature only when the flag is true; a false value
						// does nothing.
						IgawSignatureManager.resetSgn(c);
					}
				}

				if (Data.has("HasPremiumTab") && !Data.isNull("HasPremiumTab")) {
					AdPopcornManager.getInstance(c).setHasPremiumTab(Data.getBoolean("HasPremiumTab"));
				}

				if (Data.has("SigPkgList") && !Data.isNull("SigPkgList")) {
					String sigPkgList = Data.getString("SigPkgList");

					// The list is split on commas and each name is trimmed. If any one of those
					// packages is installed, the method returns null with no campaigns, even
					// though the manager settings above were already applied.
					if(isAnyPackageInstalled(c, sigPkgList)){
						return campaignItemList;
					}
				}

				// getJSONArray throws JSONException when "Campaigns" is absent; that exception is
				// logged and rethrown to the caller.
				if (Data.getJSONArray("Campaigns").length() > 0) {
					campaignList = new JSONArray(Data.getString("Campaigns"));

					if (campaignList != null) {

						campaignItemList = new ArrayList(
								campaignList.length());

						for (int index = 0; index < campaignList.length(); index++) {
							_item = new Campaign();
							// With these defaults, a campaign without "CampaignTypeCode" is
							// treated as a regular campaign rather than as type 10.
							int CampaignTypeCode = 0;
							String _packageName = "";

							JSONObject JCampaign = campaignList.getJSONObject(index);

							if (JCampaign.has("Auth"))
								_item.setAuth(JCampaign.getString("Auth"));

							if (JCampaign.has("Desc"))
								_item.setDesc(JCampaign.getString("Desc"));

							if (JCampaign.has("DialogConstructor")) {
								// A value whose string form is "null" leaves the dialog
								// constructor unset. Otherwise the same text is also stored as the
								// original copy.
								if( !JCampaign.getString("DialogConstructor").equals("null") ) {
									_item.setDialogConstructor(JCampaign.getString("DialogConstructor"));
									_item.setOriginalDialogConstructor(_item.getDialogConstructor());
								}
							}

							if (JCampaign.has("IconImgURL"))
								_item.setIconImgURL(JCampaign.getString("IconImgURL"));

							// When Items has entries, entry 0 must have Name, because the item name
							// is taken from it.
							if (JCampaign.has("Items")) {
								JSONArray jItems = JCampaign
										.getJSONArray("Items");
								// An empty "Items" array still sets an empty list on the campaign
								// but leaves the item name untouched.
								ArrayList items = new ArrayList(jItems.length());

								if (jItems.length() > 0) {
									for (int i = 0; i < jItems.length(); i++) {
										CampaignItem cItem = new CampaignItem();

										JSONObject jObj = jItems.getJSONObject(i);

										if (jObj.has("ImageURL")) {
											cItem.setImageURL(jObj.getString("ImageURL"));
										}

										if (jObj.has("Name")) {
											cItem.setName(jObj.getString("Name"));
										}

										if (jObj.has("ItemKey")) {
											cItem.setItemKey(jObj.getString("ItemKey"));
										}

										if (jObj.has("Quantity")) {
											cItem.setQuantity(jObj.getString("Quantity"));
										}

										items.add(cItem);
									}

									// getString throws if entry 0 lacks "Name", which ends the
									// whole parse through the JSONException path.
									JSONObject jObj = jItems.getJSONObject(0);
									_item.setItemName(jObj.getString("Name"));
								}

								_item.setItems(items);
							}

							if (JCampaign.has("Key"))
								_item.setKey(JCampaign.getString("Key"));

							if (JCampaign.has("PackageName")){
								_packageName = JCampaign.getString("PackageName");
								_item.setPackageName(_packageName);
							}

							// Starts true so campaigns without target packages pass. Each
							// comma-separated, trimmed name is checked in turn and the loop stops
							// at the first one that is not installed, so all of them must be
							// installed. For "a, b" with only a installed, isTarget ends false.
							boolean isTarget = true;
							try {
								if (JCampaign.has("TargetPackageName") && !JCampaign.isNull("TargetPackageName")) {
									String _targetPackageName = JCampaign.getString("TargetPackageName");

									if(_targetPackageName != null && _targetPackageName.length() > 0) {

										String[] packageNameList = _targetPackageName.split(",");
										for (int j = 0; j < packageNameList.length; j++) {
											packageNameList[j] = packageNameList[j].trim();
											try {
												if (packageNameList[j] != null && packageNameList[j].length() > 0) {
													isTarget = isPackageInstalled(c, packageNameList[j]);

													if (!isTarget)
														break;
												}
											} catch (Exception e) {
												isTarget = false;
											}
										}
									} else {
										isTarget = true;
									}

								} else {
									isTarget = true;
								}
							} catch (Exception e) {
							}

							if (JCampaign.has("Title"))
								_item.setTitle(JCampaign.getString("Title"));

							if (JCampaign.has("CSType")) {
								// contains("null") skips parsing whenever the string form holds
								// that text anywhere. Otherwise the value must parse as a JSON
								// object.
								if( !JCampaign.getString("CSType").contains("null") ) {
									JSONObject jCSType = new JSONObject(
											JCampaign.getString("CSType"));

									if (jCSType.has("Code"))
										_item.setCsTypeCode(jCSType.getInt("Code"));

									if (jCSType.has("Source"))
										_item.setCsTypeSource(jCSType.getString("Source"));
								}
							}

							if (JCampaign.has("CampaignTypeCode")) {
								CampaignTypeCode = JCampaign.getInt("CampaignTypeCode");
								_item.setCampaignTypeCode(CampaignTypeCode);
							}
							// Becomes true only when a SocialCPI object is parsed below, and it
							// decides whether the campaign is inserted at the front.
							boolean isSocialCPI = false;

							if (JCampaign.has("UseWebBridgeURL"))
								_item.setUseWebBridgeURL(JCampaign
										.getBoolean("UseWebBridgeURL"));

							if (JCampaign.has("WebBridgeURL"))
								_item.setWebBridgeURL(JCampaign.getString("WebBridgeURL"));

							if (JCampaign.has("IsMediation")) {
								boolean IsMediation = JCampaign
										.getBoolean("IsMediation");
								_item.setMediation(IsMediation);
							}

							if (JCampaign.has("MediationRedirectURL")) {
								String MediationRedirectURL = JCampaign
										.getString("MediationRedirectURL");
								_item.setMediationRedirectURL(MediationRedirectURL);
							}

							if(JCampaign.has("IsSpecialOffer")){
								boolean isSpecialOffer = JCampaign.getBoolean("IsSpecialOffer");
								_item.setSpecialOffer(isSpecialOffer);
							}

							if(JCampaign.has("SpecialOfferImgURL")){
								String specialOfferImgURL = JCampaign.getString("SpecialOfferImgURL");
								_item.setSpecialOfferImgURL(specialOfferImgURL);
							}

							if (JCampaign.has("SocialCPI")){
								// Uses the same "null" text test as CSType. A parsed object marks
								// the campaign as SocialCPI.
								if( !JCampaign.getString("SocialCPI").contains("null") ) {
									isSocialCPI = true;
									JSONObject jSocialCPI = new JSONObject(JCampaign.getString("SocialCPI"));

									if (jSocialCPI.has("CompleteCount"))
										_item.setCompleteCount(jSocialCPI.getInt("CompleteCount"));

									if (jSocialCPI.has("RemainDay"))
										_item.setRemainDay(jSocialCPI.getInt("RemainDay"));
								}
							}

							// type 10 campaigns are listed only when their own package is installed
							if (CampaignTypeCode == 10) {
								// This ignores the target-package check.
								boolean isInstalledPkgName = isPackageInstalled(c, _packageName);
								if (isInstalledPkgName) {
									campaignItemList.add(_item);
								}
							} else if (isTarget) {	// skips campaigns whose target packages are not all installed
								if (isSocialCPI) {
									// Inserting at index 0 puts SocialCPI campaigns ahead of the
									// regular ones, with later ones before earlier ones. SocialCPI
									// campaigns A then B in the array end up as B, A, then the
									// regular campaigns.
									campaignItemList.add(0, _item);
								} else {
									campaignItemList.add(_item);
								}
							}

						}
					}
				}
			}
		} catch (JSONException e) {
			// jsonString here is the bracketed form, so the logged text starts with "[".
			if (jsonString != null)
				logger.log("[ADPOPCORN]", "jsonString = " + jsonString, 0);
			throw e;
		} catch (Exception e) {
			// Any other exception discards every parsed campaign and returns null.
			campaignItemList = null;
		}
		return campaignItemList;
	}

	/**
	 * Any exception from the lookup, including the package-not-found case, is reported as false.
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
	 * Returns true at the first trimmed name that is found installed. If splitting or a lookup
	 * throws, the result is false.
	 */
	private static boolean isAnyPackageInstalled(Context c, String pkgList){
		try {
			String[] pkgListParts = pkgList.split(",");
			for(int i = 0; i < pkgListParts.length; i++) {
				if(isPackageInstalled(c, pkgListParts[i].trim())) {
					return true;
				}
			}

			return false;
		}catch (Exception e) {
			return false;
		}
	}
}
