// Stand-in for the advert smart banner SDK: never has an ad to show.
package com.advert.smartbanner;

import android.content.Context;

import com.advert.moreapp.AdvertView;

import java.util.Collections;
import java.util.List;

/**
 * A banner that never loads. load calls onError on a listener that is already set, and the list
 * of banners stays empty.
 */
public class SmartBanner {

    public interface AdListener {

        void onLoaded();

        void onError();
    }

    private AdListener listener;

    public SmartBanner(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onError();
        }
    }

    public List<SmartBannerInfo> getSmartBannerInfoList() {
        return Collections.emptyList();
    }

    public void setSmartBannerFeature(AdvertView view, SmartBannerInfo info) {
    }
}
