// Stand-in for the advert smart banner SDK: never has an ad to show.
package com.advert.smartbanner;

/**
 * One banner from a loaded list. Since nothing ever loads, none is ever handed out.
 */
public class SmartBannerInfo {

    /**
     * The banner's size.
     */
    public static class FeatureInfo {
        public int width;
        public int height;
    }

    private final FeatureInfo featureInfo = new FeatureInfo();

    public FeatureInfo getFeatureInfo() {
        return featureInfo;
    }
}
