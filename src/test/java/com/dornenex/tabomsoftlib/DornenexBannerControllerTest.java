/*
 * Robolectric test of the banner controller on its own, without the plugin manager singleton. It
 * shows, hides and re-shows both banners at the bottom and at the top, and checks each overlay's
 * place, visibility and layout rule. Overlays are found as the last child of the content frame,
 * using the helpers of AndroidPluginManagerTest.
 */
package com.dornenex.tabomsoftlib;

import static com.dornenex.tabomsoftlib.AndroidPluginManagerTest.content;
import static com.dornenex.tabomsoftlib.AndroidPluginManagerTest.rule;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DornenexBannerControllerTest {
    @Test
    public void showsHidesAndMovesItsAdmobAndAdamBanners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set as in the manager test, before the controller is built.
        UnityPlayer.currentActivity = activity;
        DornenexBannerController controller = new DornenexBannerController(activity);

        controller.ShowAdBanner_Admob("admob-key");
        // Hide before idling, so the banner's load callback arrives while its overlay is hidden.
        controller.HideAdBanner_Admob();
        shadowOf(Looper.getMainLooper()).idle();
        // Read right after the first show, while this overlay is still the last child of the
        // content frame.
        ViewGroup admob = (ViewGroup) content(activity).getChildAt(content(activity).getChildCount() - 1);
        TextView admobBanner = (TextView) admob.getChildAt(0);
        assertEquals("AdMob banner admob-key", admobBanner.getText().toString());
        assertEquals(RelativeLayout.TRUE, rule(admobBanner, RelativeLayout.ALIGN_PARENT_BOTTOM));
        // its load listener re-seats the banner with the hidden overlay's visibility
        assertEquals(View.INVISIBLE, admobBanner.getVisibility());

        controller.ShowAdBanner_Adam("adam-client");
        // The second banner brings its own overlay, which is now the last child.
        ViewGroup adam = (ViewGroup) content(activity).getChildAt(content(activity).getChildCount() - 1);
        TextView adamBanner = (TextView) adam.getChildAt(0);
        assertEquals("Adam banner adam-client", adamBanner.getText().toString());
        assertEquals(RelativeLayout.TRUE, rule(adamBanner, RelativeLayout.ALIGN_PARENT_BOTTOM));

        // Both overlays end up invisible; the first was hidden already.
        controller.HideAdBanner_Adam();
        assertEquals(View.INVISIBLE, admob.getVisibility());
        assertEquals(View.INVISIBLE, adam.getVisibility());

        // The top calls make both overlays visible again and move each banner to the top rule.
        controller.ShowAdBanner_Admob_Top("admob-key");
        controller.ShowAdBanner_Adam_Top("adam-client");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals(View.VISIBLE, admob.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, adam.getVisibility());
        assertEquals(RelativeLayout.TRUE, rule(admob.getChildAt(0), RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, rule(adam.getChildAt(0), RelativeLayout.ALIGN_PARENT_TOP));

        // an ad type built at runtime still reads as top when the banner loads
        controller.mAdType = new StringBuilder("TO").append("P").toString();
        controller.admobListener.onAdLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RelativeLayout.TRUE, rule(admob.getChildAt(0), RelativeLayout.ALIGN_PARENT_TOP));
    }
}
