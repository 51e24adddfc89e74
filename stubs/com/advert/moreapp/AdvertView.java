// Stand-in for the advert more-apps SDK: never has an ad to show.
package com.advert.moreapp;

import android.content.Context;
import android.view.View;

/**
 * An ad view of the given size, here a plain empty View.
 */
public class AdvertView extends View {

    public AdvertView(Context context, int width, int height) {
        super(context);
    }
}
