/*
 * Base activity that creates, loads and places ads from several SDKs: Google Mobile Ads banners
 * and interstitials, Facebook banner, native and interstitial ads, plus InterstitialAD and IconAd
 * views. Banner helpers either build a PublisherAdView and attach or return it, or load one
 * already in the layout. Interstitials live in static fields shared by all instances, so
 * loadAdmobInterstitial must run before any setAdmobInterstitialListener variant, and
 * loadFBInterstitialAd before setFBIntersttialListener. Native ads flow from createAndLoadNativeAd
 * to its listener, which either renders into nativeAdContainer through reloadAdContainer() or, on
 * error, puts an AdMob banner there instead.
 */
package com.evnelia.sketch.effects;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.advert.icon.IconAd;
import com.advert.moreapp.InterstitialAD;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

public class Wrapper extends FragmentActivity {

    /**
     * Ad unit and publisher identifiers passed by the loaders below; the overloads that take an
     * adID or adId argument use that value instead.
     */
    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOB_BANNER_IMAGE_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_ID";
    public static final String FB_NATIVEAD_ID = "YOUR_FB_NATIVEAD_ID";
    public static final String FB_BANNERAD_ID = "YOUR_FB_BANNERAD_ID";
    public static final String MOBILECORE_ID = "YOUR_MOBILECORE_ID";
    public static final String MOBAD_PUBLISHER_ID = "YOUR_MOBAD_PUBLISHER_ID";


    public com.facebook.ads.AdView fbAdView;
    /**
     * Static, so one interstitial is shared by every Wrapper activity; each loadAdmobInterstitial
     * call replaces it with a fresh instance.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitial;
    public static InterstitialAD moreapp;
    /**
     * Set true when a request starts and cleared by AdInterstitialListener on load, failure or
     * open.
     */
    protected static boolean isLoadingInterstitial;
    /**
     * Static and flipped by onResume and onPause, so with several Wrapper activities the last one
     * to resume or pause decides its value.
     */
    protected static boolean isVisible = false;
    public static InterstitialAd fbInterstitialAd;
    /**
     * Set only by the listener from setFBIntersttialListener; nothing in this class resets them.
     */
    protected boolean fbInterstitialFailStart;
    protected boolean fbInterstitialShown;
    /**
     * The current native ad; the listener compares callbacks against it so results for a replaced
     * ad are dropped.
     */
    NativeAd nativeAd;

    /**
     * Layout used when reloadAdContainer() renders the native ad.
     */
    public NativeAdView.Type viewType = NativeAdView.Type.HEIGHT_300;
    /**
     * Must be non-null before a native ad finishes loading: onError checks it, but
     * reloadAdContainer() uses it directly.
     */
    ViewGroup nativeAdContainer;
    public NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes();
    AdView adView;

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;

    }

    /**
     * Applied to the native ad's title, description and button colours in reloadAdContainer().
     */
    int themeColor = Color.parseColor("#0080FF");
    boolean isDestroyed;

    /**
     * Builds a banner for ADMOB_BANNER_ID, starts its request, then appends it to vg with vg's
     * default layout parameters.
     */
    public void loadAdmobBanner(ViewGroup vg, AdSize adsize) {
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        adView.setAdSizes(adsize);

        if (adView != null) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        vg.addView(adView);
    }

    /**
     * Works only if a view with id adViewbanner is in this activity's window, as after onError
     * adds R.layout.admobview to nativeAdContainer; otherwise it does nothing. The ad unit comes
     * from that view.
     */
    public void loadAdmobBanner(int width, int height) {

        final AdSize customAdSize = new AdSize(width, height);

        PublisherAdView adView = (PublisherAdView) findViewById(R.id.adViewbanner);

        if (adView != null) {
            adView.setAdSizes(customAdSize);
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Returns the banner unattached; the caller must add it to a layout.
     */
    public PublisherAdView loadAdmobBanner(int width, int height,String adID) {

            AdSize customAdSize = new AdSize(width, height);

        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdUnitId(adID );
        adView.setAdSizes(customAdSize);

        if (adView != null) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        return adView;
    }


    /**
     * Loads whatever ad unit and sizes the view with id admobid already has; returns silently if
     * no such view exists.
     */
    public void loadAdmobBanner(int admobid) {

        AdSize customAdSize = new AdSize(120, 20);

        PublisherAdView adView = (PublisherAdView) findViewById(admobid);

        if (adView != null) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
    }

    /**
     * Attached at full width and content height, e.g. a 320x50 request fills the row horizontally.
     */
    public PublisherAdView loadPublisherAdMobBanner(ViewGroup vg,String adId, int width,int height ){
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdUnitId(adId );


        AdSize customAdSize = new AdSize(width, height);
        adView.setAdSizes(customAdSize);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        RelativeLayout.LayoutParams rl =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        vg.addView(adView,rl);

        return adView;
    }

    /**
     * Returns the banner loading but unattached.
     */
    public PublisherAdView loadPublisherAdMobBanner(String adId,AdSize adSize){
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdUnitId(adId );

        adView.setAdSizes(adSize);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }

    public PublisherAdView loadPublisherAdMobBanner(ViewGroup vg,String adId,AdSize adSize){
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdUnitId(adId );

        adView.setAdSizes(adSize);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        RelativeLayout.LayoutParams rl =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        vg.addView(adView,rl);

        return adView;
    }

    /**
     * The static instance is created once, with the first calling activity as its context, and
     * reused; each call only triggers another load.
     */
    public void loadMoreapp() {
        if (moreapp == null) {
            moreapp = new InterstitialAD(this);
        }
        moreapp.load();
    }

    /**
     * The IconAd is not kept; it works on the ImageView found by imageviewid.
     */
    public void loadIconad(int imageviewid) {

        new IconAd(this, MOBAD_PUBLISHER_ID, (ImageView) findViewById(imageviewid));
    }

    /**
     * Each call discards the previous static interstitial, so a listener set earlier stays on the
     * old instance and one must be set again after this.
     */
    public void loadAdmobInterstitial() {

        Log.d("test", "loadAdmobInterstitial()");
        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(ADMOB_INTERSTITIAL_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        isLoadingInterstitial = true;

    }


    /**
     * The overrides here only call super, so all behaviour comes from AdInterstitialListener;
     * interstitial must already exist or this throws.
     */
    public void setAdmobInterstitialListenerWithDefaultAd() {

        Log.d("test", "setAdmobInterstitialListenerWithDefaultAd");
        interstitial.setAdListener(new AdInterstitialListener() {

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Only a banner a subclass stored in fbAdView is destroyed; loadFBBannerAd returns its
        // view without storing it.
        if(fbAdView!=null){

            fbAdView.destroy();
        }
    }

    public void setAdmobInterstitialListener(final boolean loadFBOnFail) {

        Log.d("test", "setAdmobInterstitialListener()");
        interstitial.setAdListener(new AdInterstitialListener() {

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public void setAdmobInterstitialListener() {

        Log.d("test", "setAdmobInterstitialListener()");
        interstitial.setAdListener(new AdInterstitialListener() {

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
    /**
     * Inner class so callbacks can reach Wrapper.this and the static state; every handler clears
     * isLoadingInterstitial.
     */
    class AdInterstitialListener extends com.google.android.gms.ads.AdListener {
      public void onAdOpened (){
          super.onAdOpened();
          isLoadingInterstitial = false;
      }
        public void onAdLoaded() {
         super.onAdLoaded();

            Log.d("check","onAdLoaded show "+isVisible);
            // Only a notice: the decision to show below uses process importance, not isVisible.
            if(!isVisible){
                Toast.makeText(Wrapper.this,"Not in Foreground",Toast.LENGTH_LONG).show();
                Log.d("check","activity not in foreground");
            }
            boolean appOnForeground = isAppOnForeground(Wrapper.this);
            Log.d("check","App in foreground "+appOnForeground);
            isLoadingInterstitial =false;
            // After showing, the next request starts at once; it creates a new interstitial with
            // no listener, so it will not auto-show unless a listener is set again.
            if(interstitial.isLoaded()&&isAppOnForeground(Wrapper.this)){
                interstitial.show();
                loadAdmobInterstitial();
            }

        }
        public void onAdFailedToLoad(int i) {

             super.onAdFailedToLoad(i);
             isLoadingInterstitial = false;
        }
    }

    private boolean isAppOnForeground(Context context) {
        // True only when a foreground process belongs to this package.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The process name must equal the package name exactly, so a process named with a
            // suffix such as ":remote" is never counted.
            if (appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Requests a 50dp-high Facebook banner before attaching it to view with default parameters;
     * the caller owns the returned view and its destroy.
     */
    protected com.facebook.ads.AdView  loadFBBannerAd(ViewGroup view){
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,FB_BANNERAD_ID , com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adView.loadAd();
        view.addView(adView);


        return adView;
    }


    protected void createAndLoadNativeAd() {

        // nativeAd is assigned before loading so onAdLoaded's identity check sees the new ad;
        // calling again makes the previous ad's callbacks ignored.
        nativeAd = new NativeAd(this, FB_NATIVEAD_ID);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {

                if (nativeAdContainer == null) {
                    return;
                }
                // The failed native slot is replaced by the admobview layout, and the banner
                // inside it is then loaded at 320x100 for every viewType.
                nativeAdContainer.removeAllViews();
                View inflate = getLayoutInflater().inflate(R.layout.admobview, null);
                nativeAdContainer.addView(inflate);
                switch (viewType) {
                    case HEIGHT_300:
                    case HEIGHT_400:
                        loadAdmobBanner(320,100);
                        break;
                    default:
                        loadAdmobBanner(320,100);
                        break;
                }
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore callbacks for an ad that is no longer the current one
                    return;
                }

                // Rendering is deferred to reloadAdContainer(), which rechecks that the ad is
                // loaded.
                reloadAdContainer();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });

        // Request an ad to be loaded
        nativeAd.loadAd();


    }

    /**
     * Rebuilds the container from scratch: rendered ad, a Sponsored label and an AdChoices view.
     * The RelativeLayout rules only apply if nativeAdContainer is a RelativeLayout.
     */
    void reloadAdContainer() {
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return;
        }
        nativeAdContainer.removeAllViews();
        adViewAttributes.setBackgroundColor(Color.parseColor("#E0F8F7"));
        adViewAttributes.setTitleTextColor(themeColor);
        adViewAttributes.setDescriptionTextColor(themeColor);
        adViewAttributes.setButtonBorderColor(Color.parseColor("#38a683"));
        adViewAttributes.setButtonTextColor(Color.WHITE);
        adViewAttributes.setButtonColor(themeColor);
        View adView = NativeAdView.render(this, nativeAd, viewType, adViewAttributes);
        AdChoicesView ad = new AdChoicesView(this, nativeAd, true);
        nativeAdContainer.addView(adView);
        // This id must match the ALIGN_BOTTOM anchor below, which pins the label to the ad's
        // bottom edge; change both together.
        adView.setId(201);
        Button tv = new Button(this);

        float density = getResources().getDisplayMetrics().density;
        // Two density-independent pixels truncated to int, e.g. density 1.5 gives 3 px and density
        // 2.0 gives 4 px.
        int padding = (int) (density * 2);
        tv.setPadding(padding, 0, padding, 0);


        tv.setText("Sponsored");
        tv.setBackgroundColor(Color.TRANSPARENT);

        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // A non-clickable label does not consume touches, so taps fall through to the ad beneath.
        tv.setClickable(false);
        tv.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, 201);
        lp.setMargins(padding, padding, padding, padding);

        tv.setLayoutParams(lp);
        nativeAdContainer.addView(tv);

        // With no rules, this view sits at the container's top-left corner.
        AdChoicesView adchoiceView = new AdChoicesView(this, nativeAd, true);
        RelativeLayout.LayoutParams adchoiceparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adchoiceView.setLayoutParams(adchoiceparam);
        nativeAdContainer.addView(adchoiceView);

        nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Variant where the caller supplies container, attributes and layout. The ad is inserted at
     * index 0 so views already added later draw over it, and the label gets no rules, so it lands
     * at the top-left.
     */
    protected void reloadAdContainer(ViewGroup adContainer, NativeAdViewAttributes attr, NativeAdView.Type type) {

        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return;
        }
        adContainer.removeAllViews();

        View adView = NativeAdView.render(this, nativeAd, type, attr);
        adView.setId(1010);
        adContainer.addView(adView, 0);

        adContainer.setBackgroundColor(Color.TRANSPARENT);
        TextView tv = new TextView(this);
        float density = getResources().getDisplayMetrics().density;
        // Three density-independent pixels, e.g. density 2.0 gives 6 px.
        int padding = (int) (density * 3);
        tv.setPadding(padding, 0, padding, 0);
        tv.setText("Sponsored");

        tv.setTextColor(Color.GRAY);


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        adContainer.addView(tv);
    }

    public void loadFBInterstitialAd(){
        // Replaces the static instance; the new one has no listener until setFBIntersttialListener
        // runs again, including after the reloads the listener itself triggers.
        fbInterstitialAd = new InterstitialAd(this, FB_INTERSTITIAL_ID);
        fbInterstitialAd.loadAd();


    }
    public  void  setFBIntersttialListener(){

        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal and click both start a new request; the new instance does not inherit
                // this listener.
                loadFBInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Records the failure only; no retry is started here.
                fbInterstitialFailStart= true;

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Starts SplashScreen and sets fbInterstitialShown only when this app's process is
                // in the foreground; in the background the loaded ad is left as is.
                if (isAppOnForeground(Wrapper.this)) {
                    startActivity(new Intent(Wrapper.this, SplashScreen.class));
                    fbInterstitialShown = true;

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                loadFBInterstitialAd();
            }
        });

    }
}
