// Stand-in for the Google Mobile Ads SDK: never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads. loadAd reports error code 3 (no fill) to a listener that is
 * already set; a listener set afterwards hears nothing.
 */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
