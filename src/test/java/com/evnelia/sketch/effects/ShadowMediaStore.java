package com.evnelia.sketch.effects;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The device's media provider, which Robolectric lacks: Android hands a camera's file:// output
 * Uri to MediaStore.scanFile for apps that target an SDK below 30. The scan adds the file and
 * answers its Uri.
 */
@Implements(MediaStore.class)
public class ShadowMediaStore {

    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        return Uri.fromFile(file);
    }
}
