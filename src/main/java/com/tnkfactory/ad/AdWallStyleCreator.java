/*
 * Rebuilds TnkStyle$AdWallStyle from a Parcel by handing it to that class's Parcel constructor,
 * which reads the values.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TnkStyle$AdWallStyle.CREATOR: rebuilds an AdWallStyle tree from a Parcel.
 */
class AdWallStyleCreator implements Parcelable.Creator<TnkStyle$AdWallStyle> {

	public TnkStyle$AdWallStyle createFromParcel(Parcel parcel) {
		return new TnkStyle$AdWallStyle(parcel);
	}

	/**
	 * Returns size null slots for the caller to fill.
	 */
	public TnkStyle$AdWallStyle[] newArray(int size) {
		return new TnkStyle$AdWallStyle[size];
	}
}
