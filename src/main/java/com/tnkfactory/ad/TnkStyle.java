package com.tnkfactory.ad;

import android.os.Parcel;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

/**
 * 오퍼월, 전면광고의 스타일, 크기, 형식 정보를 설정. instance를 생성할 수 없으며, 하위객체들을 사용.
 * 
 */
public class TnkStyle {
	
	/**
	 * Shared global style objects. clear() replaces them with fresh defaults, so references taken
	 * before clear() keep the old settings.
	 */
	public static TnkStyle$AdWallStyle AdWall = new TnkStyle$AdWallStyle();
	
	public static TnkStyle$AdInterstitialStyle AdInterstitial = new TnkStyle$AdInterstitialStyle();
	
	/**
	 * null means no custom currency formatting has been set.
	 */
	public static CurrencyFormatter FormatCurrency = null;
	
	public static int resIdToastMessageCPI = 0;
	public static int resIdToastMessageCPE = 0;

	/**
	 * Fallback chain: when textColor or textSize here is unset (0), applyTextStyle takes it from
	 * the nearest ancestor. Sub-styles point this at the style that owns them.
	 */
	public TnkStyle parent = null;
	public int background = 0;
	public int backgroundColor = 0;
	public int textColor = 0;
	public int textSize = 0;
	/**
	 * Defaults to WRAP_CONTENT until a sub-style sets a pixel or dip value.
	 */
	public int height = LayoutParams.WRAP_CONTENT;

	private TnkStyle() {
		parent = null;
		background = 0;
		backgroundColor = 0;
		textColor = 0;
		textSize = 0;
		height = LayoutParams.WRAP_CONTENT;
	}

	// 하위 스타일 클래스에서 사용하는 생성자
	TnkStyle(byte b) {
		this();
	}

	TnkStyle(char c) {
		this();
	}

	public static void clear() {
		AdWall = new TnkStyle$AdWallStyle();
		AdInterstitial = new TnkStyle$AdInterstitialStyle();
	}
	
	/**
	 * 설정된 스타일을 참조하여 textview를 설정.
	 * @param textView 적용할 textview
	 */
	protected final void applyTextStyle(TextView textView) {
		TnkStyle curstyle;
		
		// Walks up while textColor is 0. It stops at the first nonzero color or at the root, and
		// the root's value is used even if it is also 0.
		for (curstyle = this; curstyle.parent != null && curstyle.textColor == 0; curstyle = curstyle.parent)
			;
		textView.setTextColor(curstyle.textColor);

		// Same walk for size, but any value of 0 or below counts as unset. Example: a Title with
		// textSize 0 under an Item whose textSize is 14 gets 14 dip.
		for (curstyle = this; curstyle.parent != null && curstyle.textSize <= 0; curstyle = curstyle.parent)
			;
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, curstyle.textSize);
	}

	/**
	 * View의 배경을 설정.
	 * @param view 배경을 설정할 View
	 * @return 배경을 설정했으면 true
	 */
	protected final boolean applyBackground(View view) {
		
		boolean isset = true;
		if (this.background != 0) {
			// 이미지를 배경으로 설정.
			view.setBackgroundResource(this.background);
			
		} else if (this.backgroundColor != 0) {
			// 배경색을 설정.
			view.setBackgroundColor(this.backgroundColor);
			
		} else {
			isset = false;
		}
		return isset;
	}
	
	/**
	 * Writes only the five int fields. parent is not written, so each container must set it again
	 * after reading.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.background);
		dest.writeInt(this.backgroundColor);
		dest.writeInt(this.textColor);
		dest.writeInt(this.textSize);
		dest.writeInt(this.height);
	}

	/**
	 * Reads back the five ints in writeToParcel order. parent stays null here and must be set by
	 * the caller.
	 */
	private TnkStyle(Parcel parcel) {
		this.background = parcel.readInt();
		this.backgroundColor = parcel.readInt();
		this.textColor = parcel.readInt();
		this.textSize = parcel.readInt();
		this.height = parcel.readInt();
	}

	// 하위 스타일 클래스에서 사용하는 생성자
	TnkStyle(Parcel parcel, byte b) {
		this(parcel);
	}

	TnkStyle(Parcel parcel, char c) {
		this(parcel);
	}
}
