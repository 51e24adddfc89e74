// Stand-in for the Google Mobile Ads SDK: never has an ad to show.
package com.google.android.gms.ads.doubleclick;

/**
 * An ad request. It carries nothing, since no request is ever sent.
 */
public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
