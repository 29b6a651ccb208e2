/*
 * Fetches page 1 of the campaign list on a CampaignListThread after AdPopcornServer is started,
 * and waits on the main looper for the thread's callback. The callback adds the page to pages, the
 * list that the wait loop polls. Each campaign on the page is then printed, and the first one is
 * shown in a MessageDialog.
 */
package com.igaworks.adpopcorn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.igaworks.adpopcorn.activity.dialog.MessageDialog;
import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.model.Campaign;
import com.igaworks.adpopcorn.cores.request.CampaignListThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AdPopcornServer;

@RunWith(RobolectricTestRunner.class)
public class AdPopcornExample {
	@Test
	public void fetchPageAndShowCampaign() throws Exception {
		AdPopcornServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<List> pages = new ArrayList<>();
		new CampaignListThread(false, activity, 1, "", campaigns -> pages.add(campaigns)).start();
		// Waits at most 250 × 20 ms = 5 s, idling the main looper between sleeps so a callback
		// posted there can run; pages.get(0) throws if no page arrived in that time.
		for (int i = 0; i < 250 && pages.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List page = pages.get(0);
		// The total page count is read from the manager only after the fetch has returned.
		System.out.println("page 1 of " + AdPopcornManager.getInstance(activity).getTotalPageIdx() + ":");
		for (Object o : page) {
			Campaign c = (Campaign) o;
			// A campaign is printed as social only when its complete count is above zero.
			System.out.println("  " + c.getKey() + " " + c.getTitle() + " (type " + c.getCampaignTypeCode() + ", "
					+ c.getItemName() + ")" + (c.getCompleteCount() > 0 ? " social, " + c.getCompleteCount() + " done" : ""));
		}
		Campaign first = (Campaign) page.get(0);
		MessageDialog dialog = new MessageDialog(activity, 0, first.getTitle(), first.getDesc(), "Join",
				v -> System.out.println("Join clicked"), true, null);
		dialog.show();
		// Idling lets work posted by show() run before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("dialog shown: " + (ShadowDialog.getLatestDialog() == dialog && dialog.isShowing())
				+ ", \"" + first.getTitle() + "\": " + first.getDesc());
	}
}
