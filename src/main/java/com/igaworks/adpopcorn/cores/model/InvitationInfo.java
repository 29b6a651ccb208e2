/*
 * Holds the invitation campaign's state as plain properties: a result flag, code and message, then
 * the campaign's counts, reward text and URLs. Each accessor stores or returns its field
 * unchanged, and until set strings stay null, booleans false and ints 0.
 */
package com.igaworks.adpopcorn.cores.model;

/** The invitation campaign's state, as InvitationParser reads it. */
public class InvitationInfo {
	/**
	 * result and resultCode are set separately; nothing derives one from the other.
	 */
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private String auth;
	private String period;
	private String desc;
	/**
	 * invitedCnt is not capped at maxCnt; both are stored as given.
	 */
	private int invitedCnt;
	private int maxCnt;
	/**
	 * The earned quantity is text while remainQuantity is an int, so comparing them needs parsing
	 * first.
	 */
	private String earnedRewardQuantity;
	private String rewardUnit;
	private String promotingContent;
	private String promotingMsg;
	private int typeCode;
	private boolean hasRanking;
	private String rewardImgURL;
	private String hostTrackingURL;
	private int remainQuantity;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getInvitedCnt() {
		return invitedCnt;
	}

	public void setInvitedCnt(int invitedCnt) {
		this.invitedCnt = invitedCnt;
	}

	public int getMaxCnt() {
		return maxCnt;
	}

	public void setMaxCnt(int maxCnt) {
		this.maxCnt = maxCnt;
	}

	public String getEarnedRewardQuantity() {
		return earnedRewardQuantity;
	}

	public void setEarnedRewardQuantity(String earnedRewardQuantity) {
		this.earnedRewardQuantity = earnedRewardQuantity;
	}

	public String getRewardUnit() {
		return rewardUnit;
	}

	public void setRewardUnit(String rewardUnit) {
		this.rewardUnit = rewardUnit;
	}

	public String getPromotingContent() {
		return promotingContent;
	}

	public void setPromotingContent(String promotingContent) {
		this.promotingContent = promotingContent;
	}

	public String getPromotingMsg() {
		return promotingMsg;
	}

	public void setPromotingMsg(String promotingMsg) {
		this.promotingMsg = promotingMsg;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * Named hasRanking(), not isHasRanking(), so code that finds properties by the JavaBeans
	 * is/get naming sees only the setter for this field.
	 */
	public boolean hasRanking() {
		return hasRanking;
	}

	public void setHasRanking(boolean hasRanking) {
		this.hasRanking = hasRanking;
	}

	public String getRewardImgURL() {
		return rewardImgURL;
	}

	public void setRewardImgURL(String rewardImgURL) {
		this.rewardImgURL = rewardImgURL;
	}

	public String getHostTrackingURL() {
		return hostTrackingURL;
	}

	public void setHostTrackingURL(String hostTrackingURL) {
		this.hostTrackingURL = hostTrackingURL;
	}

	public int getRemainQuantity() {
		return remainQuantity;
	}

	public void setRemainQuantity(int remainQuantity) {
		this.remainQuantity = remainQuantity;
	}
}
