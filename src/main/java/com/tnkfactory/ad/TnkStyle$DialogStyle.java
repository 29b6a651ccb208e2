/*
 * Builds the dialog's style tree with fixed defaults: a gray background, a black header item with
 * recolored title and subtitle, and text sizes for the buttons, highlight and detail text. Every
 * child points back to this style as its parent. writeToParcel puts the base fields first and then
 * each child in declaration order.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * TnkStyle 중 다이얼로그 스타일 정보
 * 
 */
public class TnkStyle$DialogStyle extends TnkStyle {
	public TnkStyle$ItemStyle Header = null;
	public TnkStyle Body = null;
	public TnkStyle Button = null;
	public TnkStyle CancelButton = null;
	public TnkStyle Highlight = null;
	public TnkStyle Detail = null;
	
	public TnkStyle$DialogStyle() {
		super((byte) 0);
		this.Header = null;
		this.Body = null;
		this.Button = null;
		this.CancelButton = null;
		this.Highlight = null;
		this.Detail = null;
		
		this.backgroundColor = 0xFFECECEC;
		
		this.Header = new TnkStyle$ItemStyle();
		this.Header.backgroundColor = 0xFF000000;
		// Title and Subtitle already exist at this point because the ItemStyle constructor creates
		// them; without that, these lines would throw NullPointerException.
		this.Header.Title.textColor = 0xFFFFFFFF;
		this.Header.Subtitle.textColor = 0xFFFF871C;
		this.Header.parent = this;
		
		// Body keeps its text color and size at 0, so applyTextStyle walks up to this dialog
		// style, whose own text values are also 0.
		this.Body = new TnkStyle('\0');
		this.Body.parent = this;

		this.Button = new TnkStyle('\0');
		this.Button.parent = this;
		this.Button.textSize = 17;
		
		this.CancelButton = new TnkStyle('\0');
		this.CancelButton.parent = this;
		this.CancelButton.textSize = 17;
		
		this.Highlight = new TnkStyle('\0');
		this.Highlight.parent = this;
		this.Highlight.textSize = 17;
		this.Highlight.textColor = 0xFF4C4E6C;
		
		this.Detail = new TnkStyle('\0');
		this.Detail.parent = this;
		this.Detail.textSize = 14;
		
	}
	
	/**
	 * Writes the whole tree. This class has no Parcel constructor, so no reader has to be kept in
	 * step with it.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		
		this.Header.writeToParcel(dest, 0);
		this.Body.writeToParcel(dest, 0);
		this.Button.writeToParcel(dest, 0);
		this.CancelButton.writeToParcel(dest, 0);
		this.Highlight.writeToParcel(dest, 0);
		this.Detail.writeToParcel(dest, 0);
	}
}
