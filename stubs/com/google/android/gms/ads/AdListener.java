/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service these machines can't reach): the load callbacks.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
