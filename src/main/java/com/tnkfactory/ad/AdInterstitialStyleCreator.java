/*
 * Rebuilds TnkStyle$AdInterstitialStyle from a Parcel by handing the Parcel to that class's Parcel
 * constructor, which reads the values.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TnkStyle$AdInterstitialStyle.CREATOR: rebuilds an AdInterstitialStyle from a Parcel.
 */
class AdInterstitialStyleCreator implements Parcelable.Creator<TnkStyle$AdInterstitialStyle> {

	public TnkStyle$AdInterstitialStyle createFromParcel(Parcel parcel) {
		return new TnkStyle$AdInterstitialStyle(parcel);
	}

	/**
	 * Returns size null slots for the caller to fill.
	 */
	public TnkStyle$AdInterstitialStyle[] newArray(int size) {
		return new TnkStyle$AdInterstitialStyle[size];
	}
}
