package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TnkLayout.CREATOR: rebuilds a TnkLayout from a Parcel.
 */
class TnkLayoutCreator implements Parcelable.Creator<TnkLayout> {

	public TnkLayout createFromParcel(Parcel parcel) {
		return new TnkLayout(parcel);
	}

	public TnkLayout[] newArray(int size) {
		// The array's elements are all null.
		return new TnkLayout[size];
	}
}
