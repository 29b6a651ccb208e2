/*
 * Detail style made of a header, body and footer sub-style plus a progress flag, with each
 * sub-style linked back to this one as its parent. Parceling writes the base fields, then Header,
 * Body and Footer, then the flag as 1/0, and the Parcel constructor reads them back in that same
 * order.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * TnkStyle 중 상세정보 스타일 정보
 * 
 *
 */
public class TnkStyle$DetailStyle extends TnkStyle {

	public TnkStyle$HeaderStyle Header = null;
	public TnkStyle$BodyStyle Body= null;
	public TnkStyle$FooterStyle Footer = null;
	public boolean showProgress = true;
	
	public TnkStyle$DetailStyle() {
		super((byte) 0);
		this.Header = null;
		this.Body = null;
		this.Footer = null;
		this.showProgress = true;
		
		this.Header = new TnkStyle$HeaderStyle();
		this.Header.parent = this;
		
		this.Body = new TnkStyle$BodyStyle();
		this.Body.parent = this;

		this.Footer = new TnkStyle$FooterStyle();
		this.Footer.parent = this;
		
		this.showProgress = true;
	}	
	
	public TnkStyle$DetailStyle(Parcel parcel) {
		super(parcel, (byte) 0);
		this.Header = new TnkStyle$HeaderStyle(parcel);
		this.Header.parent = this;
		
		this.Body = new TnkStyle$BodyStyle(parcel);
		this.Body.parent = this;

		this.Footer = new TnkStyle$FooterStyle(parcel);
		this.Footer.parent = this;
		
		// Any int other than 1 reads as false.
		this.showProgress = parcel.readInt() == 1;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		
		this.Header.writeToParcel(dest, 0);
		this.Body.writeToParcel(dest, 0);
		this.Footer.writeToParcel(dest, 0);
		
		dest.writeInt(this.showProgress ? 1 : 0);
	}
}
