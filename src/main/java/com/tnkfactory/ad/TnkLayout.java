/*
 * Holds a layout description built around a TnkLayout$AdWallLayout and moves it through Android
 * Parcels. The no-arg constructor builds a default TnkLayout$AdWallLayout, and the Parcel
 * constructor hands the whole parcel to that class's Parcel constructor. writeToParcel flattens
 * the wall, its item, detail, header and footer parts into one fixed sequence of values.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class TnkLayout implements Parcelable {
	
	/*
	 * Image types for Detail
	 * 
	 */
	public static int IMAGE_NONE = 0; // No Image
	public static int IMAGE_PORTRAIT = 1;
	public static int IMAGE_LANDSCAPE = 2;
	public static int IMAGE_SCREENSHOT = 9;
	
	public TnkLayout$AdWallLayout adwall = null;
	

	/**
	 * Parcelable factory field; the platform looks it up by this name when it rebuilds instances
	 * from a parcel.
	 */
	public static final Creator CREATOR = new TnkLayoutCreator();

	public TnkLayout() {
		adwall = new TnkLayout$AdWallLayout();
	}
	
	public TnkLayout(Parcel parcel) {
		adwall = new TnkLayout$AdWallLayout(parcel);
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the wire format. TnkLayout$AdWallLayout(Parcel) has to read the same
	 * values in this same order, so adding, removing or reordering a write here needs the matching
	 * change on the read side.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		TnkLayout$AdWallLayout adwall = this.adwall;
		dest.writeInt(adwall.numColumnsPortrait);
		dest.writeInt(adwall.numColumnsLandscape);
		
		dest.writeInt(adwall.layout);
		dest.writeInt(adwall.idTitle);
		dest.writeInt(adwall.idList);
		dest.writeInt(adwall.idClose);
		dest.writeInt(adwall.idHelpdesk);
		dest.writeInt(adwall.idPrivacy);
		
		TnkLayout$ItemLayout item = adwall.item;
		dest.writeInt(item.layout);
		dest.writeInt(item.height);
		dest.writeInt(item.idIcon);
		dest.writeInt(item.idTitle);
		dest.writeInt(item.idSubtitle);
		dest.writeInt(item.idTag);
		dest.writeInt(item.idTagPoint);
		dest.writeInt(item.idTagLabel);
		dest.writeInt(item.bgItemEven);
		dest.writeInt(item.bgItemOdd);
		dest.writeInt(item.colorBg);
		item.tag.writeToParcel(dest);
		
		TnkLayout$DetailLayout detail = adwall.detail;
		dest.writeInt(detail.layout);
		dest.writeInt(detail.idIcon);
		dest.writeInt(detail.idTitle);
		dest.writeInt(detail.idSubtitle);
		dest.writeInt(detail.idTag);
		dest.writeInt(detail.idAction);
		dest.writeInt(detail.idConfirm);
		dest.writeInt(detail.idCancel);
		dest.writeInt(detail.idAppDesc);
		dest.writeInt(detail.idImage);
		dest.writeInt(detail.imgType);
		detail.tag.writeToParcel(dest);
		
		TnkLayout$HeaderLayout header = adwall.header;
		dest.writeInt(header.layout);
		dest.writeInt(header.idText);
		
		TnkLayout$FooterLayout footer = adwall.footer;
		dest.writeInt(footer.layout);
		dest.writeInt(footer.idHelpdesk);
		dest.writeInt(footer.idPrivacy);
		
		// The boolean goes out as an int: 1 for true, 0 for false.
		dest.writeInt(adwall.showFooter ? 1 : 0);
	}
}
