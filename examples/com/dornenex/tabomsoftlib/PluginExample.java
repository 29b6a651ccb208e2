/*
 * Plays the calls a Unity script makes on AndroidPluginManager, one after another, and prints what
 * each leaves behind: started intents, views added to the activity's content, dialogs, the last
 * log line and the latest toast. Work posted to the main looper does not run until the looper is
 * idled, so settle() alternates real sleeps with idling before a result is read. started() and
 * overlays() both read the unity field, so run() must set it before either is called.
 */
package com.dornenex.tabomsoftlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PromoServer;

/**
 * Plays Unity's part: the game's activity is current, and a Unity script calls the plug-in one job after another.
 * Run: mvn -q test -Dtest=PluginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    Activity unity;

    @Test
    public void run() throws Exception {
        PromoServer.start();
        unity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes the test activity the current one before the plug-in instance is fetched, so every
        // later call in run() finds it set.
        UnityPlayer.currentActivity = unity;

        AndroidPluginManager plugin = AndroidPluginManager.GetInstance();
        // The bitwise and is nonzero only when FLAG_KEEP_SCREEN_ON is among the window's flags.
        System.out.println("keep screen on: " + ((unity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));

        // Each link call is followed by started(), which takes the next intent the activity
        // started, so every such call is expected to have started exactly one activity.
        plugin.MoveToLink("http://example.com/event");
        started();
        plugin.KakaoYellowID();
        started();
        plugin.MoveToCafe();
        started();

        plugin.ShowAdBanner_Admob("ca-app-pub-admob-banner");
        // Gives posted banner work 200 ms of looper time before overlays() prints the content
        // views.
        settle(200);
        overlays();
        plugin.HideAdBanner_Admob();
        plugin.ShowAdBanner_Adam_Top("adam-client-id");
        // Run after hide and show, this shows for each overlay whether it is visible or hidden.
        overlays();

        plugin.InitAdmobCPM("ca-app-pub-admob-interstitial");
        plugin.ShowADMobCPM();
        // Prints the newest DEVLOG entry, written after the first ShowADMobCPM; the list must hold
        // at least one entry, or get(size - 1) throws.
        System.out.println("log: " + ShadowLog.getLogsForTag("DEVLOG").get(ShadowLog.getLogsForTag("DEVLOG").size() - 1).msg);
        settle(100);
        // Asked again after 100 ms of looper time, so this call comes after the work posted since
        // InitAdmobCPM has run.
        plugin.ShowADMobCPM();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        // Reads the first child of the dialog's content view as the interstitial's text.
        System.out.println("interstitial shown: " + ((TextView) ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0)).getText());
        interstitial.dismiss();

        plugin.ShowExitPopup("101");
        ExitPopupDialog popup = (ExitPopupDialog) ShadowDialog.getLatestDialog();
        // Allows up to 2 s of sleeps and looper idling for the app list to fill the grid before it
        // is read.
        settle(2000);
        GridView grid = (GridView) popup.findViewById(R.id.applist_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh cell for each position.
            View cell = grid.getAdapter().getView(i, null, grid);
            System.out.println("exit popup app: " + text(cell, R.id.text_title) + " " + text(cell, R.id.text_category) + " " + text(cell, R.id.text_desc));
            // Only the first app's download button is clicked; after a 1 s settle, started()
            // prints the intent that the click started.
            if (i == 0) {
                cell.findViewById(R.id.button_down).performClick();
                settle(1000);
                started();
            }
        }
        popup.findViewById(R.id.button_cancel).performClick();
        // Prints whether the popup is still showing after the Cancel button has been clicked.
        System.out.println("exit popup showing after Cancel: " + popup.isShowing());

        plugin.ShowRecommandPopup("102");
        ExitPopupDialog recommend = (ExitPopupDialog) ShadowDialog.getLatestDialog();
        settle(2000);
        // mDataContainer is read directly to count the recommended apps that arrived during the 2
        // s settle.
        System.out.println("recommend popup apps: " + recommend.mDataContainer.size() + ", exit bar visible: "
                + (recommend.findViewById(R.id.exit_button_base).getVisibility() == View.VISIBLE));
        recommend.dismiss();

        plugin.ShowLoadingIndicatorPopup();
        System.out.println("loading popup showing: " + ShadowDialog.getLatestDialog().isShowing());
        plugin.HideLoadingIndicatorPopup();
        // getLatestDialog is still the loading popup here, so this second line shows its state
        // after the hide call.
        System.out.println("loading popup showing: " + ShadowDialog.getLatestDialog().isShowing());

        plugin.GetLanguageCode();
        // The permission and the line number are set on the shadows before SendPhoneNumberUnity,
        // so the call can read a number; the toast it shows is printed next.
        shadowOf(unity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) unity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821012345678");
        plugin.SendPhoneNumberUnity();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // setup() takes PushReceiverActivity through create, start and resume.
        Activity push = Robolectric.buildActivity(PushReceiverActivity.class).setup().get();
        System.out.println("PushReceiverActivity started: " + push.getLocalClassName());
    }

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * An explicit intent prints its short class name and the CurrentLinkKey extra; an intent
     * without a component prints its data URI instead.
     */
    void started() {
        Intent intent = shadowOf(unity).getNextStartedActivity();
        System.out.println("started: " + intent.getAction() + " " + (intent.getComponent() != null
                ? intent.getComponent().getShortClassName() + " CurrentLinkKey=" + intent.getStringExtra("CurrentLinkKey")
                : intent.getDataString()));
    }

    void overlays() {
        ViewGroup content = (ViewGroup) unity.findViewById(android.R.id.content);
        // Each child of the content view is cast to a ViewGroup and each of its children to a
        // TextView, so every overlay is expected to hold only text views.
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup overlay = (ViewGroup) content.getChildAt(i);
            for (int j = 0; j < overlay.getChildCount(); j++) {
                System.out.println("overlay " + i + (overlay.getVisibility() == View.VISIBLE ? " visible: " : " hidden: ")
                        + ((TextView) overlay.getChildAt(j)).getText());
            }
        }
    }

    /**
     * Runs in 50 ms steps and rounds up: settle(200) makes 4 steps, and settle(120) makes 3 steps,
     * 150 ms in all.
     */
    static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
