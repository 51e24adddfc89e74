// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

/**
 * An ad that listeners are told about.
 */
public interface Ad {
}
