/*
 * Drives ShareDialog under Robolectric: its text field, its SMS and chooser buttons, and the
 * per-button click counts it keeps in the AdPopcornEvents preferences. One test follows an SMS
 * share and then a chooser share with edited text, and checks that the next dialog reuses the
 * edited text. The other makes activity starts fail and expects the error string as a toast, with
 * nothing counted.
 */
package com.igaworks.adpopcorn.activity.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * Fields are initialised once per test instance, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences events = activity.getSharedPreferences("AdPopcornEvents", Context.MODE_PRIVATE);
    /**
     * The five strings are positional: the tests rely on the fourth being the chooser title and
     * the fifth being the failure toast.
     */
    private final ShareDialog.Strings strings = new ShareDialog.Strings("Invite", "SMS", "Share", "Share via", "Cannot share");

    private ViewGroup show() {
        return MessageDialogTest.shownRoot(new ShareDialog(activity, 0, "Join me", strings));
    }

    @Test
    public void smsAndChooserGetTheTextAndShareIsRecordedAndCounted() {
        ViewGroup root = show();
        // Root children are expected in this order: index 1 is the editable text and index 2 is
        // the row of buttons, with SMS at 0 and the chooser at 1.
        EditText text = (EditText) root.getChildAt(1);
        assertEquals("Join me", text.getText().toString());
        ViewGroup buttons = (ViewGroup) root.getChildAt(2);

        buttons.getChildAt(0).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("Join me", sms.getStringExtra("sms_body"));
        // Counts are keyed "click_share_btn:" plus a channel name: SMS for the first button and
        // ETC for the chooser.
        assertEquals(1, events.getInt("click_share_btn:SMS", 0));

        text.setText("Edited");
        buttons.getChildAt(1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Edited", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, events.getInt("click_share_btn:ETC", 0));
        // The next dialog reloads the recorded text in place of its own.
        assertEquals("Edited", ((EditText) show().getChildAt(1)).getText().toString());
    }

    @Test
    public void failedShareShowsErrorAndCountsNothing() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which drives the failure path.
        shadowOf(activity.getApplication()).checkActivities(true);
        ((ViewGroup) show().getChildAt(2)).getChildAt(0).performClick();
        assertEquals("Cannot share", ShadowToast.getTextOfLatestToast());
        // A zero count shows the counter is written only after a successful start.
        assertEquals(0, events.getInt("click_share_btn:SMS", 0));
    }
}
