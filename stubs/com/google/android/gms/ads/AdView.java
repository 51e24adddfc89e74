// Stand-in for the Google Mobile Ads SDK: never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner, here a plain empty View.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
