// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The ad choices badge, here a plain empty View.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
