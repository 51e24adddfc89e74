// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

/**
 * Banner sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
