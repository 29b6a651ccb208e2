/*
 * Defines the root style of the ad wall with its defaults, builds the tree of child styles under
 * it, and carries that tree through a Parcel. Each child gets its parent set to this object, so
 * applyTextStyle in TnkStyle can fall back to the wall's text color when a child leaves its own at
 * 0. The Parcel constructor reads the tree in the same order writeToParcel wrote it. It then
 * rebuilds the parent links, which are not part of the parcel.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>TnkStyle 중 오퍼월 스타일 정보</p>
 * <table border=1>
<tr><td>textColor </td><td>오퍼월 텍스트 색상 </td><td>0xFF000000</td></tr>
<tr><td>showFooter </td><td>전체 footer 영역 표시 여부 </td><td>true</td></tr>
<tr><td>showProgress </td><td>로딩중 프로그레스 표시 여부 </td><td>true</td></tr>
</table>
 * 
 */
public class TnkStyle$AdWallStyle extends TnkStyle implements Parcelable {
	public int dividerHeight;
	public int dividerColor;

	public TnkStyle Header = null;
	public TnkStyle Footer = null;
	public TnkStyle Section = null;
	public TnkStyle$ItemStyle Item = null;
	public TnkStyle$DetailStyle Detail = null;
	public TnkStyle CloseButton = null;
	public boolean showFooter = true;
	public boolean showProgress = true;
	
	public static final Creator CREATOR = new AdWallStyleCreator();

	public TnkStyle$AdWallStyle() {
		super((byte) 0);
		this.Header = null;
		this.Footer = null;
		this.Section = null;
		this.Item = null;
		this.Detail = null;
		this.CloseButton = null;
		this.showFooter = true;
		this.showProgress = true;
		
		// CloseButton sets no text color, so applyTextStyle walks from it up to this style and
		// uses 0xFF000000.
		this.textColor = 0xFF000000; // black
		this.Header = new TnkStyle('\0');
		this.Header.parent = this;
		this.Header.textSize = 16;
		this.Header.textColor = 0xFF010101;
		this.Header.height = 40;

		this.Footer = new TnkStyle('\0');
		this.Footer.parent = this;
		this.Footer.textSize = 12;
		this.Footer.textColor = 0xFF868686;
		this.Footer.height = 34;

		this.Section = new TnkStyle('\0');
		this.Section.parent = this;
		this.Section.textSize = 12;
		this.Section.textColor = 0xFF010101;

		this.Item = new TnkStyle$ItemStyle();
		this.Item.parent = this;

		this.Detail = new TnkStyle$DetailStyle();
		this.Detail.parent = this;

		this.CloseButton = new TnkStyle('\0');
		this.CloseButton.parent = this;
		
		this.showFooter = true;
		this.showProgress = true;
		this.dividerHeight = 1;
		this.dividerColor = 0xFFD0D0D0;
	}
	
	public TnkStyle$AdWallStyle(Parcel parcel) {
		super(parcel, (byte) 0);

		this.Header = null;
		this.Footer = null;
		this.Section = null;
		this.Item = null;
		this.Detail = null;
		this.CloseButton = null;
		this.showFooter = true;
		this.showProgress = true;

		// TnkStyle.writeToParcel does not write parent links, so each one is set again right after
		// its child is read.
		this.Header = new TnkStyle(parcel, '\0');
		this.Header.parent = this;
		this.Footer = new TnkStyle(parcel, '\0');
		this.Footer.parent = this;
		this.Section = new TnkStyle(parcel, '\0');
		this.Section.parent = this;
		this.Item = new TnkStyle$ItemStyle(parcel);
		this.Item.parent = this;
		this.Detail = new TnkStyle$DetailStyle(parcel);
		this.Detail.parent = this;
		this.CloseButton = new TnkStyle(parcel, '\0');
		this.CloseButton.parent = this;
		
		this.dividerHeight = parcel.readInt();
		this.dividerColor = parcel.readInt();
		// Only the value 1 reads as true; any other int gives false.
		this.showFooter = parcel.readInt() == 1;
		this.showProgress = parcel.readInt() == 1;
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * Order is base fields, Header, Footer, Section, Item, Detail, CloseButton, divider height and
	 * color, then the two flags as 1/0. The Parcel constructor depends on exactly this order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		
		this.Header.writeToParcel(dest, 0);
		this.Footer.writeToParcel(dest, 0);
		this.Section.writeToParcel(dest, 0);
		this.Item.writeToParcel(dest, 0);
		this.Detail.writeToParcel(dest, 0);
		this.CloseButton.writeToParcel(dest, 0);
		
		dest.writeInt(this.dividerHeight);
		dest.writeInt(this.dividerColor);
		dest.writeInt(this.showFooter ? 1 : 0);
		dest.writeInt(this.showProgress ? 1 : 0);
	}
}
