/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service these machines can't reach): a load is reported later on
 * the main thread, to the listener set by then; show() opens a full-screen dialog with the unit id.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener listener = new AdListener();
    private String adUnitId = "";

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * This opens even before a load has finished, unlike the real one, which shows nothing until
     * an ad is loaded.
     */
    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("AdMob interstitial " + adUnitId);
        dialog.setContentView(text);
        dialog.show();
    }
}
