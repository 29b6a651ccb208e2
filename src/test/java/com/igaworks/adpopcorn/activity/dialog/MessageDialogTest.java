/*
 * Robolectric tests of MessageDialog: theme colour and screen scaling of the title, a bracketed
 * link in the message, button order, and the back key. shownRoot shows a dialog, runs the main
 * looper and returns its root layout, which holds the title, the scrolling message and the button
 * row as children 0, 1 and 2. Listeners made by log record their names in clicks, so the order in
 * which they fire can be checked.
 */
package com.igaworks.adpopcorn.activity.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    /**
     * Each listener appends its name to clicks.
     */
    private View.OnClickListener log(String name) {
        return v -> clicks.add(name);
    }

    /**
     * Idling runs the work posted by show before the views are read; ListDialogTest uses this too.
     */
    static ViewGroup shownRoot(Dialog d) {
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Joins the button labels in child order with single spaces.
     */
    private String labels(ViewGroup row) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) sb.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void themedScaledDialogButtonsAndLinkCallTheirListeners() {
        // The theme colour is a shared static, so finally puts the default back; otherwise the
        // colour would leak into later tests.
        AdPOPcornStyler.themeStyle.themeColor = 0xff3366cc;
        ViewGroup root;
        try {
            root = shownRoot(new MessageDialog(activity, 0, "Title", "Tap [here] now", "OK", log("ok"),
                    "No", log("no"), "Later", log("later"), true, log("link")));
        } finally {
            AdPOPcornStyler.themeStyle.themeColor = AdPOPcornStyler.themeStyle.DEFAULT_THEME;
        }
        TextView title = (TextView) root.getChildAt(0);
        assertEquals("Title", title.getText().toString());
        // The title's gradient starts at the theme colour.
        assertEquals(0xff3366cc, ((GradientDrawable) title.getBackground()).getColors()[0]);
        // Robolectric's 320x470 screen against the 720x1280 design.
        assertEquals((int) (640 * 320 / 720.0), title.getLayoutParams().width);
        // Width 640*320/720 = 284.4 truncates to 284; height 90*470/1280 = 33.05 truncates to 33.
        assertEquals((int) (90 * 470 / 1280.0), title.getLayoutParams().height);

        // The message text sits inside the ScrollView at child 1.
        TextView message = (TextView) ((ScrollView) root.getChildAt(1)).getChildAt(0);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The span covers just the word between the brackets.
        assertEquals("here", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(message);
        ViewGroup buttons = (ViewGroup) root.getChildAt(2);
        // Clicked in on-screen order, so the expected list shows the row as OK, Later, No, while
        // the constructor gets OK, No, Later.
        for (int i = 0; i < buttons.getChildCount(); i++) buttons.getChildAt(i).performClick();
        assertEquals(List.of("link", "ok", "later", "no"), clicks);

        // without the closing bracket the link runs to the end
        root = shownRoot(new MessageDialog(activity, 0, "T", "Tap [here", "OK", null, true, log("open")));
        text = (Spanned) ((TextView) ((ScrollView) root.getChildAt(1)).getChildAt(0)).getText();
        spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("here", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void buttonCountFollowsConstructor() {
        // The three constructor forms give one, two or three buttons; with three, the third label
        // sits between the first two.
        assertEquals("OK", labels((ViewGroup) shownRoot(new MessageDialog(activity, 0, "T", "m", "OK", null, true, null)).getChildAt(2)));
        assertEquals("OK No", labels((ViewGroup) shownRoot(new MessageDialog(activity, 0, "T", "m", "OK", null, "No", null, true, null)).getChildAt(2)));
        assertEquals("OK Later No", labels((ViewGroup) shownRoot(new MessageDialog(activity, 0, "T", "m",
                "OK", null, "No", null, "Later", null, true, null)).getChildAt(2)));
    }

    @Test
    public void backDismissesOnlyACancelableDialog() {
        // Not cancelable, so the back key must leave it showing.
        MessageDialog fixed = new MessageDialog(activity, 0, "T", "m", "OK", null, false, null);
        shownRoot(fixed);
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());
        // Cancelable, so the back key dismisses it.
        MessageDialog loose = new MessageDialog(activity, 0, "T", "m", "OK", null, true, null);
        shownRoot(loose);
        loose.onBackPressed();
        assertFalse(loose.isShowing());
    }
}
