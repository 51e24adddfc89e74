/*
 * Robolectric tests of FirstActivity, the screen that takes a photo from the gallery or camera and
 * opens the editor on it. Each test builds a fresh activity with external storage reported as
 * mounted and the static photoBitmap cleared. The click helper presses a button and returns the
 * intent the activity started for a result. The test then answers that intent through
 * ShadowActivity.receiveResult. assertPhotoOpened checks that the two-tone 160x120 photo from
 * Screens.photo reached FirstActivity.photoBitmap and that SketchActivity was started.
 */
package com.evnelia.sketch.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    ActivityController<FirstActivity> controller;
    FirstActivity activity;
    ShadowActivity shadow;

    @Before
    public void start() {
        // The camera test expects its output file under external storage, so the storage must
        // report as mounted before the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // photoBitmap is static and outlives each test, so it is cleared here; otherwise a photo
        // left by an earlier test would break the null checks.
        FirstActivity.photoBitmap = null;
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    @Test
    public void startShowsTheButtonsAndRunsTheAdLoaders() {
        for (int id : new int[] {R.id.mCamera, R.id.mGallery, R.id.moreapp, R.id.iconad}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The ad objects exist, so the loaders ran, yet none has finished loading in the test
        // environment.
        assertNotNull(Wrapper.moreapp);
        assertFalse(Wrapper.fbInterstitialAd.isAdLoaded());
        assertFalse(Wrapper.interstitial.isLoaded());
    }

    @Test
    public void galleryPickOpensTheEditorOnThePhoto() throws Exception {
        ShadowActivity.IntentForResult pick = click(R.id.mGallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The photo is written as a real PNG and its file Uri is returned as the pick's data,
        // which ShadowImagesMedia decodes.
        File file = Screens.writePng(Screens.photo(), new File(activity.getCacheDir(), "photo.png"));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertPhotoOpened();
    }

    @Test
    public void cancelledPickOpensNothing() {
        ShadowActivity.IntentForResult pick = click(R.id.mGallery);
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        assertNull(shadow.getNextStartedActivity());
        assertNull(FirstActivity.photoBitmap);
    }

    @Test
    public void cameraShotOpensTheEditorOnThePhoto() throws Exception {
        ShadowActivity.IntentForResult shot = click(R.id.mCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera is told to write to this Uri; the activity must read the photo back from this
        // same file.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".temp"), file.getParentFile());

        Screens.writePng(Screens.photo(), file);
        // A camera result carries no data Intent, so the photo can only come from the file named
        // in EXTRA_OUTPUT.
        shadow.receiveResult(shot.intent, Activity.RESULT_OK, null);

        assertPhotoOpened();
    }

    @Test
    public void pickThatCannotBeDecodedOpensNothing() throws Exception {
        File text = new File(activity.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        // Two undecodable picks: a file that does not exist and a text file.
        for (File file : new File[] {new File(activity.getCacheDir(), "gone.png"), text}) {
            // A photo is already held each time, so the test shows that a failed decode still
            // starts nothing.
            FirstActivity.photoBitmap = Screens.photo();
            ShadowActivity.IntentForResult pick = click(R.id.mGallery);
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            assertNull(shadow.getNextStartedActivity());
        }
    }

    @Test
    public void cameraShotOpensTheEditorAfterTheScreenIsRecreated() throws Exception {
        ShadowActivity.IntentForResult shot = click(R.id.mCamera);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Screens.writePng(Screens.photo(), new File(output.getPath()));
        // The result reaches a new instance, so the camera's output path must survive the
        // recreation.
        activity = controller.recreate().get();
        shadow = shadowOf(activity);
        shadow.receiveResult(shot.intent, Activity.RESULT_OK, null);

        assertPhotoOpened();
    }

    @Test
    public void moreAppsShowsNothingWithoutALoadedAd() {
        activity.findViewById(R.id.moreapp).performClick();
        Screens.idle();

        assertNull(shadow.getNextStartedActivity());
        assertNull(Screens.latestDialog());
    }

    private ShadowActivity.IntentForResult click(int button) {
        activity.findViewById(button).performClick();
        // startActivityForResult also lands in the plain started-activity queue, so that copy is
        // drained here and later getNextStartedActivity calls only see what the result starts.
        shadow.getNextStartedActivity();
        return shadow.getNextStartedActivityForResult();
    }

    private void assertPhotoOpened() {
        Bitmap photo = FirstActivity.photoBitmap;
        assertEquals(160, photo.getWidth());
        // Pixel (10, 10) lies in the dark left half and (150, 10) in the light right half, so the
        // photo was decoded at full size and not mirrored.
        assertEquals(0xff3c3c3c, photo.getPixel(10, 10));
        assertEquals(0xffc8c8c8, photo.getPixel(150, 10));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(SketchActivity.class.getName(), next.getComponent().getClassName());
    }
}
