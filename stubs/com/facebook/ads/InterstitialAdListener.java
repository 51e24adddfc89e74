// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

/**
 * Adds the full-screen events. They are never called, since nothing is ever shown.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
