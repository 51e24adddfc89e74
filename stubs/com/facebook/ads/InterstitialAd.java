// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads. loadAd reports the failure to a listener that is already
 * set; a listener set afterwards hears nothing.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError(1001, "No fill"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
