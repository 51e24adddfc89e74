/*
 * Replaces MediaStore.Images.Media.getBitmap in tests: the Uri's stream is opened through the
 * resolver and decoded with BitmapFactory, so the PNG a test writes is the bitmap the activity
 * receives.
 */
package com.evnelia.sketch.effects;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Decodes the Uri's stream as Android does, in place of Robolectric's blank 100x100 bitmap. */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            // A null stream is turned into the same exception a missing file gives.
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed even when decoding throws. An undecodable stream, like the text
            // file, yields null.
            in.close();
        }
    }
}
