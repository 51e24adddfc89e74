// Stand-in for the advert icon ad SDK: never has an ad to show.
package com.advert.icon;

import android.content.Context;
import android.widget.ImageView;

/**
 * An icon ad for the given ImageView. With no ad to show, the ImageView is left as it is.
 */
public class IconAd {

    public IconAd(Context context, String publisherId, ImageView imageView) {
    }
}
