// Stand-in for the Google Mobile Ads SDK: never has an ad to show.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing, since no request is ever sent.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
