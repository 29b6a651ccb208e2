/*
 * Robolectric tests drive the plugin manager the way the Unity game would: banners, interstitial,
 * popups, links, language code and phone number. Each test gets a new manager, because setUp
 * clears the private static _instance field by reflection before calling GetInstance. Messages to
 * Unity are read from standard output, which setUp redirects into the unity buffer and tearDown
 * restores. Work that the manager posts to the main looper or runs on other threads is awaited
 * with waitFor, which polls a condition while idling the looper.
 */
package com.dornenex.tabomsoftlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class AndroidPluginManagerTest {
    Activity activity;
    AndroidPluginManager manager;
    /**
     * Collects everything printed during a test; the UnitySendMessage lines asserted below land
     * here.
     */
    final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    /**
     * Kept so tearDown can put the real stream back; otherwise later tests would keep printing
     * into this test's buffer.
     */
    final PrintStream stdout = System.out;

    @Before
    public void setUp() throws Exception {
        PromoServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the singleton is rebuilt, so anything the manager reads from it while being
        // built sees this test's activity.
        UnityPlayer.currentActivity = activity;
        // Clearing _instance stops GetInstance from handing back the manager of an earlier test,
        // which would still point at that test's activity.
        Field instance = AndroidPluginManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = AndroidPluginManager.GetInstance();
        // Redirected after the setup calls, so output from the test body is captured; autoflush
        // makes each println reach the buffer at once.
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Polls every 20 ms for up to 10000 ms; the timeout is checked before each sleep, so a
     * condition that never holds fails with "timed out" instead of hanging.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling after each sleep runs whatever a worker thread posted meanwhile, such as list
            // updates or image loads.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The activity's content frame, where the banner overlays are added as children.
     */
    static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Reads one RelativeLayout rule of a banner: RelativeLayout.TRUE when set, 0 when absent.
     */
    static int rule(View banner, int verb) {
        return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(verb);
    }

    @Test
    public void keepsTheScreenOn() {
        // Only setUp has run before this check, so the flag must be set while the manager and
        // activity are created.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void opensLinksTheKakaoChannelAndTheCafePage() {
        // Each call should start exactly one activity; getNextStartedActivity removes it from the
        // queue, so the three checks each see their own intent.
        manager.MoveToLink("http://example.com/news");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.com/news", link.getDataString());

        manager.KakaoYellowID();
        Intent kakao = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, kakao.getAction());
        assertEquals("http://goto.kakao.com/@examplestudio", kakao.getDataString());

        manager.MoveToCafe();
        Intent cafe = shadowOf(activity).getNextStartedActivity();
        // The cafe page goes through MainActivity rather than a plain view intent; building that
        // activity from the same intent checks that the URL reaches its WebView.
        assertEquals(MainActivity.class.getName(), cafe.getComponent().getClassName());
        MainActivity page = Robolectric.buildActivity(MainActivity.class, cafe).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView1);
        assertEquals("http://cafe.example/studio", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void admobBannerShowsAtTheBottomOrTopHidesAndShowsAgain() throws Exception {
        manager.ShowAdBanner_Admob("admob-key");
        // Hide is called before the looper runs, so the banner's load callback arrives while the
        // overlay is already hidden.
        manager.HideAdBanner_Admob();
        // Runs the posted work, including the banner load callback.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout overlay = manager.Admob_base_layout;
        // Being the last child puts the overlay above all other content.
        assertEquals(overlay, content(activity).getChildAt(content(activity).getChildCount() - 1));
        // The banner text carries the key, showing the key passed in reached the ad view.
        assertEquals("AdMob banner admob-key", ((TextView) manager.admobAdView).getText().toString());
        // Without a top call the banner is ruled to the bottom.
        assertEquals(RelativeLayout.TRUE, rule(manager.admobAdView, RelativeLayout.ALIGN_PARENT_BOTTOM));
        // the load listener re-seats the banner with the hidden overlay's visibility
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(View.INVISIBLE, manager.admobAdView.getVisibility());

        // a second show re-seats the same banner on top of content added since, and the listener moves it on load
        activity.addContentView(new View(activity), new ViewGroup.LayoutParams(1, 1));
        manager.ShowAdBanner_Admob_Top("admob-key");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, manager.admobAdView.getVisibility());
        // The second show puts the same overlay back on top without adding a second banner, hence
        // one child.
        assertEquals(overlay, content(activity).getChildAt(content(activity).getChildCount() - 1));
        assertEquals(1, overlay.getChildCount());
        // The load callback swapped the bottom rule for the top one.
        assertEquals(RelativeLayout.TRUE, rule(manager.admobAdView, RelativeLayout.ALIGN_PARENT_TOP));

        // an ad type built at runtime, as the game may pass it, still reads as top
        manager.mAdType = new StringBuilder("TO").append("P").toString();
        // The listener is built with no arguments, so the placement it applies comes from state it
        // reads elsewhere, such as the mAdType set above.
        new AdmobAdListener().onAdLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RelativeLayout.TRUE, rule(manager.admobAdView, RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void adamBannerShowsAtTheBottomOrTopHidesAndShowsAgain() {
        // Unlike the Admob banner, no idling is needed here: show, hide and re-show take effect at
        // once.
        manager.ShowAdBanner_Adam_Top("adam-client");
        RelativeLayout overlay = manager.Adam_base_layout;
        assertEquals("Adam banner adam-client", manager.adamAdView.getText().toString());
        assertEquals(RelativeLayout.TRUE, rule(manager.adamAdView, RelativeLayout.ALIGN_PARENT_TOP));

        manager.HideAdBanner_Adam();
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        manager.ShowAdBanner_Adam("adam-client");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Re-showing reuses the overlay: still one banner, now ruled to the bottom.
        assertEquals(1, overlay.getChildCount());
        assertEquals(RelativeLayout.TRUE, rule(manager.adamAdView, RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        // Cleared so the first DEVLOG entry is the one this test causes.
        ShadowLog.clear();
        manager.InitAdmobCPM("cpm-key");
        // Shown before the looper has run the load, so the manager only logs a failure and opens
        // no dialog.
        manager.ShowADMobCPM();
        assertEquals("ADMOB CPM LOAD FAIL", ShadowLog.getLogsForTag("DEVLOG").get(0).msg);
        assertNull(ShadowDialog.getLatestDialog());

        // Idling lets the interstitial finish loading, so the second show opens it as a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        manager.ShowADMobCPM();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("AdMob interstitial cpm-key", textOf(shown));
    }

    /**
     * First child of the dialog's content frame, which the test ad fills with a TextView.
     */
    static String textOf(Dialog dialog) {
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /**
     * Takes the latest dialog as the popup just requested and waits until its list holds the
     * expected number of apps and the loading indicator is hidden, meaning the fetch is done.
     */
    ExitPopupDialog awaitPopup(final int apps) throws Exception {
        final ExitPopupDialog dialog = (ExitPopupDialog) ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.mDataContainer.size() == apps && dialog.mLoadingIndicator.getVisibility() == View.INVISIBLE;
            }
        });
        return dialog;
    }

    /**
     * Builds the row straight from the adapter, so the checks don't depend on the grid having been
     * laid out.
     */
    View cell(ExitPopupDialog dialog, int position) {
        GridView grid = (GridView) dialog.findViewById(R.id.applist_grid_view);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void exitPopupListsTheOtherAppsAndAnswersUnity() throws Exception {
        manager.ShowExitPopup("101");
        ExitPopupDialog dialog = awaitPopup(3);
        final View cell = cell(dialog, 0);
        assertEquals("Racing Kart", ((TextView) cell.findViewById(R.id.text_title)).getText().toString());
        assertEquals("(Racing)", ((TextView) cell.findViewById(R.id.text_category)).getText().toString());
        assertEquals("Drift through twelve city tracks.", ((TextView) cell.findViewById(R.id.text_desc)).getText().toString());
        // Farm Town comes with an empty desc element
        assertEquals("", ((TextView) cell(dialog, 2).findViewById(R.id.text_desc)).getText().toString());
        // Thumbnails arrive after the list, so the image is awaited on its own until a bitmap
        // drawable is set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) cell.findViewById(R.id.thumb_image_view)).getDrawable() instanceof BitmapDrawable;
            }
        });

        // The store intent is not started at once, so the test waits for it with peek, then takes
        // it with getNextStartedActivity.
        cell.findViewById(R.id.button_down).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertEquals("market://details?id=com.dornenex.racingkart", shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.button_exit).performClick();
        // Exit answers Y and cancel answers N, both through the same Result_Recommand_Popup
        // message.
        assertTrue(unity.toString().contains("UnitySendMessage AndroidReceiverObject.Result_Recommand_Popup(Y)"));
        assertFalse(dialog.isShowing());

        // A second popup is needed because exit dismissed the first.
        manager.ShowExitPopup("101");
        dialog = awaitPopup(3);
        dialog.findViewById(R.id.button_cancel).performClick();
        assertTrue(unity.toString().contains("UnitySendMessage AndroidReceiverObject.Result_Recommand_Popup(N)"));
    }

    /**
     * Registers a package with the shadow package manager, so the app reads as installed.
     */
    static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void recommendPopupLeavesOutInstalledAppsAndClosesWhenNoneAreLeft() throws Exception {
        // With one of the three apps installed only two are listed, and the first row moves on to
        // the next app.
        install(activity, "com.dornenex.racingkart");
        manager.ShowRecommandPopup("101");
        ExitPopupDialog dialog = awaitPopup(2);
        // The recommend variant hides the exit button row.
        assertEquals(View.GONE, dialog.findViewById(R.id.exit_button_base).getVisibility());
        assertEquals("Word Quest", ((TextView) cell(dialog, 0).findViewById(R.id.text_title)).getText().toString());
        assertTrue(dialog.isShowing());

        // Once all three apps are installed the list comes back empty and the popup closes itself
        // instead of staying open with no rows.
        install(activity, "com.dornenex.wordquest");
        install(activity, "com.dornenex.farmtown");
        manager.ShowRecommandPopup("101");
        final ExitPopupDialog empty = awaitPopup(0);
        assertFalse(empty.isShowing());
    }

    @Test
    public void loadingPopupShowsThenHides() {
        manager.ShowLoadingIndicatorPopup();
        // The manager keeps the dialog in mLoadingPopupDialog, which the hide call then dismisses.
        LoadingPopupDialog dialog = manager.mLoadingPopupDialog;
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading_indicator).getVisibility());
        manager.HideLoadingIndicatorPopup();
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "ko")
    public void sendsTheLanguageCodeToUnity() {
        manager.GetLanguageCode();
        assertTrue(unity.toString().contains("UnitySendMessage AndroidReceiverObject.LanguageCode(ko)"));
    }

    @Test
    public void toastsThePhoneNumberOnlyWhenItIsKnownAndLongEnough() throws Exception {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Granted first, so reading the line number is allowed and any missing toast comes from
        // the number itself.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Neither a null number nor a nine-digit one gives a toast.
        shadowOf(telephony).setLine1Number(null);
        manager.SendPhoneNumberUnity();
        shadowOf(telephony).setLine1Number("123456789");
        manager.SendPhoneNumberUnity();
        assertNull(ShadowToast.getLatestToast());

        // The +82 prefix is replaced by a leading 0: +821012345678 becomes 01012345678.
        shadowOf(telephony).setLine1Number("+821012345678");
        manager.SendPhoneNumberUnity();
        assertEquals("01012345678", ShadowToast.getTextOfLatestToast());

        // Unity calls from its own thread
        shadowOf(telephony).setLine1Number("+821098765432");
        // Called off the main thread, the toast has to be posted to the main looper; join, then
        // idle, runs it before the check.
        Thread unityThread = new Thread(new Runnable() {
            public void run() {
                manager.SendPhoneNumberUnity();
            }
        });
        unityThread.start();
        unityThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01098765432", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushReceiverActivityIsDeclaredWithItsPermission() throws Exception {
        // getActivityInfo throws if the activity is not declared, and the permission lookups check
        // that C2D_MESSAGE is defined and granted to the app.
        Activity push = Robolectric.buildActivity(PushReceiverActivity.class).setup().get();
        PackageManager pm = push.getPackageManager();
        pm.getActivityInfo(new ComponentName(push, PushReceiverActivity.class), 0);
        assertEquals(Manifest.permission.C2D_MESSAGE, pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).name);
        assertEquals(PackageManager.PERMISSION_GRANTED, pm.checkPermission(Manifest.permission.C2D_MESSAGE, push.getPackageName()));
    }
}
