/*
 * Holds the offerwall's layout resource ids together with nested item, detail, header and footer
 * layouts. The no-arg constructor fills each nested part with its defaults. The Parcel constructor
 * reads every value back as a flat run of ints in one fixed order, so writer and reader must
 * change together.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * 오퍼월 화면의 사용자 레이아웃 정보. 0인 id는 기본 레이아웃을 사용한다는 뜻.
 */
public class TnkLayout$AdWallLayout {
	/**
	 * Column counts start at 1, not 0, so a default layout shows one column in either orientation.
	 */
	public int numColumnsPortrait = 1;
	public int numColumnsLandscape = 1;

	public int layout = 0;
	public int idTitle = 0;
	public int idList = 0;
	public int idClose = 0;
	public int idHelpdesk = 0;
	public int idPrivacy = 0;

	/**
	 * These null initializers never survive construction, since both constructors assign all four
	 * parts.
	 */
	public TnkLayout$ItemLayout item = null;
	public TnkLayout$DetailLayout detail = null;
	public TnkLayout$HeaderLayout header = null;
	public TnkLayout$FooterLayout footer = null;
	public boolean showFooter = true;

	public TnkLayout$AdWallLayout() {
		this.item = new TnkLayout$ItemLayout();
		this.detail = new TnkLayout$DetailLayout();
		this.header = new TnkLayout$HeaderLayout();
		this.footer = new TnkLayout$FooterLayout();
	}

	/**
	 * Reads the values in the order TnkLayout.writeToParcel writes them.
	 */
	public TnkLayout$AdWallLayout(Parcel parcel) {
		// Parcel data carries no field names, so one int out of place shifts every value after it;
		// for example, a missing idPrivacy would make item.layout read the first item value
		// instead.
		this.numColumnsPortrait = parcel.readInt();
		this.numColumnsLandscape = parcel.readInt();

		this.layout = parcel.readInt();
		this.idTitle = parcel.readInt();
		this.idList = parcel.readInt();
		this.idClose = parcel.readInt();
		this.idHelpdesk = parcel.readInt();
		this.idPrivacy = parcel.readInt();

		// The nested parts are read inline here field by field, not through Parcel constructors of
		// their own; only the tag layouts read themselves.
		TnkLayout$ItemLayout item = new TnkLayout$ItemLayout();
		item.layout = parcel.readInt();
		item.height = parcel.readInt();
		item.idIcon = parcel.readInt();
		item.idTitle = parcel.readInt();
		item.idSubtitle = parcel.readInt();
		item.idTag = parcel.readInt();
		item.idTagPoint = parcel.readInt();
		item.idTagLabel = parcel.readInt();
		item.bgItemEven = parcel.readInt();
		item.bgItemOdd = parcel.readInt();
		item.colorBg = parcel.readInt();
		// The TagLayout constructor consumes the next four ints here, between colorBg and the
		// detail block.
		item.tag = new TnkLayout$TagLayout(parcel);
		this.item = item;

		TnkLayout$DetailLayout detail = new TnkLayout$DetailLayout();
		detail.layout = parcel.readInt();
		detail.idIcon = parcel.readInt();
		detail.idTitle = parcel.readInt();
		detail.idSubtitle = parcel.readInt();
		detail.idTag = parcel.readInt();
		detail.idAction = parcel.readInt();
		detail.idConfirm = parcel.readInt();
		detail.idCancel = parcel.readInt();
		detail.idAppDesc = parcel.readInt();
		detail.idImage = parcel.readInt();
		detail.imgType = parcel.readInt();
		// Four more tag ints sit between imgType and the header block.
		detail.tag = new TnkLayout$TagLayout(parcel);
		this.detail = detail;

		TnkLayout$HeaderLayout header = new TnkLayout$HeaderLayout();
		header.layout = parcel.readInt();
		header.idText = parcel.readInt();
		this.header = header;

		TnkLayout$FooterLayout footer = new TnkLayout$FooterLayout();
		footer.layout = parcel.readInt();
		footer.idHelpdesk = parcel.readInt();
		footer.idPrivacy = parcel.readInt();
		this.footer = footer;

		// Only 1 reads as true; 0 or any other value makes showFooter false.
		this.showFooter = parcel.readInt() == 1;
	}
}
