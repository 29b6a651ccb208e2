package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * TnkStyle 중 상세정보 footer 스타일 정보
 *
 */
public class TnkStyle$FooterStyle extends TnkStyle {

	public TnkStyle$FooterStyle() {
		super((byte) 0);
		// ARGB, opaque.
		this.textSize = 17;
		this.textColor = 0xFF010101;
	}

	/**
	 * Reads the base ints, as TnkStyle.writeToParcel writes them.
	 */
	public TnkStyle$FooterStyle(Parcel parcel) {
		// Sets no defaults of its own. The values come from the parcel.
		super(parcel, (byte) 0);
	}
}
