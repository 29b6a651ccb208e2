/*
 * Style for the tag shown on an item, with one child style per tag kind: Free, Paid, Web and
 * Confirm. getStyle picks a child by a mode number from 0 to 3. Each child's default color comes
 * from TagColors.getColor with that same index. Parceling writes the base fields, the four
 * children in that order, then width and the two label format strings, and the Parcel constructor
 * reads them back in that order.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.view.ViewGroup.LayoutParams;

/**
 * TnkStyle 중 태그 스타일 정보 
 * 
 *
 */
public class TnkStyle$TagStyle extends TnkStyle {
	/**
	 * 태그형식
	 */
	public TnkStyle Free = null;
	public TnkStyle Paid = null;
	public TnkStyle Web = null;
	public TnkStyle Confirm = null;
	/**
	 * Starts as WRAP_CONTENT, but the no-arg constructor replaces it with 46; the Parcel
	 * constructor takes whatever value was written.
	 */
	public int width = LayoutParams.WRAP_CONTENT;
	public String pointLabelFormat = null;
	public String confirmLabelFormat = null;
	
	public TnkStyle$TagStyle() {
		super((byte) 0);
		
		this.Free = null;
		this.Paid = null;
		this.Web = null;
		this.Confirm = null;
		this.width = LayoutParams.WRAP_CONTENT;
		this.pointLabelFormat = null;
		this.confirmLabelFormat = null;
		
		this.Free = new TnkStyle('\0');
		this.Free.parent = this;
		this.Free.textColor = TagColors.getColor(0);
		this.Free.textSize = 12;

		this.Paid = new TnkStyle('\0');
		this.Paid.parent = this;
		this.Paid.textColor = TagColors.getColor(1);
		this.Paid.textSize = 12;

		this.Web = new TnkStyle('\0');
		this.Web.parent = this;
		this.Web.textColor = TagColors.getColor(2);
		this.Web.textSize = 12;

		this.Confirm = new TnkStyle('\0');
		this.Confirm.parent = this;
		this.Confirm.textColor = TagColors.getColor(3);
		this.Confirm.textSize = 12;
		
		this.width = 46;
		this.height = 46;
		this.pointLabelFormat = null;
		this.confirmLabelFormat = null;
	}
	
	public TnkStyle$TagStyle(Parcel parcel) {
		super(parcel, (byte) 0);
		
		this.Free = new TnkStyle(parcel, '\0');
		this.Free.parent = this;
		
		this.Paid = new TnkStyle(parcel, '\0');
		this.Paid.parent = this;

		this.Web = new TnkStyle(parcel, '\0');
		this.Web.parent = this;

		this.Confirm = new TnkStyle(parcel, '\0');
		this.Confirm.parent = this;
		
		this.width = parcel.readInt();
		this.pointLabelFormat = parcel.readString();
		this.confirmLabelFormat = parcel.readString();
	}

	/**
	 * Example: getStyle(2) returns Web. A mode outside 0 to 3, such as 4 or -1, falls through the
	 * switch and returns null, so callers must handle null.
	 */
	public final TnkStyle getStyle(int ctfmode) {
		switch (ctfmode) {
		case 0:
			return this.Free;
			
		case 1:
			return this.Paid;
			
		case 2:
			return Web;
			
		case 3:
			return this.Confirm;
		}
		return null;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		
		this.Free.writeToParcel(dest, 0);
		this.Paid.writeToParcel(dest, 0);
		this.Web.writeToParcel(dest, 0);
		this.Confirm.writeToParcel(dest, 0);
		
		dest.writeInt(this.width);
		dest.writeString(this.pointLabelFormat);
		dest.writeString(this.confirmLabelFormat);
	}

}
