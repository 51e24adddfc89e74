// Stand-in for the Google Mobile Ads SDK: never has an ad to show.
package com.google.android.gms.ads;

/**
 * A banner size in dp. Nothing is ever laid out at it, so the values are not kept.
 */
public class AdSize {

    public AdSize(int width, int height) {
    }
}
