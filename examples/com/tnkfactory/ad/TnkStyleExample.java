/*
 * Sets a text colour on the static TnkStyle.AdWall.Item.Title and applies it to a TextView. Then
 * it writes the AdWall style and a TnkLayout with two changed fields into a Bundle, sends the
 * Bundle through a Parcel and reads it back. The printed values show which fields survive the
 * trip.
 */
package com.tnkfactory.ad;

import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TnkStyleExample {
	@Test
	public void styleAndParcel() {
		// This is a static field, so the change stays for every later user of TnkStyle.AdWall in
		// the process.
		TnkStyle.AdWall.Item.Title.textColor = 0xFF3366CC;
		TextView title = new TextView(RuntimeEnvironment.getApplication());
		TnkStyle.AdWall.Item.Title.applyTextStyle(title);
		System.out.printf("Item.Title: color=%08X size=%.1fpx%n", title.getCurrentTextColor(), title.getTextSize());

		TnkLayout layout = new TnkLayout();
		layout.adwall.numColumnsLandscape = 2;
		layout.adwall.detail.imgType = TnkLayout.IMAGE_SCREENSHOT;
		Bundle extras = new Bundle();
		extras.putParcelable("style", TnkStyle.AdWall);
		extras.putParcelable("layout", layout);
		Parcel p = Parcel.obtain();
		extras.writeToParcel(p, 0);
		// The write leaves the position at the end, so it is reset to 0 or the read would find no
		// data.
		p.setDataPosition(0);
		// The library's class loader is passed so the Bundle can rebuild the library's Parcelable
		// types.
		Bundle got = p.readBundle(TnkStyle.class.getClassLoader());
		TnkStyle$AdWallStyle style = got.getParcelable("style");
		TnkLayout l = got.getParcelable("layout");
		System.out.printf("after Parcel: Item.Title color=%08X, Tag.Free color=%08X, divider=%08X%n",
				style.Item.Title.textColor, style.Item.Tag.Free.textColor, style.dividerColor);
		System.out.println("after Parcel: landscape columns=" + l.adwall.numColumnsLandscape
				+ ", detail imgType=" + l.adwall.detail.imgType + ", showFooter=" + l.adwall.showFooter);
	}
}
