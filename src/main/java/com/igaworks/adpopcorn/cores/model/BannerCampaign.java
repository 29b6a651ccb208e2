/*
 * Holds one banner-list campaign as plain mutable properties, with a getter and setter per field
 * that return or store the value unchanged, with no validation, copying or derived values. The
 * fields fall into shared display data, a daily-play block, a daily-retention block and a main
 * block. No code here links the blocks or checks their counts against their flags, so each caller
 * sets what it needs. Until set, strings stay null, booleans false and ints 0.
 */
package com.igaworks.adpopcorn.cores.model;

/** One campaign of the banner list, with its daily play, daily retention and main info blocks. */
public class BannerCampaign {
	private String bannerImgURL;
	private String iconImgURL;
	/**
	 * Nothing here ties installed to packageName; the flag is only what a caller last stored.
	 */
	private String packageName;
	private boolean installed;
	/**
	 * remainDay is text here, while Campaign keeps remainDay as an int, so moving a value between
	 * the two needs a conversion.
	 */
	private String remainDay;
	private String rewardUnit;
	private String title;
	/**
	 * todayRewarded, totalRewardQuantity and totalRewarded are kept as text, so a caller that sums
	 * or compares them must parse them first and handle null or non-numeric values.
	 */
	private String todayRewarded;
	private String totalRewardQuantity;
	private String totalRewarded;
	/**
	 * dailyPlayCompletedDay and dailyPlayMaxDay are stored on their own: 3 of 7 is kept as given,
	 * and so is 9 of 7 or a negative count.
	 */
	private int dailyPlayCompletedDay;
	private String dailyPlayReward;
	/**
	 * dailyPlayComplete and dailyPlayEnable are separate flags; no setter derives them from the
	 * day counts or from each other.
	 */
	private boolean dailyPlayComplete;
	private boolean dailyPlayEnable;
	private int dailyPlayMaxDay;
	/**
	 * Whole minutes as an int, 0 until a caller sets it.
	 */
	private int dailyPlayMinPlayMinutes;
	/**
	 * The retention block has the same day counts and flags as the play block, plus an auth string
	 * and a key string that the play block does not have.
	 */
	private String dailyRetentionAuth;
	private int dailyRetentionCompletedDay;
	private String dailyRetentionReward;
	private boolean dailyRetentionComplete;
	private boolean dailyRetentionEnable;
	private String dailyRetentionKey;
	/**
	 * Like the play block's maximum, nothing keeps dailyRetentionCompletedDay at or below this
	 * value.
	 */
	private int dailyRetentionMaxDay;
	/**
	 * The main block has no day counts: only auth, key, the two flags, a reward quantity as text
	 * and an int type that stays 0 until set.
	 */
	private String mainAuth;
	private boolean mainComplete;
	private boolean mainEnable;
	private String mainKey;
	private String mainRewardQuantity;
	private int mainPartiType;

	public String getBannerImgURL() {
		return bannerImgURL;
	}

	public void setBannerImgURL(String bannerImgURL) {
		this.bannerImgURL = bannerImgURL;
	}

	public String getIconImgURL() {
		return iconImgURL;
	}

	public void setIconImgURL(String iconImgURL) {
		this.iconImgURL = iconImgURL;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public String getRemainDay() {
		return remainDay;
	}

	public void setRemainDay(String remainDay) {
		this.remainDay = remainDay;
	}

	public String getRewardUnit() {
		return rewardUnit;
	}

	public void setRewardUnit(String rewardUnit) {
		this.rewardUnit = rewardUnit;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTodayRewarded() {
		return todayRewarded;
	}

	public void setTodayRewarded(String todayRewarded) {
		this.todayRewarded = todayRewarded;
	}

	public String getTotalRewardQuantity() {
		return totalRewardQuantity;
	}

	public void setTotalRewardQuantity(String totalRewardQuantity) {
		this.totalRewardQuantity = totalRewardQuantity;
	}

	public String getTotalRewarded() {
		return totalRewarded;
	}

	public void setTotalRewarded(String totalRewarded) {
		this.totalRewarded = totalRewarded;
	}

	public int getDailyPlayCompletedDay() {
		return dailyPlayCompletedDay;
	}

	/**
	 * Stores the count as given; no range check is made against dailyPlayMaxDay.
	 */
	public void setDailyPlayCompletedDay(int dailyPlayCompletedDay) {
		this.dailyPlayCompletedDay = dailyPlayCompletedDay;
	}

	public String getDailyPlayReward() {
		return dailyPlayReward;
	}

	public void setDailyPlayReward(String dailyPlayReward) {
		this.dailyPlayReward = dailyPlayReward;
	}

	public boolean isDailyPlayComplete() {
		return dailyPlayComplete;
	}

	public void setDailyPlayComplete(boolean dailyPlayComplete) {
		this.dailyPlayComplete = dailyPlayComplete;
	}

	public boolean isDailyPlayEnable() {
		return dailyPlayEnable;
	}

	public void setDailyPlayEnable(boolean dailyPlayEnable) {
		this.dailyPlayEnable = dailyPlayEnable;
	}

	public int getDailyPlayMaxDay() {
		return dailyPlayMaxDay;
	}

	public void setDailyPlayMaxDay(int dailyPlayMaxDay) {
		this.dailyPlayMaxDay = dailyPlayMaxDay;
	}

	public int getDailyPlayMinPlayMinutes() {
		return dailyPlayMinPlayMinutes;
	}

	public void setDailyPlayMinPlayMinutes(int dailyPlayMinPlayMinutes) {
		this.dailyPlayMinPlayMinutes = dailyPlayMinPlayMinutes;
	}

	public String getDailyRetentionAuth() {
		return dailyRetentionAuth;
	}

	public void setDailyRetentionAuth(String dailyRetentionAuth) {
		this.dailyRetentionAuth = dailyRetentionAuth;
	}

	public int getDailyRetentionCompletedDay() {
		return dailyRetentionCompletedDay;
	}

	/**
	 * Stores the count as given; no range check is made against dailyRetentionMaxDay.
	 */
	public void setDailyRetentionCompletedDay(int dailyRetentionCompletedDay) {
		this.dailyRetentionCompletedDay = dailyRetentionCompletedDay;
	}

	public String getDailyRetentionReward() {
		return dailyRetentionReward;
	}

	public void setDailyRetentionReward(String dailyRetentionReward) {
		this.dailyRetentionReward = dailyRetentionReward;
	}

	public boolean isDailyRetentionComplete() {
		return dailyRetentionComplete;
	}

	public void setDailyRetentionComplete(boolean dailyRetentionComplete) {
		this.dailyRetentionComplete = dailyRetentionComplete;
	}

	public boolean isDailyRetentionEnable() {
		return dailyRetentionEnable;
	}

	public void setDailyRetentionEnable(boolean dailyRetentionEnable) {
		this.dailyRetentionEnable = dailyRetentionEnable;
	}

	public String getDailyRetentionKey() {
		return dailyRetentionKey;
	}

	public void setDailyRetentionKey(String dailyRetentionKey) {
		this.dailyRetentionKey = dailyRetentionKey;
	}

	public int getDailyRetentionMaxDay() {
		return dailyRetentionMaxDay;
	}

	public void setDailyRetentionMaxDay(int dailyRetentionMaxDay) {
		this.dailyRetentionMaxDay = dailyRetentionMaxDay;
	}

	public String getMainAuth() {
		return mainAuth;
	}

	public void setMainAuth(String mainAuth) {
		this.mainAuth = mainAuth;
	}

	public boolean isMainComplete() {
		return mainComplete;
	}

	public void setMainComplete(boolean mainComplete) {
		this.mainComplete = mainComplete;
	}

	public boolean isMainEnable() {
		return mainEnable;
	}

	public void setMainEnable(boolean mainEnable) {
		this.mainEnable = mainEnable;
	}

	public String getMainKey() {
		return mainKey;
	}

	public void setMainKey(String mainKey) {
		this.mainKey = mainKey;
	}

	public String getMainRewardQuantity() {
		return mainRewardQuantity;
	}

	public void setMainRewardQuantity(String mainRewardQuantity) {
		this.mainRewardQuantity = mainRewardQuantity;
	}

	public int getMainPartiType() {
		return mainPartiType;
	}

	/**
	 * Stores any int unchanged; this class gives no meaning to particular values.
	 */
	public void setMainPartiType(int mainPartiType) {
		this.mainPartiType = mainPartiType;
	}
}
