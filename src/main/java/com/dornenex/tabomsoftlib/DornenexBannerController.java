/*
 * Shows and hides banner ads over a Unity activity on Android, using either an AdMob AdView or a
 * net.daum.adam AdView. Each network's banner sits inside its own full-screen RelativeLayout
 * overlay, which is added with addContentView on top of the game view. Each show and hide method
 * first takes UnityPlayer.currentActivity into the activity field, then posts its view work to the
 * UI thread. The first show for a network builds the overlay and its ad view. Later shows detach
 * the overlay, re-anchor the banner to the top or bottom, and attach the overlay again. Hiding
 * only makes the overlay invisible, so the views are kept for the next show.
 */
package com.dornenex.tabomsoftlib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.unity3d.player.UnityPlayer;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class DornenexBannerController {
	
	/**
	 * The overlays are null until the first show for their network, and that null check picks
	 * between the build path and the re-attach path. Once created, an overlay is reused for the
	 * life of the controller.
	 */
	private RelativeLayout Admob_base_layout = null;
	private RelativeLayout Adam_base_layout = null;
	
	/**
	 * These hold the last key passed in, but a key only reaches an ad view in the build path.
	 * Later shows store the key while the existing view keeps the key it was built with.
	 */
	public String mAdmobKey = "";
	public String mAdamKey = "";
	/**
	 * Only the AdMob show methods write this, and only onAdLoaded reads it. "TOP" aligns the
	 * banner to the top, and any other value, such as "BOTTOM", aligns it to the bottom.
	 */
	public String mAdType = "TOP";
	
	/**
	 * Stays null until a show or hide method runs, and both the listener and initAdam dereference
	 * it, so those methods must be called first.
	 */
	public Activity activity = null;
	public Context mContext = null;
	private com.google.android.gms.ads.AdView admobAdView;
	private AdView adamAdView;

	public DornenexBannerController(Context _context) {
		mContext = _context;
	}
	
	/**
	 * The ad SDK calls these methods, and each one moves its work onto the UI thread through the
	 * activity before touching views.
	 */
	AdListener admobListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
		
		@Override
		public void onAdLoaded() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The params are rebuilt from mAdType here, so a load that finishes after a
					// switch between top and bottom lands on the side most recently asked for.
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					if("TOP".equals(mAdType))  adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					else adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					
					// The view is detached first because addView fails on a child that already has
					// a parent. Once detached, getRootView() returns the ad view itself, so the
					// same view is added back.
					Admob_base_layout.removeView(admobAdView);
					admobAdView.setLayoutParams(adlayoutParam);
					Admob_base_layout.addView(admobAdView.getRootView(), adlayoutParam);
					
					// hide and restore the current visibility to refresh the banner on screen
					int isShow = Admob_base_layout.getVisibility();
					// isShow is read from the overlay, so a load that arrives after
					// HideAdBanner_Admob restores INVISIBLE and does not reveal the banner.
					admobAdView.setVisibility(View.GONE);
					admobAdView.setVisibility(isShow);
					
					Admob_base_layout.setVisibility(View.GONE);
					Admob_base_layout.setVisibility(isShow);
					
					admobAdView.bringToFront();
				}
			});
		}
	};
	
	/**
	 * Bottom-anchored AdMob banner. It sets mAdType to "BOTTOM" before posting, so the load
	 * callback keeps the banner at the bottom.
	 */
	public void ShowAdBanner_Admob(String _adKey) {
		
		activity = UnityPlayer.currentActivity;
		mAdType = "BOTTOM";
		mAdmobKey = _adKey;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// The overlay fills the content area, so the banner's ALIGN_PARENT rules refer to
				// the whole screen area and not to a wrapped box.
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT); 
				
				if (Admob_base_layout == null) {
					
					Log.d("bannerdev","ShowAdBanner_Admob1");
					Admob_base_layout = new RelativeLayout (activity);
					activity.addContentView(Admob_base_layout, layoutParam);

					
					// The size, listener and ad unit id are all set before loadAd. The listener
					// then re-applies placement when the ad arrives.
					admobAdView = new com.google.android.gms.ads.AdView(activity);
					admobAdView.setAdSize(AdSize.SMART_BANNER);
					admobAdView.setAdListener(admobListener);
					admobAdView.setAdUnitId(mAdmobKey);
				
					AdRequest adRequest = new AdRequest.Builder().build();
					admobAdView.loadAd(adRequest);
					
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					admobAdView.setLayoutParams(adlayoutParam);
					// The new ad view has no parent yet, so getRootView() returns the view itself.
					Admob_base_layout.addView(admobAdView.getRootView(), adlayoutParam);
					Admob_base_layout.setVisibility(View.VISIBLE);

				} 
				else {

					Log.d("bannerdev","ShowAdBanner_Admob2");
					
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Removing the overlay and adding it again with addContentView makes it the
					// last child of the content parent, so it is drawn above views added since,
					// such as the other network's overlay.
					ViewGroup parentViewGroup = (ViewGroup) Admob_base_layout.getParent();
					parentViewGroup.removeView(Admob_base_layout );
					// The ad view is detached before it is re-added, for the same parent rule as
					// in onAdLoaded. Its new params move it to the bottom.
					Admob_base_layout.removeView(admobAdView);
					admobAdView.setLayoutParams(adlayoutParam);
					Admob_base_layout.addView(admobAdView.getRootView(), adlayoutParam);
					activity.addContentView(Admob_base_layout, layoutParam);	
					Admob_base_layout.setVisibility(View.VISIBLE);
					
					if (admobAdView != null) {
						Log.d("bannerdev","ShowAdBanner_Admob_Top3");
						// Each repeat show sends a fresh request, and the listener places the
						// banner again when that request loads.
						AdRequest adRequest = new AdRequest.Builder().build();
						admobAdView.loadAd(adRequest);
					}
				}
			}
		});
	}
	
	/**
	 * Same flow as ShowAdBanner_Admob, except the banner is aligned to the top and mAdType is
	 * "TOP". Calling the two methods in turn moves one shared banner, because both use the same
	 * overlay and view.
	 */
	public void ShowAdBanner_Admob_Top(String _adKey) {

		mAdType = "TOP";
		activity = UnityPlayer.currentActivity;
		mAdmobKey = _adKey;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT); 
				
				if (Admob_base_layout == null) {
					
					Log.d("bannerdev","ShowAdBanner_Admob_Top1");
					Admob_base_layout = new RelativeLayout (activity);
					activity.addContentView(Admob_base_layout, layoutParam);

					admobAdView = new com.google.android.gms.ads.AdView(activity);
					admobAdView.setAdListener(admobListener);
					admobAdView.setAdSize(AdSize.SMART_BANNER);
					admobAdView.setAdUnitId(mAdmobKey);
				
					AdRequest adRequest = new AdRequest.Builder().build();
					admobAdView.loadAd(adRequest);
					
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					admobAdView.setLayoutParams(adlayoutParam);
					Admob_base_layout.addView(admobAdView.getRootView(), adlayoutParam);
					Admob_base_layout.setVisibility(View.VISIBLE);
				} 
				else {
					
					Log.d("bannerdev","ShowAdBanner_Admob_Top2");
					
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					ViewGroup parentViewGroup = (ViewGroup) Admob_base_layout.getParent();
					parentViewGroup.removeView(Admob_base_layout);
					Admob_base_layout.removeView(admobAdView);
					admobAdView.setLayoutParams(adlayoutParam);
					Admob_base_layout.addView(admobAdView.getRootView(), adlayoutParam);
					activity.addContentView(Admob_base_layout, layoutParam);	
					Admob_base_layout.setVisibility(View.VISIBLE);
					
					if (admobAdView != null) {
						Log.d("bannerdev","ShowAdBanner_Admob_Top3");
						AdRequest adRequest = new AdRequest.Builder().build();
						admobAdView.loadAd(adRequest);
					}

				}

			}
		});
	}
	
	/**
	 * Uses INVISIBLE on the overlay rather than removing views, so the next show can re-attach
	 * them. If no AdMob banner was ever shown, the overlay is null and nothing happens.
	 */
	public void HideAdBanner_Admob() {
		
		activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Admob_base_layout != null)
					Admob_base_layout.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Builds an adam AdView on the activity field, so it must run after a show method has set that
	 * field. The listeners are attached with empty bodies, and the view starts VISIBLE. The caller
	 * adds the view to a layout.
	 */
	public AdView initAdam(String _adKey) {
		
		AdView adView = new AdView(activity);

		adView.setOnAdClickedListener(new AdView.OnAdClickedListener() {
			public void OnAdClicked() {
			}
		});

		adView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
			public void OnAdFailed(AdError error, String message) {
			}
		});
			
		adView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
			public void OnAdLoaded() {
			}
		});

		adView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {
			public void OnAdWillLoad(String url) {
			}
		});

		adView.setOnAdClosedListener(new AdView.OnAdClosedListener() {
			public void OnAdClosed() {
			}
		});
		
		adView.setClientId(_adKey);
		adView.setRequestInterval(12);
		adView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
		adView.setVisibility(View.VISIBLE);
		
		return adView;
	}
	
	/**
	 * Bottom-anchored adam banner. Unlike the AdMob path, a repeat show only re-anchors and
	 * re-attaches the view and makes no new request.
	 */
	public void ShowAdBanner_Adam(String _adKey) {

		activity = UnityPlayer.currentActivity;
		mAdamKey = _adKey;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT); 
				
				if (Adam_base_layout == null) {
					
					Adam_base_layout = new RelativeLayout (activity);
					activity.addContentView(Adam_base_layout, layoutParam);
					adamAdView = initAdam(mAdamKey);
					
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					adamAdView.setLayoutParams(adlayoutParam);
					Adam_base_layout.addView(adamAdView.getRootView(), adlayoutParam);
					
				} else {
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					ViewGroup parentViewGroup = (ViewGroup) Adam_base_layout.getParent();
					parentViewGroup.removeView(Adam_base_layout);
					Adam_base_layout.removeView(adamAdView);
					adamAdView.setLayoutParams(adlayoutParam);
					Adam_base_layout.addView(adamAdView.getRootView(), adlayoutParam);
					activity.addContentView(Adam_base_layout, layoutParam);	
					// Restores visibility after HideAdBanner_Adam. The build path needs no such
					// step because a new RelativeLayout starts visible.
					Adam_base_layout.setVisibility(View.VISIBLE);	
					
				}
			}
		});
	}
	
	/**
	 * Same as ShowAdBanner_Adam but aligned to the top. Both methods share one overlay and one
	 * view, so the last call decides the banner's side.
	 */
	public void ShowAdBanner_Adam_Top(String _adKey) {

		activity = UnityPlayer.currentActivity;
		mAdamKey = _adKey;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT); 
				
				if (Adam_base_layout == null) {
					
					Adam_base_layout = new RelativeLayout (activity);
					activity.addContentView(Adam_base_layout, layoutParam);
					adamAdView = initAdam(mAdamKey);
					
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					adamAdView.setLayoutParams(adlayoutParam);
					Adam_base_layout.addView(adamAdView.getRootView(), adlayoutParam);
					
				} 
				else {
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT); 
					
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					ViewGroup parentViewGroup = (ViewGroup) Adam_base_layout.getParent();
					parentViewGroup.removeView(Adam_base_layout);
					Adam_base_layout.removeView(adamAdView);
					adamAdView.setLayoutParams(adlayoutParam);
					Adam_base_layout.addView(adamAdView.getRootView(), adlayoutParam);
					activity.addContentView(Adam_base_layout, layoutParam);	
					Adam_base_layout.setVisibility(View.VISIBLE);	
				}
			}
		});
	}

	/**
	 * Makes the adam overlay invisible if it exists, and the views are kept for the next show.
	 */
	public void HideAdBanner_Adam() {
		
		activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Adam_base_layout != null)
					Adam_base_layout.setVisibility(View.INVISIBLE);
			}
		});
	}
	
}
