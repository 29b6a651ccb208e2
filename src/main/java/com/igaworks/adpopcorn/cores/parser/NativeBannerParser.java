/*
 * Holds one native-banner response and, on parse(), extracts its status fields and at most one
 * Campaign for later reading through the getters. Construct it with the response text, call
 * parse(), then read isResult, getResultCode and getCampaign. Before parse() runs they return
 * false, 0 and null. Parsing also writes the test-mode flag into AdPopcornEnvironment.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.AdPopcornEnvironment;
import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.model.Campaign;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeBannerParser {

	private String responseJson = "";

	private boolean isTest = false;
	private boolean result = false;
	private int resultCode = 0;
	private String resultMsg = "";
	/**
	 * Null unless Result is true and a "Campaign" key exists. If a field fails after the object is
	 * created, the partly filled campaign remains.
	 */
	private Campaign campaign = null;

	/**
	 * parse() reads these four keys with get methods, which throw when a key is missing and end
	 * the parse before the campaign is examined.
	 */
	private String keyIsTest = "IsTest";
	private String keyResult = "Result";
	private String keyResultCode = "ResultCode";
	private String keyResultMsg = "ResultMsg";

	private final String keyCampaign = "Campaign";
	private final String keyAuth = "Auth";
	private final String keyDesc = "Desc";
	private final String keyDialogConstructor = "DialogConstructor";
	private final String keyIconImgURL = "IconImgURL";
	private final String keyItems = "Items";
	private final String keyKey = "Key";
	private final String keyPackageName = "PackageName";
	private final String keyTitle = "Title";
	private final String keyUseWebBridgeURL = "UseWebBridgeURL";
	private final String keyWebBridgeURL = "WebBridgeURL";
	private final String keyCampaignTypeCode = "CampaignTypeCode";

	private AdPopcornLogger logger;

	public NativeBannerParser(String responseJson) {
		logger = new AdPopcornLogger();
		this.responseJson = responseJson;
	}

	public void parse() {
		try {
			JSONObject jsonData = new JSONObject(responseJson);

			// The order matters. A missing IsTest throws before result is set, so result stays
			// false and test mode is untouched. A missing ResultMsg throws after result and
			// resultCode are stored but before the test-mode flag is applied.
			isTest = jsonData.getBoolean(keyIsTest);
			result = jsonData.getBoolean(keyResult);
			resultCode = jsonData.getInt(keyResultCode);
			resultMsg = jsonData.getString(keyResultMsg);

			AdPopcornEnvironment.isTestMode = isTest;

			if (result && jsonData.has(keyCampaign)) {
				// The campaign is read as a string and parsed again, so it must be a JSON object
				// in object or text form.
				JSONObject jsonCampaign = new JSONObject(jsonData.getString(keyCampaign));
				campaign = new Campaign();
				if (jsonCampaign.has(keyAuth)) {
					campaign.setAuth(jsonCampaign.getString(keyAuth));
				}

				if (jsonCampaign.has(keyDesc)) {
					campaign.setDesc(jsonCampaign.getString(keyDesc));
				}

				if (jsonCampaign.has(keyDialogConstructor)) {
					// Stored without any null check on the value.
					campaign.setDialogConstructor(jsonCampaign.getString(keyDialogConstructor));
				}

				if (jsonCampaign.has(keyIconImgURL)) {
					campaign.setIconImgURL(jsonCampaign.getString(keyIconImgURL));
				}

				if (jsonCampaign.has(keyItems)) {
					JSONArray jsonItems = jsonCampaign.getJSONArray(keyItems);
					// Items are set only for a non-empty array, so an empty array leaves the
					// campaign's items at their default. Entry 0 must have "Name"; otherwise
					// getString throws after the items are already set, and the remaining fields
					// are skipped.
					if (jsonItems.length() > 0) {
						ArrayList _items = new ArrayList(jsonItems.length());
						for (int i = 0; i < jsonItems.length(); i++) {
							CampaignItem _item = new CampaignItem();
							JSONObject jObj = jsonItems.getJSONObject(i);
							if (jObj.has("ImageURL")) {
								_item.setImageURL(jObj.getString("ImageURL"));
							}

							if (jObj.has("Name")) {
								_item.setName(jObj.getString("Name"));
							}

							if (jObj.has("ItemKey")) {
								_item.setItemKey(jObj.getString("ItemKey"));
							}

							if (jObj.has("Quantity")) {
								_item.setQuantity(jObj.getString("Quantity"));
							}

							_items.add(_item);
						}

						campaign.setItems(_items);

						JSONObject jObj = jsonItems.getJSONObject(0);
						campaign.setItemName(jObj.getString("Name"));
					}
				}

				if (jsonCampaign.has(keyKey)) {
					campaign.setKey(jsonCampaign.getString(keyKey));
				}

				if (jsonCampaign.has(keyPackageName)) {
					campaign.setPackageName(jsonCampaign.getString(keyPackageName));
				}

				if (jsonCampaign.has(keyTitle)) {
					campaign.setTitle(jsonCampaign.getString(keyTitle));
				}

				if (jsonCampaign.has(keyUseWebBridgeURL)) {
					campaign.setUseWebBridgeURL(jsonCampaign.getBoolean(keyUseWebBridgeURL));
				}

				if (jsonCampaign.has(keyWebBridgeURL)) {
					campaign.setWebBridgeURL(jsonCampaign.getString(keyWebBridgeURL));
				}

				if (jsonCampaign.has(keyCampaignTypeCode)) {
					campaign.setCampaignTypeCode(jsonCampaign.getInt(keyCampaignTypeCode));
				}

			}

		} catch (Exception e) {
			// Errors are logged and swallowed, so callers see only the fields stored before the
			// failure.
			e.printStackTrace();
			logger.log("[ADPOPCORN]", "Error in AnalyzeGetNativeOpenBannerVer2 Json Parser - " + e, 0);
		}
	}

	/**
	 * Reflects the last parse(). It is false before parse() runs or when reading the status fields
	 * failed before "Result" was stored.
	 */
	public boolean isResult() {
		return result;
	}

	public int getResultCode() {
		return resultCode;
	}

	/**
	 * Null before parse(), and also after a parse whose Result was false or whose response had no
	 * "Campaign".
	 */
	public Campaign getCampaign() {
		return campaign;
	}
}
