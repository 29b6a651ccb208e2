/*
 * Style of one list item: a base height of 79 and a white background, plus Title, Subtitle and Tag
 * child styles linked back to it as parent. It also holds four int values for badges and stripe
 * backgrounds. The Parcel constructor reads the base fields, the three children and the four ints
 * in the same order writeToParcel writes them.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * TnkStyle 중 목록 항목 스타일 정보
 * 
 *
 */
public class TnkStyle$ItemStyle extends TnkStyle {
	public TnkStyle Title = null;
	public TnkStyle Subtitle = null;
	public TnkStyle$TagStyle Tag= null;
	public int badgeNewDrawable = 0;
	public int badgeBestDrawable = 0;
	public int backgroundStripe = 0;
	public int backgroundColorStripe = 0;

	
	public TnkStyle$ItemStyle() {
		super((byte) 0);
		this.Title = null;
		this.Subtitle = null;
		this.Tag = null;
		this.badgeNewDrawable = 0;
		this.badgeBestDrawable = 0;
		this.backgroundStripe = 0;
		this.backgroundColorStripe = 0;
		
		this.height = 79;
		this.backgroundColor = 0xFFFFFFFF;

		this.Title = new TnkStyle('\0');
		this.Title.parent = this;
		this.Title.textSize = 14;
		// This color is nonzero, so applyTextStyle on Title stops here and never looks at a
		// parent's color.
		this.Title.textColor = 0xFF010101;

		this.Subtitle = new TnkStyle('\0');
		this.Subtitle.parent = this;
		this.Subtitle.textSize = 10;
		this.Subtitle.textColor = 0xFF868686;

		this.Tag = new TnkStyle$TagStyle();
		this.Tag.parent = this;
		// Free, Paid, Web and Confirm each set size 12, so applyTextStyle on them never falls back
		// to this 10.
		this.Tag.textSize = 10;

		this.badgeNewDrawable = 0;
		this.badgeBestDrawable = 0;
		this.backgroundStripe = 0;
		this.backgroundColorStripe = 0;
	}

	public TnkStyle$ItemStyle(Parcel parcel) {
		super(parcel, (byte) 0);
		
		this.Title = new TnkStyle(parcel, '\0');
		this.Title.parent = this;
		
		this.Subtitle = new TnkStyle(parcel, '\0');
		this.Subtitle.parent = this;
		
		this.Tag = new TnkStyle$TagStyle(parcel);
		this.Tag.parent = this;
		
		this.badgeNewDrawable = parcel.readInt();
		this.badgeBestDrawable = parcel.readInt();
		this.backgroundStripe = parcel.readInt();
		this.backgroundColorStripe = parcel.readInt();
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		
		this.Title.writeToParcel(dest, 0);
		this.Subtitle.writeToParcel(dest, 0);
		this.Tag.writeToParcel(dest, 0);
		
		dest.writeInt(this.badgeNewDrawable);
		dest.writeInt(this.badgeBestDrawable);
		dest.writeInt(this.backgroundStripe);
		dest.writeInt(this.backgroundColorStripe);
	}

}
