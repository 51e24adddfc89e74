/*
 * Checks the bitmap effects and blend modes on tiny hand-built images whose expected pixels can be
 * worked out by hand. The helpers build a bitmap from packed ARGB ints, fill one with a single
 * colour, or assert that every pixel equals one colour.
 */
package com.image.sketcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

    static Bitmap image(int width, int... pixels) {
        // Height is pixels.length / width, so the count must be a multiple of width; image(3, a,
        // b, c) is one row of three.
        return Bitmap.createBitmap(pixels, width, pixels.length / width, Bitmap.Config.ARGB_8888);
    }

    static Bitmap flat(int width, int height, int color) {
        Bitmap flat = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        flat.eraseColor(color);
        return flat;
    }

    static void assertFlat(int color, Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The hex of the actual pixel is the failure message, so a mismatch names the
                // colour found.
                assertEquals(Integer.toHexString(bitmap.getPixel(x, y)), color, bitmap.getPixel(x, y));
            }
        }
    }

    @Test
    public void greyInvertAndOpacityWorkPerPixel() {
        Bitmap colours = image(3, Color.rgb(100, 150, 200), Color.RED, Color.WHITE);
        Bitmap grey = Effect.toGrayscale(colours);
        // These values agree with rounded luma weights 0.299, 0.587 and 0.114: 29.9 + 88.05 + 22.8
        // = 140.75 gives 141, and red alone, 76.245, gives 76.
        assertEquals(Color.rgb(141, 141, 141), grey.getPixel(0, 0));
        assertEquals(Color.rgb(76, 76, 76), grey.getPixel(1, 0));
        assertEquals(Color.WHITE, grey.getPixel(2, 0));

        // Each channel becomes 255 minus itself: 100, 150, 200 gives 155, 105, 55.
        assertEquals(Color.rgb(155, 105, 55), Effect.invert(colours).getPixel(0, 0));

        Bitmap half = Effect.opacity(colours, 127);
        // Alpha becomes 127 while red stays 255, so the colour channels are not scaled by the new
        // alpha.
        assertEquals(127, Color.alpha(half.getPixel(1, 0)));
        assertEquals(255, Color.red(half.getPixel(1, 0)));
    }

    @Test
    public void thresholdHasThreeBandsAndPosterizeItsLevels() {
        Bitmap greys = image(5, Color.rgb(50, 50, 50), Color.rgb(62, 62, 62), Color.rgb(91, 91, 91),
                Color.rgb(120, 120, 120), Color.rgb(200, 200, 200));
        // Both limits are inclusive: 50 and 62 go to 0, 91 between them goes to 128, and 120 and
        // 200 go to 255.
        Bitmap bands = Effect.threshold(greys, 62, 120);
        int[] expected = {0, 0, 128, 255, 255};
        for (int x = 0; x < 5; x++) {
            assertEquals(Color.rgb(expected[x], expected[x], expected[x]), bands.getPixel(x, 0));
        }

        Bitmap poster = Effect.posterize(image(2, Color.rgb(25, 26, 130), Color.rgb(255, 0, 220)), 6);
        // Six levels are steps of 51, and each channel goes to the nearest one: 25 to 0, 26 to 51,
        // 130 to 153 and 220 to 204, while 0 and 255 stay.
        assertEquals(Color.rgb(0, 51, 153), poster.getPixel(0, 0));
        assertEquals(Color.rgb(255, 0, 204), poster.getPixel(1, 0));
    }

    @Test
    public void edgeFilterFindsAStepAndNothingOnAFlatImage() {
        // A flat image has no edges anywhere, borders included, so every pixel comes out black.
        assertFlat(Color.BLACK, Effect.edgeFilter(flat(6, 6, Color.rgb(90, 120, 30))));

        int dark = Color.rgb(20, 20, 20);
        int[] step = new int[36];
        for (int i = 0; i < 36; i++) {
            // Columns 0 to 2 are dark and columns 3 to 5 are white, so the step lies between
            // columns 2 and 3.
            step[i] = i % 6 < 3 ? dark : Color.WHITE;
        }
        Bitmap edges = Effect.edgeFilter(image(6, step));
        // Both columns beside the step light up, while columns 0 and 5, away from it, stay black.
        assertEquals(Color.WHITE, edges.getPixel(2, 3));
        assertEquals(Color.WHITE, edges.getPixel(3, 3));
        assertEquals(Color.BLACK, edges.getPixel(0, 3));
        assertEquals(Color.BLACK, edges.getPixel(5, 3));
    }

    @Test
    public void blurKeepsAFlatImageAndSpreadsABrightPixel() {
        int grey = Color.rgb(77, 77, 77);
        // Even with 150, far beyond the 40 by 30 size, a flat grey stays unchanged; the
        // one-argument overload also keeps a flat colour.
        assertFlat(grey, Effect.applyGaussianBlur(flat(40, 30, grey), 150f));
        assertFlat(Color.rgb(10, 200, 30), Effect.applyGaussianBlur(flat(9, 9, Color.rgb(10, 200, 30))));

        Bitmap dot = flat(15, 15, Color.BLACK);
        dot.setPixel(7, 7, Color.WHITE);
        Bitmap blurred = Effect.applyGaussianBlur(dot, 6f);
        int centre = Color.red(blurred.getPixel(7, 7));
        // The white dot spreads out: its centre drops below 255 but stays above 0, a pixel two
        // away gains light, and left and right match, as do up and down.
        assertTrue(centre > 0 && centre < 255);
        assertTrue(Color.red(blurred.getPixel(9, 7)) > 0);
        assertEquals(blurred.getPixel(5, 7), blurred.getPixel(9, 7));
        assertEquals(blurred.getPixel(7, 5), blurred.getPixel(7, 9));
    }

    @Test
    public void embossOfAFlatImageIsAnEvenGrey() {
        // A flat image has no relief, so whatever its colour every pixel comes out the same grey,
        // 135 with these settings.
        assertFlat(Color.rgb(135, 135, 135), Effect.embose(flat(8, 8, Color.rgb(200, 40, 90)), 6.08, 0.56, 0.97));
    }

    @Test
    public void divideAndSoftLightScaleEachChannelBeforeRounding() {
        Bitmap base = flat(1, 1, Color.rgb(100, 128, 128));
        Bitmap blend = flat(1, 1, Color.rgb(200, 128, 128));
        // 100 * 255 / 200 = 127.5 gives 127, whereas dividing 100 by 200 first in integers would
        // give 0.
        assertEquals(127, Color.red(BlendMode.divideEffect(base, blend).getPixel(0, 0)));
        // Mid grey blended with mid grey stays at 128 in the green channel.
        assertEquals(128, Color.green(BlendMode.softLightBlendingIE(base, blend).getPixel(0, 0)));
    }

    @Test
    public void saturationBlendKeepsTheBaseHue() {
        Bitmap red = flat(1, 1, Color.RED);
        int pixel = BlendMode.saturationEffect(red, red).getPixel(0, 0);
        // Taking red's saturation onto red must leave a strong red with green and blue near zero;
        // the pixel's hex is the failure message.
        assertTrue(Integer.toHexString(pixel),
                Color.red(pixel) > 140 && Color.green(pixel) < 10 && Color.blue(pixel) < 10);
    }
}
