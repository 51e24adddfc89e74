// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Renders a native ad. With no ad to show, render gives back a plain empty View.
 */
public class NativeAdView {

    public enum Type {
        HEIGHT_300,
        HEIGHT_400
    }

    public static View render(Context context, NativeAd nativeAd, Type type,
            NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
