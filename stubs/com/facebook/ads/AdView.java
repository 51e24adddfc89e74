// Stand-in for the Facebook Audience Network SDK: never has an ad to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner, here a plain empty View. loadAd leaves it empty.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
