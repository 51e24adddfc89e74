/*
 * Shared helpers for the screen tests. photo builds a fixed two-tone bitmap, and writePng stores
 * it where a picker or camera result can point. idle runs the main looper's queued tasks, so work
 * posted by a click has taken place. picture renders a view into a bitmap so pixels can be read.
 * touch and stroke build and send MotionEvents. latestDialog idles first, so a dialog shown by
 * posted work is found.
 */
package com.evnelia.sketch.effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the screen tests share: a photo, touches, idling and pictures of views. */
final class Screens {

    /**
     * Only static helpers, so no instances.
     */
    private Screens() {
    }

    /** A 160x120 photo: dark grey on the left half, light grey on the right. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // The whole bitmap is painted dark first, and then columns 80 to 159 are overwritten with
        // light grey.
        photo.eraseColor(0xff3c3c3c);
        for (int y = 0; y < 120; y++) {
            for (int x = 80; x < 160; x++) {
                photo.setPixel(x, y, 0xffc8c8c8);
            }
        }
        return photo;
    }

    static File writePng(Bitmap bitmap, File file) throws IOException {
        // Creates missing folders, such as the camera's .temp folder or target.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file decodes back to exactly these pixels; the quality value
            // does not apply to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap picture(View view) {
        // The view must already be laid out, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is only needed for the dispatch, so it goes back to the pool.
        event.recycle();
    }

    /** A straight one-finger stroke from (x0, y0) to (x1, y1). */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // Ten even moves; for example, from x 20 to 140 they land at 32, 44 and so on up to 140.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
