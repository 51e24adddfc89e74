// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

/**
 * Why a load failed. The stand-ins only ever report that there is no ad to show.
 */
public class AdError {

    public AdError(int errorCode, String errorMessage) {
    }
}
