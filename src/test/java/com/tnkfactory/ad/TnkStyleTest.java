/*
 * Checks TnkStyle and TnkLayout: the static default styles and clear, how text and background
 * styles are applied to views, fallback of text settings to parent styles, and Parcel round trips.
 * roundTrip writes an object and reads it back through its CREATOR. It then requires the whole
 * parcel to be consumed and the copy to write the same bytes, so a field that is written but not
 * read, or read in another order, fails it.
 */
package com.tnkfactory.ad;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TnkStyleTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Returns the parcel rewound to position 0, ready to be read.
	 */
	private static Parcel written(android.os.Parcelable p) {
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return parcel;
	}

	// re-writes what was read and checks that it is byte for byte what was written, all consumed
	private static <T extends android.os.Parcelable> T roundTrip(T p, android.os.Parcelable.Creator<?> c) {
		Parcel in = written(p);
		@SuppressWarnings("unchecked") T back = (T) c.createFromParcel(in);
		// Zero bytes left means the reader consumed exactly what the writer wrote.
		assertEquals(0, in.dataAvail());
		assertArrayEquals(in.marshall(), written(back).marshall());
		return back;
	}

	@Test
	public void defaultStylesAndClear() {
		// Starts from clear because the styles are static, and other tests may have changed them.
		TnkStyle.clear();
		TnkStyle$AdWallStyle w = TnkStyle.AdWall;
		assertEquals(0xFF000000, w.textColor);
		assertEquals(16, w.Header.textSize);
		assertEquals(79, w.Item.height);
		// Nested styles hold a parent link to the style that contains them; the fallback test
		// below depends on it.
		assertSame(w.Item, w.Item.Tag.parent);
		assertSame(w.Detail, w.Detail.Body.parent);
		int[] c = new int[4];
		for (int i = 0; i < 4; i++) c[i] = w.Item.Tag.getStyle(i).textColor;
		// The four tag styles, at indexes 0 to 3, each have a different default text colour.
		assertEquals(4, Arrays.stream(c).distinct().count());
		assertEquals(1.0f, TnkStyle.AdInterstitial.closeButtonWidthScale, 0);
		assertTrue(TnkStyle.AdInterstitial.showTnkLogo);

		w.Header.textSize = 30;
		TnkStyle.AdInterstitial.useWindowMode = true;
		TnkStyle.clear();
		// clear puts a new object in AdWall instead of resetting the old one, so the old reference
		// keeps its edited size of 30.
		assertNotSame(w, TnkStyle.AdWall);
		assertEquals(16, TnkStyle.AdWall.Header.textSize);
		assertFalse(TnkStyle.AdInterstitial.useWindowMode);
		assertEquals(30, w.Header.textSize);
	}

	@Test
	public void applyStyleAndTag() {
		TnkStyle$ItemStyle item = new TnkStyle$AdWallStyle().Item;
		TextView tv = new TextView(ctx);
		item.Title.applyTextStyle(tv);
		assertEquals(0xFF010101, tv.getCurrentTextColor());
		// Sizes are in dp: 14 times the display density gives the pixel size that the TextView
		// reports.
		assertEquals(14 * ctx.getResources().getDisplayMetrics().density, tv.getTextSize(), 0.01);
		assertSame(item.Tag.Web, item.Tag.getStyle(2));
		// Index 4 is past the four tag styles and gives null instead of throwing.
		assertNull(item.Tag.getStyle(4));
	}

	@Test
	public void textStyleFallsBackToAncestors() {
		TnkStyle$AdWallStyle w = new TnkStyle$AdWallStyle();
		TextView tv = new TextView(ctx);
		w.Item.textColor = 0xFF123456;
		w.Item.textSize = 20;
		// A colour of 0 and a size of -1 count as unset, so Title takes 0xFF123456 and 20 dp from
		// its parent Item.
		w.Item.Title.textColor = 0;
		w.Item.Title.textSize = -1;
		w.Item.Title.applyTextStyle(tv);
		assertEquals(0xFF123456, tv.getCurrentTextColor());
		assertEquals(20 * ctx.getResources().getDisplayMetrics().density, tv.getTextSize(), 0.01);

		w.textColor = 0; // the root's value is used even when unset
		w.CloseButton.applyTextStyle(tv);
		assertEquals(0, tv.getCurrentTextColor());
		assertEquals(0, tv.getTextSize(), 0);
	}

	@Test
	public void applyBackgroundResourceColorNone() {
		TnkStyle s = new TnkStyle$AdWallStyle().CloseButton;
		View v = new View(ctx);
		// With neither a resource nor a colour set, applyBackground returns false and leaves the
		// view without a background.
		assertFalse(s.applyBackground(v));
		assertNull(v.getBackground());
		s.backgroundColor = 0xFF00FF00;
		assertTrue(s.applyBackground(v));
		assertEquals(0xFF00FF00, ((ColorDrawable) v.getBackground()).getColor());
		// When both are set, the background resource wins over backgroundColor.
		s.background = android.R.color.holo_red_dark;
		assertTrue(s.applyBackground(v));
		assertEquals(ctx.getColor(android.R.color.holo_red_dark), ((ColorDrawable) v.getBackground()).getColor());
	}

	@Test
	public void parcelRoundTrips() {
		TnkStyle$AdWallStyle w = new TnkStyle$AdWallStyle();
		// Non-default values in nested styles make the byte comparison cover those fields.
		w.Item.Tag.Confirm.textColor = 7;
		w.Item.Tag.confirmLabelFormat = "%d P";
		w.Detail.Footer.background = 9;
		w.Detail.showProgress = false;
		w.dividerColor = 5;
		w.showProgress = false;
		TnkStyle$AdWallStyle w2 = roundTrip(w, TnkStyle$AdWallStyle.CREATOR);
		assertEquals("%d P", w2.Item.Tag.confirmLabelFormat);
		// Parent links are rebuilt on read and point into the new copy.
		assertSame(w2.Item.Tag, w2.Item.Tag.Confirm.parent);
		assertSame(w2.Detail, w2.Detail.Footer.parent);

		TnkStyle$AdInterstitialStyle a = new TnkStyle$AdInterstitialStyle();
		a.rightButtonLabel = "Close";
		a.closeButtonHeightScale = 0.5f;
		a.closeButtonAlignRight = false;
		assertFalse(roundTrip(a, TnkStyle$AdInterstitialStyle.CREATOR).closeButtonAlignRight);

		// One field is changed in each nested part of the layout (adwall, item, tag, detail,
		// header, footer), so every part goes through the byte comparison.
		TnkLayout l = new TnkLayout();
		l.adwall.numColumnsLandscape = 2;
		l.adwall.idPrivacy = 3;
		l.adwall.item.colorBg = 4;
		l.adwall.item.tag.bgTagConfirm = 6;
		l.adwall.detail.imgType = TnkLayout.IMAGE_SCREENSHOT;
		l.adwall.detail.tag.bgTagFree = 8;
		l.adwall.header.idText = 10;
		l.adwall.footer.idPrivacy = 11;
		l.adwall.showFooter = false;
		TnkLayout l2 = roundTrip(l, TnkLayout.CREATOR);
		assertEquals(TnkLayout.IMAGE_SCREENSHOT, l2.adwall.detail.imgType);
		assertFalse(l2.adwall.showFooter);
	}
}
