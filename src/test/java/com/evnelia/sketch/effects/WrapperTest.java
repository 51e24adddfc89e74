package com.evnelia.sketch.effects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {

    @Test
    public void splashScreenFinishesWithoutALoadedAd() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialThatFailsOpensNoSplashScreen() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The stub reports the failure only to a listener already registered, so this relies on
        // FirstActivity having set one on the shared interstitial during setup.
        Wrapper.fbInterstitialAd.loadAd();
        assertTrue(first.fbInterstitialFailStart);
        assertFalse(first.fbInterstitialShown);
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void nativeAdThatFailsBeforeItsContainerIsSetDoesNotCrash() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.createAndLoadNativeAd();
        assertNull(first.nativeAdContainer);
    }
}
