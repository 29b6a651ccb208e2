package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * TnkStyle 중 상세정보 body 스타일 정보
 *
 */
public class TnkStyle$BodyStyle extends TnkStyle {

	public TnkStyle$BodyStyle() {
		super((byte) 0);
		// ARGB with alpha 0xFF, so the colour is opaque.
		this.textSize = 14;
		this.textColor = 0xFF4C4E6C;
	}

	/**
	 * Reads the base ints, as TnkStyle.writeToParcel writes them.
	 */
	public TnkStyle$BodyStyle(Parcel parcel) {
		// Sets no defaults of its own. The values come from the parcel.
		super(parcel, (byte) 0);
	}
}
