// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

import android.content.Context;

/**
 * A native ad that never loads. loadAd reports the failure to a listener that is already set.
 */
public class NativeAd implements Ad {

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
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
}
