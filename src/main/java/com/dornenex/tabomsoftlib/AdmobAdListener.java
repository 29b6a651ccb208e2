/*
 * Re-places the shared banner ad view inside its overlay layout each time a banner ad finishes
 * loading. The view, the layout and the alignment choice (mAdType) all live on the
 * AndroidPluginManager singleton. Its show-banner methods create these before any load can
 * complete.
 */
package com.dornenex.tabomsoftlib;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.unity3d.player.UnityPlayer;

public class AdmobAdListener extends AdListener {

	private Activity activity;

	@Override
	public void onAdLoaded() {
		// activity, AdView 관련 클래스는 외부에서 받아와야한다.
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				// Only the exact string "TOP" aligns to the top; any other value, null included,
				// falls to bottom alignment.
				if ("TOP".equals(AndroidPluginManager.GetInstance().mAdType)) {
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else {
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}

				AndroidPluginManager.GetInstance().Admob_base_layout
						.removeView(AndroidPluginManager.GetInstance().admobAdView);

				AndroidPluginManager.GetInstance().admobAdView
						.setLayoutParams(adlayoutParam);

				// The ad view was just removed, so it has no parent and getRootView() returns the
				// ad view itself, re-added here with the new rule.
				AndroidPluginManager.GetInstance().Admob_base_layout
						.addView(
								AndroidPluginManager.GetInstance().admobAdView
										.getRootView(), adlayoutParam);

				// 관련 Visibility off -> on 다시 한번 부른다.
				int visibility = AndroidPluginManager.GetInstance().Admob_base_layout
						.getVisibility();
				// Hiding and then restoring both views forces them to be laid out again. The ad
				// view copies the overlay's current visibility, so a banner hidden with INVISIBLE
				// stays hidden after a load.
				AndroidPluginManager.GetInstance().admobAdView
						.setVisibility(View.GONE);
				AndroidPluginManager.GetInstance().admobAdView
						.setVisibility(visibility);
				AndroidPluginManager.GetInstance().Admob_base_layout
						.setVisibility(View.GONE);
				AndroidPluginManager.GetInstance().Admob_base_layout
						.setVisibility(visibility);

				// 광고가 가장 위로 올라간다.
				AndroidPluginManager.GetInstance().admobAdView
						.bringToFront();
			}

		});

	}

	public void onAdFailedToLoad(int errorCode) {
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				
			}

		});
	}

}
