package com.evnelia.sketch.effects;

import android.os.Bundle;

/**
 * Opened by Wrapper's Facebook interstitial listener once the ad has loaded: shows that ad and
 * closes.
 */
public class SplashScreen extends Wrapper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
        finish();
    }
}
