/*
 * Stand-in for Google Mobile Ads' AdSize (an ad service these machines can't reach): a smart banner is as wide as the
 * screen and 50 dp high.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
