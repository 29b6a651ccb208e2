/*
 * Serves as one shared bridge that Unity calls to show and hide banner and interstitial ads, open
 * links, show popups and send device data back to a Unity scene object. Most entry points re-read
 * Unity's current activity into the activity field, and view work is posted to the UI thread. Each
 * banner sits in a full-screen RelativeLayout overlay added over the activity's content. The first
 * show call builds the overlay and ad view; later calls detach and re-attach both with a new
 * alignment. AdmobAdListener reads mAdType, admobAdView and Admob_base_layout from this same
 * instance when a banner load finishes.
 */
package com.dornenex.tabomsoftlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class AndroidPluginManager {
	
	// Instance Variable
	static int                                      staticAdId = 0;
	/**
	 * Created lazily by GetInstance; the constructor needs UnityPlayer.currentActivity to be set
	 * already.
	 */
	private static AndroidPluginManager _instance = null;
	public Activity activity;
	static String mTestMessage = "This Is Test";
	public InterstitialAd interstitial;

	
	/**
	 * Holds the id last passed to ShowExitPopup or ShowRecommandPopup. The posted runnable reads
	 * this field, so a second call before the runnable runs replaces the id it uses.
	 */
	public String mPrivateKey = "";
	public DornenexBannerController mBannerController = null;
	public LoadingPopupDialog mLoadingPopupDialog = null;
	/**
	 * Full-screen overlay for the AdMob banner, null until the first AdMob show call. Its null
	 * test is what separates first setup from re-placement.
	 */
	public RelativeLayout Admob_base_layout = null;
	public RelativeLayout Adam_base_layout = null;
	
	public com.google.android.gms.ads.AdView admobAdView;
	
	/**
	 * Stored on every AdMob show call, but it reaches the ad view only when that view is first
	 * created.
	 */
	public String mAdmobKey = "";
	public String mAdmobCPMKey = "";
	public String mAdamKey = "";
	public AdView adamAdView;
	/**
	 * Read by AdmobAdListener.onAdLoaded to pick the alignment. ShowAdBanner_Admob writes "BOTTOM"
	 * and ShowAdBanner_Admob_Top writes "TOP", so a later load keeps the side last requested.
	 */
	public String mAdType = "TOP";
	/**
	 * Cleared by InitAdmobCPM and set by the interstitial's load callback; ShowADMobCPM shows only
	 * while it is true. Nothing clears it after a show, so it stays true until InitAdmobCPM runs
	 * again.
	 */
	public boolean mIsCPMLoaded = false;
	
	/**
	 * Caches the current activity and, on the UI thread, adds the keep-screen-on flag to its
	 * window for as long as that window lives.
	 */
	public AndroidPluginManager(){
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){
			public void run(){
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});  
	}
	
	/**
	 * Returns the one shared instance, creating it on the first call. Both the Unity calls and the
	 * banner load callback work through this same object and its fields.
	 */
	public static AndroidPluginManager GetInstance() {
		if (null == _instance) {
			_instance = new AndroidPluginManager();
		}
		return _instance;
	}

	// 시험 함수.
    public static void TEST()
    {
    	Log.d("TEST", "TEST");
    }
	
	// 입력한 URL로 이동하는 함수
	public void MoveToLink(String _link) {
		// The link is parsed as given into a view intent, and the system picks which app handles
		// it.
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(_link);
		webIntent.setData(uri);
		UnityPlayer.currentActivity.startActivity(webIntent);
	}
	
	// Cafe 링크를 MainActivity로 넘겨서 띄워줌.
	public void MoveToCafe()
	{
		// Starts MainActivity with a fixed link under the "CurrentLinkKey" extra.
		Intent newIntent = new Intent(UnityPlayer.currentActivity, MainActivity.class);
		newIntent.putExtra("CurrentLinkKey", "http://cafe.example/studio"); // cafe 링크
    	UnityPlayer.currentActivity.startActivity(newIntent);
	}
	
	// 카카오톡 채널 실행
	public void KakaoYellowID() {
		activity = UnityPlayer.currentActivity;

		// KakaoTalk 실행
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://goto.kakao.com/@examplestudio"));
		// Opens a fixed link through a view intent from the current activity.
		activity.startActivity(intent);
	}
	
	////////////////////////////////////////////////
	///////////////////ADMOB START//////////////////
	////////////////////////////////////////////////

    // Admob
    public void ShowAdBanner_Admob(String _adKey) {
    	activity = UnityPlayer.currentActivity;
    	// Set before the post so the load callback also aligns the banner to the bottom, matching
    	// the rule used below.
    	mAdType = "BOTTOM";
    	
    	mAdmobKey = _adKey;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				/*  안드로이드 최상단 뷰(MainView)에 레이아웃을 추가한다. for AddmobBanner  */
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

				// First call: build the overlay, add it over the activity content, create a smart
				// banner and start loading it.
				if (Admob_base_layout == null) {
					Log.d("devlog", "ShowAdBanner_Admob1");
					// 1.최상위 레이아웃 객체 생성.
					Admob_base_layout = new RelativeLayout(activity);
					activity.addContentView(Admob_base_layout, layoutParam);

					admobAdView = new com.google.android.gms.ads.AdView(activity);
					admobAdView.setAdSize(AdSize.SMART_BANNER);
					// The listener re-places this view every time a load finishes, using mAdType.
					admobAdView.setAdListener(new AdmobAdListener());

					admobAdView.setAdUnitId(mAdmobKey);
					AdRequest adRequest = new AdRequest.Builder().build();
					// Start loading the ad in the background.
					admobAdView.loadAd(adRequest);

					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					admobAdView.setLayoutParams(adlayoutParam);

					// A freshly made ad view has no parent, so getRootView() is the ad view
					// itself.
					Admob_base_layout.addView(admobAdView.getRootView(),
							adlayoutParam);
					
					Admob_base_layout.setVisibility(View.VISIBLE);
				} else // InittedAdMob 이면?
				{
					Log.d("devlog", "ShowAdBanner_Admob2");
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					// Later call: the overlay is detached and re-added with addContentView, which
					// puts it after the other content so it draws on top. The ad view is likewise
					// detached and re-added with the new alignment.
					ViewGroup parentViewGroup = (ViewGroup) Admob_base_layout
							.getParent();

					parentViewGroup.removeView(Admob_base_layout);
					Admob_base_layout.removeView(admobAdView);

					admobAdView.setLayoutParams(adlayoutParam);

					Admob_base_layout.addView(admobAdView.getRootView(),
							adlayoutParam);
					activity.addContentView(Admob_base_layout, layoutParam);
					Admob_base_layout.setVisibility(View.VISIBLE);

					// 광고가 한번이라도 로드한 이력이 있다면 (layout null이 아니면) 
					// 광고를 가져와서 화면에 보여준다.
					if (admobAdView != null)
					{
						Log.d("devlog", "ShowAdBanner_Admob_Top3");
						
						// 광고 호출 전에 한번 더 Request하고, 불러오는 방식으로 처리할것.
						AdRequest adRequest = new AdRequest.Builder().build();
						// A new request is made on each later show, so the banner reloads and
						// onAdLoaded re-places it once more.
						admobAdView.loadAd(adRequest);

					}
				}
				
			}
			// 끝
		});
   	}
    //하단 광고를 상단에 배치. 기존 함수와 동일하게 동작
	public void ShowAdBanner_Admob_Top(String _adKey) {
		// Same steps as ShowAdBanner_Admob with top alignment. mAdType is written first, so a load
		// from either path keeps the banner at the top.
		mAdType = "TOP";
		activity = UnityPlayer.currentActivity;
		mAdmobKey = _adKey;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				/*  안드로이드 최상단 뷰(MainView)에 레이아웃을 추가한다. for AddmobBanner  */
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

				if (Admob_base_layout == null) {
					Log.d("devlog", "ShowAdBanner_Admob_Top1");
					// 1.최상위 레이아웃 객체 생성.
					Admob_base_layout = new RelativeLayout(activity);
					activity.addContentView(Admob_base_layout, layoutParam);

					admobAdView = new com.google.android.gms.ads.AdView(activity);
					admobAdView.setAdListener(new AdmobAdListener());
					admobAdView.setAdSize(AdSize.SMART_BANNER);

					admobAdView.setAdUnitId(mAdmobKey);
					AdRequest adRequest = new AdRequest.Builder().build();
					// Start loading the ad in the background.
					admobAdView.loadAd(adRequest);

					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

					admobAdView.setLayoutParams(adlayoutParam);

					Admob_base_layout.addView(admobAdView.getRootView(),
							adlayoutParam);
					
					Admob_base_layout.setVisibility(View.VISIBLE);
				} else // InittedAdMob 이면?
				{
					Log.d("devlog", "ShowAdBanner_Admob_Top2");
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

					ViewGroup parentViewGroup = (ViewGroup) Admob_base_layout
							.getParent();

					parentViewGroup.removeView(Admob_base_layout);
					Admob_base_layout.removeView(admobAdView);

					admobAdView.setLayoutParams(adlayoutParam);

					Admob_base_layout.addView(admobAdView.getRootView(),
							adlayoutParam);
					activity.addContentView(Admob_base_layout, layoutParam);
					Admob_base_layout.setVisibility(View.VISIBLE);

					// 광고가 한번이라도 로드한 이력이 있다면 (layout null이 아니면) 
					// 광고를 가져와서 화면에 보여준다.
					if (admobAdView != null)
					{
						Log.d("devlog", "ShowAdBanner_Admob_Top3");
						
						// 광고 호출 전에 한번 더 Request하고, 불러오는 방식으로 처리할것.
						AdRequest adRequest = new AdRequest.Builder().build();
						admobAdView.loadAd(adRequest);

					}
				}
				
			}
			// 끝
		});
    	
   	}
	
	/**
	 * Only hides the overlay with INVISIBLE; the views stay attached for the next show call to
	 * reuse. A load that finishes while hidden leaves the ad view invisible, because onAdLoaded
	 * copies this visibility.
	 */
	public void HideAdBanner_Admob()
	{
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if (Admob_base_layout != null)
				{
					Admob_base_layout.setVisibility(View.INVISIBLE);
				}
			}
			
		});
	}
	
	////////////////////////////////////////////////
	///////////////////ADMOB END////////////////////
	////////////////////////////////////////////////

	
	////////////////////////////////////////////////
	///////////////////ADAM START///////////////////
	////////////////////////////////////////////////

    // Adam
    public void ShowAdBanner_Adam(String _adKey) {
    	// Follows the AdMob banner pattern with its own overlay and view. Its listeners only log,
    	// so nothing re-places the view on load, and later calls do not request a new ad
    	// themselves.
    	activity = UnityPlayer.currentActivity;

    	mAdamKey = _adKey;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				/*  안드로이드 최상단 뷰(MainView)에 레이아웃을 추가한다. for Adam Banner  */
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

				// A new RelativeLayout starts out VISIBLE, so first setup does not set visibility
				// explicitly.
				if (Adam_base_layout == null) {
					// 1.최상위 레이아웃 객체 생성.
					Adam_base_layout = new RelativeLayout(activity);
					activity.addContentView(Adam_base_layout, layoutParam);

					// 2.인스턴스 객체 생성
					adamAdView = initAdam(mAdamKey);

					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					adamAdView.setLayoutParams(adlayoutParam);

					Adam_base_layout.addView(adamAdView.getRootView(), adlayoutParam);
				} else {
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					ViewGroup parentViewGroup = (ViewGroup) Adam_base_layout.getParent();

					// Detach and re-add so the overlay goes back on top of the content and the
					// view takes the new alignment.
					parentViewGroup.removeView(Adam_base_layout);
					Adam_base_layout.removeView(adamAdView);

					adamAdView.setLayoutParams(adlayoutParam);

					Adam_base_layout.addView(adamAdView.getRootView(), adlayoutParam);
					activity.addContentView(Adam_base_layout, layoutParam);
					// Needed after HideAdBanner_Adam, which sets INVISIBLE; once the overlay
					// exists, every show call passes through this branch.
					Adam_base_layout.setVisibility(View.VISIBLE);
				}
				
			}
			// 끝
		});
   	}
    
	//하단 광고를 상단에 배치. 기존 함수와 동일하게 동작
    public void ShowAdBanner_Adam_Top(String _adKey) {
		// Top-aligned copy of ShowAdBanner_Adam; apart from the alignment rule, the steps are the
		// same.
		activity = UnityPlayer.currentActivity;

		// 광고코드 설정
		mAdamKey = _adKey;

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				/*  안드로이드 최상단 뷰(MainView)에 레이아웃을 추가한다. for Adam Banner  */
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

				if (Adam_base_layout == null) {
					// 1.최상위 레이아웃 객체 생성.
					Adam_base_layout = new RelativeLayout(activity);
					activity.addContentView(Adam_base_layout, layoutParam);

					// 2.인스턴스 객체 생성
					adamAdView = initAdam(mAdamKey);

					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

					adamAdView.setLayoutParams(adlayoutParam);

					Adam_base_layout.addView(adamAdView.getRootView(), adlayoutParam);
				} else {
					RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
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
			// 끝
		});
   	}
	
	/**
	 * Only visibility changes; the next show call makes the overlay VISIBLE again in its re-attach
	 * branch.
	 */
	public void HideAdBanner_Adam()
	{
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if (Adam_base_layout != null)
				{
					Adam_base_layout.setVisibility(View.INVISIBLE);
				}
			}
			
		});
	}
	
	////////////////////////////////////////////////
	///////////////////ADAM END/////////////////////
	////////////////////////////////////////////////
	
	////////////////////////////////////////////////
	////////////ADMOB INTERSTITIAL START////////////
	////////////////////////////////////////////////

    // 광고 초기화
    public void InitAdmobCPM(String _adKey)
    {
    	// Cleared before the post, so ShowADMobCPM declines to show until the new interstitial
    	// reports a load.
    	mIsCPMLoaded = false;
    	mAdmobCPMKey = _adKey;
    	
    	activity = UnityPlayer.currentActivity;

    	// 전면광고 로직.
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Each call replaces any earlier interstitial with a new one for the given unit
				// id.
				interstitial = new InterstitialAd(activity);
				interstitial.setAdUnitId(mAdmobCPMKey);
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				
				// Only onAdLoaded is overridden, so a failed load leaves the flag false and
				// ShowADMobCPM just logs.
				interstitial.setAdListener(new AdListener(){
					public void onAdLoaded()
					{
						super.onAdLoaded();
						mIsCPMLoaded = true;
					}
				});
			}
			
		});    	
    }

    // 광고 보여주기
    public void ShowADMobCPM()
    {
    	// 핵심 전면광고 로직
    	activity = UnityPlayer.currentActivity;
    	activity.runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			// Shows only an interstitial that reported a load; otherwise it logs and does
    			// nothing.
    			if (mIsCPMLoaded == true && interstitial != null)
    			{
    				Log.d("DEVLOG", "ADMOB CPM LOADED");
    				interstitial.show();
    			}
    			else
    			{
    				Log.d("DEVLOG", "ADMOB CPM LOAD FAIL");
    			}
  
    		}
    	});
    }
	
    ////////////////////////////////////////////////
	//////////ADMOB INTERSTITIAL END////////////////
	////////////////////////////////////////////////
    
    ////////////////////////////////////////////////
    ///////////////Library Feature/////////////////
    ////////////////////////////////////////////////
	
	public void ShowExitPopup(String _appId)
	{
		// The id goes through the field and is read when the posted runnable runs.
		mPrivateKey = _appId;
    	activity = UnityPlayer.currentActivity;
    	activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Full-screen dialog, shown before TryExitPopup gets the id. This method passes
				// true where ShowRecommandPopup passes false.
				ExitPopupDialog dialog = new ExitPopupDialog(activity, 
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.show();
				dialog.TryExitPopup(mPrivateKey, true);
				
			}
    	});
	}
	
	public void ShowRecommandPopup(String _appId)
	{
    	// Same flow as ShowExitPopup except the second TryExitPopup argument is false.
    	mPrivateKey = _appId;
    	activity = UnityPlayer.currentActivity;
    	activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				ExitPopupDialog dialog = new ExitPopupDialog(activity, 
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.show();
				dialog.TryExitPopup(mPrivateKey, false);
				
			}
    	});
	}
	
	////////////////////////////////////////////////
	/////////////Library Feature END////////////////
	////////////////////////////////////////////////
	
	
	// 2.인스턴스 객체 생성.
	public AdView initAdam(String _adKey)
	{
		// Built with the activity field, so that field must be set first; both Adam show methods
		// set it before posting.
		AdView adView = new AdView(activity);
		// All five listeners only log to "DEVLOG"; no ad state is kept from them.
		adView.setOnAdClickedListener(new AdView.OnAdClickedListener() {

			@Override
			public void OnAdClicked() {
				Log.d("DEVLOG", "OnAdClicked");
			}
		});

		adView.setOnAdFailedListener(new AdView.OnAdFailedListener() {

			@Override
			public void OnAdFailed(AdError error, String message) {
				Log.d("DEVLOG", "OnAdFailed1 " + error);
				Log.d("DEVLOG", "OnAdFailed2 " + message);
			}
		});

		adView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {

			@Override
			public void OnAdLoaded() {
				Log.d("DEVLOG", "OnAdLoaded");
			}
		});

		adView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {

			@Override
			public void OnAdWillLoad(String url) {
				Log.d("DEVLOG", "OnAdWillLoad");
			}
		});

		adView.setOnAdClosedListener(new AdView.OnAdClosedListener() {

			@Override
			public void OnAdClosed() {
				Log.d("DEVLOG", "OnAdClosed");
			}
		});

		// ClientId 추가
		adView.setClientId(_adKey);

		adView.setRequestInterval(12); // 자동 광고 갱신 주기 설정.

		// 애니메이션 설정
		adView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);

		// 화면 출력
		adView.setVisibility(View.VISIBLE);

		// Returned without a parent; the caller sets its layout params and adds it to the overlay.
		return adView;
	}
	
	////////////////////////////////////////////////
	/////////////////ETC START//////////////////////
	////////////////////////////////////////////////
	public void ShowLoadingIndicatorPopup()
	{
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// One dialog is reused while it exists, so repeated show calls show the same
				// dialog again.
				if (mLoadingPopupDialog == null)
				{
					mLoadingPopupDialog = new LoadingPopupDialog(activity, 
							android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				}
				mLoadingPopupDialog.show();
			}
		});
	}
	
	public void HideLoadingIndicatorPopup()
	{
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (mLoadingPopupDialog != null)
				{
					// Dismissed and nulled so the next ShowLoadingIndicatorPopup builds a fresh
					// dialog; hiding when none exists does nothing.
					mLoadingPopupDialog.dismiss();
					mLoadingPopupDialog = null;
				}
			}
		});
	}
	
	// Language Code 정보
    public void GetLanguageCode ()
    {
    	// The code is not returned; it is sent to the Unity method "LanguageCode".
    	String languageCode = NationalController.GetNationalCode(UnityPlayer.currentActivity);
    	SendMessageUnity("LanguageCode", languageCode);
    }
	
	// interface with unity side
    public void SendMessageUnity(String _method, String _message) {
    	// Unity delivers the message to the method of that name on the scene object named
    	// "AndroidReceiverObject", so that object must exist in the running scene.
    	UnityPlayer.UnitySendMessage("AndroidReceiverObject",
				_method, _message);
    }
    
    // 전화번호를 Toast로 보여준다.
    public void SendPhoneNumberUnity()
    {
    	TelephonyManager systemService = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	// The telephony service may give null when the line number is unknown.
    	String PhoneNumber = systemService.getLine1Number();
    	// 번호를 알 수 없으면 표시하지 않는다.
    	if (PhoneNumber == null || PhoneNumber.length() < 10)
    	{
    		// Numbers shorter than 10 characters are dropped without any message.
    		return;
    	}
    	// Keeps the last 10 characters and adds a leading 0. For example, "+15551234567" (12
    	// characters) becomes "5551234567" and then "05551234567".
    	PhoneNumber = PhoneNumber.substring(PhoneNumber.length() - 10, PhoneNumber.length());
    	PhoneNumber = "0" + PhoneNumber;
    	// Copied into a final local so the anonymous runnable can capture it.
    	final String ShownNumber = PhoneNumber;
    	
    	// Unity may call this off the UI thread, where a Toast can't be made.
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), 
    					ShownNumber, Toast.LENGTH_SHORT).show();
    		}
    	});
    }
    
    // //////////////////////////////////////////////
	// ////////////////UTIL PART END//////////////////
	// //////////////////////////////////////////////

}
