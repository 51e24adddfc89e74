// Stand-in for the Google Mobile Ads SDK: never has an ad to show.
package com.google.android.gms.ads;

/**
 * Hears how a load went; subclasses override what they need. With the stand-ins only
 * onAdFailedToLoad is ever called.
 */
public class AdListener {

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
