package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>TnkStyle 중 전면광고 스타일 정보</p>
 * <table border=1>
<tr><td>leftButtonLabel</td><td>왼쪽 버튼 표시 레이블</td><td>null</td></tr>
<tr><td>rightButtonLabel</td><td>오른쪽 버튼 표시 레이블</td><td>null</td></tr>
<tr><td>closeButtonWidthScale</td><td>close 버튼 이미지의 가로 크기 조정</td><td>1.0</td></tr>
<tr><td>closeButtonHeightScale</td><td>close 버튼 이미지의 세로 크기 조정</td><td>1.0</td></tr>
<tr><td>closeButtonAlignTop</td><td>close 버튼이 표시될 위치 <br> true : 배경화면 이미지 상단, <br> false : 배경화면 이미지 하단 </td><td>true</td></tr>
<tr><td>closeButtonAlignRight</td><td>close 버튼이 표시될 위치 <br> true : 배경화면 이미지 우측 <br> false : 배경화면 이미지 좌측</td><td>true</td></tr>
<tr><td>useWindowMode</td><td>창 모드 사용 여부</td><td>false</td></tr>
</table>
 */
public class TnkStyle$AdInterstitialStyle implements Parcelable {

	public String leftButtonLabel = null;
	public String rightButtonLabel = null;
	public String closeTitleLabel = null;
	public float closeButtonWidthScale = 1.0f;
	public float closeButtonHeightScale = 1.0f;
	public boolean closeButtonAlignTop = true;
	public boolean closeButtonAlignRight = true;
	public boolean useWindowMode = false;
	public boolean showTnkLogo = true;
	
	/**
	 * Framework lookup field for rebuilding this style from a Parcel.
	 */
	public static final Creator CREATOR = new AdInterstitialStyleCreator();

	public TnkStyle$AdInterstitialStyle() {
		this.leftButtonLabel = null;
		this.rightButtonLabel = null;
		this.closeButtonWidthScale = 1.0f;
		this.closeButtonHeightScale = 1.0f;
		this.closeButtonAlignTop = true;
		this.closeButtonAlignRight = true;
		this.useWindowMode = false;
		this.showTnkLogo = true;
		this.closeTitleLabel = null;
	}
	
	/**
	 * Read order must mirror writeToParcel: three strings, two floats, then a boolean array. The
	 * array size of 4 must equal the number of flags written, or readBooleanArray fails on the
	 * mismatch.
	 */
	public TnkStyle$AdInterstitialStyle(Parcel parcel) {
		this.leftButtonLabel = parcel.readString();
		this.rightButtonLabel = parcel.readString();
		this.closeTitleLabel = parcel.readString();
		this.closeButtonWidthScale = parcel.readFloat();
		this.closeButtonHeightScale = parcel.readFloat();
		// Index order 0..3 is fixed by writeToParcel: alignTop, alignRight, useWindowMode,
		// showTnkLogo.
		boolean[] bv = new boolean[4];
		parcel.readBooleanArray(bv);
		this.closeButtonAlignTop = bv[0];
		this.closeButtonAlignRight = bv[1];
		this.useWindowMode = bv[2];
		this.showTnkLogo = bv[3];
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.leftButtonLabel);
		dest.writeString(this.rightButtonLabel);
		dest.writeString(this.closeTitleLabel);
		dest.writeFloat(this.closeButtonWidthScale);
		dest.writeFloat(this.closeButtonHeightScale);
		// Flags are packed into one array. Adding a flag means changing this literal and the
		// reader's array size and indexes together.
		boolean[] bv = new boolean[] {
				this.closeButtonAlignTop,
				this.closeButtonAlignRight,
				this.useWindowMode,
				this.showTnkLogo
		};
		dest.writeBooleanArray(bv);
	}
}
