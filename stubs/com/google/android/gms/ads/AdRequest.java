/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service these machines can't reach).
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
