// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

/**
 * Hears how a load went. With the stand-ins only onError is ever called.
 */
public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
