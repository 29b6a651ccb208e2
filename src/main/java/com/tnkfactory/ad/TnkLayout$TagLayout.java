package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * 태그 배경 이미지 정보, one drawable per tag kind in TagStyle order (Free, Paid, Web, Confirm).
 * 0 means the tag style's own background is used.
 */
public class TnkLayout$TagLayout {
	public int bgTagFree = 0;
	public int bgTagPaid = 0;
	public int bgTagWeb = 0;
	public int bgTagConfirm = 0;

	public TnkLayout$TagLayout() {
	}

	/**
	 * Reads the four ints in writeToParcel order.
	 */
	public TnkLayout$TagLayout(Parcel parcel) {
		// Must match writeToParcel. Swapping two reads on one side only swaps the backgrounds
		// without any error.
		this.bgTagFree = parcel.readInt();
		this.bgTagPaid = parcel.readInt();
		this.bgTagWeb = parcel.readInt();
		this.bgTagConfirm = parcel.readInt();
	}

	/**
	 * Writes exactly four ints. AdWallLayout's reader expects this count twice in its sequence.
	 */
	public void writeToParcel(Parcel dest) {
		dest.writeInt(this.bgTagFree);
		dest.writeInt(this.bgTagPaid);
		dest.writeInt(this.bgTagWeb);
		dest.writeInt(this.bgTagConfirm);
	}
}
