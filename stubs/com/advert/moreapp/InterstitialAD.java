// Stand-in for the advert more-apps SDK: never has an ad to show.
package com.advert.moreapp;

import android.content.Context;

/**
 * A full-screen ad that never loads.
 */
public class InterstitialAD {

    public InterstitialAD(Context context) {
    }

    public void load() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
