/*
 * Holds one campaign as plain mutable properties; each getter returns and each setter stores its
 * field unchanged. Until set, strings stay null, booleans false and ints 0.
 */
package com.igaworks.adpopcorn.cores.model;

import java.util.List;

/** One campaign of the offer list or a native banner; items holds CampaignItems. */
public class Campaign {
	private String auth;
	private String desc;
	/**
	 * dialogConstructor and originalDialogConstructor are separate fields, and setting one never
	 * changes the other.
	 */
	private String dialogConstructor;
	private String originalDialogConstructor;
	private String iconImgURL;
	/**
	 * A raw List, so the compiler checks no element type; readers must cast each element
	 * themselves.
	 */
	private List items;
	private String itemName;
	private String key;
	private String packageName;
	private String title;
	/**
	 * csTypeCode and campaignTypeCode are plain ints that stay 0 until set; no code here gives
	 * values a meaning.
	 */
	private int csTypeCode;
	private String csTypeSource;
	private int campaignTypeCode;
	/**
	 * The useWebBridgeURL flag and the URL are set on their own, so the flag can be true while
	 * webBridgeURL is still null.
	 */
	private boolean useWebBridgeURL;
	private String webBridgeURL;
	/**
	 * As with the web bridge pair, mediation can be true with mediationRedirectURL still null.
	 */
	private boolean mediation;
	private String mediationRedirectURL;
	/**
	 * specialOffer and specialOfferImgURL are likewise independent of each other.
	 */
	private boolean specialOffer;
	private String specialOfferImgURL;
	private int completeCount;
	/**
	 * An int here, while BannerCampaign keeps remainDay as text.
	 */
	private int remainDay;

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDialogConstructor() {
		return dialogConstructor;
	}

	public void setDialogConstructor(String dialogConstructor) {
		this.dialogConstructor = dialogConstructor;
	}

	public String getOriginalDialogConstructor() {
		return originalDialogConstructor;
	}

	public void setOriginalDialogConstructor(String originalDialogConstructor) {
		this.originalDialogConstructor = originalDialogConstructor;
	}

	public String getIconImgURL() {
		return iconImgURL;
	}

	public void setIconImgURL(String iconImgURL) {
		this.iconImgURL = iconImgURL;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show through
	 * getItems.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCsTypeCode() {
		return csTypeCode;
	}

	public void setCsTypeCode(int csTypeCode) {
		this.csTypeCode = csTypeCode;
	}

	public String getCsTypeSource() {
		return csTypeSource;
	}

	public void setCsTypeSource(String csTypeSource) {
		this.csTypeSource = csTypeSource;
	}

	public int getCampaignTypeCode() {
		return campaignTypeCode;
	}

	public void setCampaignTypeCode(int campaignTypeCode) {
		this.campaignTypeCode = campaignTypeCode;
	}

	public boolean isUseWebBridgeURL() {
		return useWebBridgeURL;
	}

	public void setUseWebBridgeURL(boolean useWebBridgeURL) {
		this.useWebBridgeURL = useWebBridgeURL;
	}

	public String getWebBridgeURL() {
		return webBridgeURL;
	}

	public void setWebBridgeURL(String webBridgeURL) {
		this.webBridgeURL = webBridgeURL;
	}

	public boolean isMediation() {
		return mediation;
	}

	public void setMediation(boolean mediation) {
		this.mediation = mediation;
	}

	public String getMediationRedirectURL() {
		return mediationRedirectURL;
	}

	public void setMediationRedirectURL(String mediationRedirectURL) {
		this.mediationRedirectURL = mediationRedirectURL;
	}

	public boolean isSpecialOffer() {
		return specialOffer;
	}

	public void setSpecialOffer(boolean specialOffer) {
		this.specialOffer = specialOffer;
	}

	public String getSpecialOfferImgURL() {
		return specialOfferImgURL;
	}

	public void setSpecialOfferImgURL(String specialOfferImgURL) {
		this.specialOfferImgURL = specialOfferImgURL;
	}

	public int getCompleteCount() {
		return completeCount;
	}

	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}

	public int getRemainDay() {
		return remainDay;
	}

	public void setRemainDay(int remainDay) {
		this.remainDay = remainDay;
	}
}
