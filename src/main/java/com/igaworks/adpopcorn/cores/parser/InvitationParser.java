/*
 * Reads an invitation response into a single InvitationInfo. The status fields Result, ResultCode
 * and ResultMsg are copied whenever present, while the details are copied only when Result is
 * true. Errors are printed and swallowed, so the caller always receives an object, possibly only
 * partly filled.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.model.InvitationInfo;

import org.json.JSONObject;

public class InvitationParser {
	
	/**
	 * The result flag is set false before parsing, so unparseable text yields an object with
	 * result false. Fields read before an exception stay set: a non-int "InvitedCnt" stops the
	 * copy there, leaving Auth, Period and Desc filled and every later key unset.
	 */
	public static InvitationInfo parseInvitation(String jsonString) {
		InvitationInfo invitationInfo = new InvitationInfo();
		boolean result = false;
		
		try {
			invitationInfo.setResult(false);
			
			JSONObject jsonData = new JSONObject(jsonString);

			if(jsonData.has("Result")) {
				result = jsonData.getBoolean("Result");
				invitationInfo.setResult(result);
			}
				
			if(jsonData.has("ResultCode"))
				invitationInfo.setResultCode(jsonData.getInt("ResultCode"));
				
			if(jsonData.has("ResultMsg"))
				invitationInfo.setResultMsg(jsonData.getString("ResultMsg"));
				
			// Uses the local flag, so a missing "Result" key means no detail fields are read.
			if(result) {
				if(jsonData.has("Auth")) 
					invitationInfo.setAuth(jsonData.getString("Auth"));
				
				if(jsonData.has("Period"))
					invitationInfo.setPeriod(jsonData.getString("Period"));
				
				if(jsonData.has("Desc"))
					invitationInfo.setDesc(jsonData.getString("Desc"));
				
				if(jsonData.has("InvitedCnt"))
					invitationInfo.setInvitedCnt(jsonData.getInt("InvitedCnt"));
				
				if(jsonData.has("MaxCnt"))
					invitationInfo.setMaxCnt(jsonData.getInt("MaxCnt"));
				
				if(jsonData.has("EarnedRewardQuantity"))
					invitationInfo.setEarnedRewardQuantity(jsonData.getString("EarnedRewardQuantity"));
				
				if(jsonData.has("RewardUnit"))
					invitationInfo.setRewardUnit(jsonData.getString("RewardUnit"));
				
				if(jsonData.has("PromotingContent"))
					invitationInfo.setPromotingContent(jsonData.getString("PromotingContent"));
				
				if(jsonData.has("PromotingMsg"))
					invitationInfo.setPromotingMsg(jsonData.getString("PromotingMsg"));
				
				if(jsonData.has("TypeCode"))
					invitationInfo.setTypeCode(jsonData.getInt("TypeCode"));
				
				if(jsonData.has("HasRanking"))
					invitationInfo.setHasRanking(jsonData.getBoolean("HasRanking"));
				
				if(jsonData.has("RewardImgURL"))
					invitationInfo.setRewardImgURL(jsonData.getString("RewardImgURL"));
				
				if(jsonData.has("HostTrackingURL"))
					invitationInfo.setHostTrackingURL(jsonData.getString("HostTrackingURL"));
				
				if(jsonData.has("RemainQuantity"))
					invitationInfo.setRemainQuantity(jsonData.getInt("RemainQuantity"));
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return invitationInfo;
	}
	
}
