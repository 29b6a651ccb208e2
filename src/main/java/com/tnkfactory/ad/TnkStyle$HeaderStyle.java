package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * TnkStyle 중 상세정보 header 스타일 정보
 *
 */
public class TnkStyle$HeaderStyle extends TnkStyle {

	public TnkStyle$HeaderStyle() {
		super((byte) 0);
		// 0xFFFFFFFF is opaque white in ARGB.
		this.backgroundColor = 0xFFFFFFFF;
		this.textSize = 16;
		this.textColor = 0xFF010101;
	}

	/**
	 * Reads the base ints, as TnkStyle.writeToParcel writes them.
	 */
	public TnkStyle$HeaderStyle(Parcel parcel) {
		// Sets no defaults of its own. The values come from the parcel.
		super(parcel, (byte) 0);
	}
}
