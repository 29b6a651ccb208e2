/*
 * Stand-in for Google Mobile Ads' banner AdView (an ad service these machines can't reach): a banner that shows its unit
 * id and, like the real one, reports a load to its listener later on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener = new AdListener();
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 214, 0));
        setTextColor(Color.BLACK);
    }

    /**
     * Only the height is set here, fixed at 50 dp; the real smart banner's height varies with the
     * screen height.
     */
    public void setAdSize(AdSize adSize) {
        setHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This always reports a load and never calls onAdFailedToLoad, unlike the real banner, which
     * can fail to load.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText("AdMob banner " + adUnitId);
                listener.onAdLoaded();
            }
        });
    }
}
