// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

/**
 * Colours for a rendered native ad. Nothing is ever rendered, so the values are not kept.
 */
public class NativeAdViewAttributes {

    public void setBackgroundColor(int color) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setDescriptionTextColor(int color) {
    }

    public void setButtonBorderColor(int color) {
    }

    public void setButtonTextColor(int color) {
    }

    public void setButtonColor(int color) {
    }
}
