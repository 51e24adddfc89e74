/*
 * Drives the sketch result screen under Robolectric with a fixed picture and checks what its
 * buttons do. Save writes a PNG into a folder on external storage, broadcasts a media scan and
 * shows a toast. Share saves first and then opens a chooser around a send intent for that file.
 * Start over and back finish the screen, and a rate dialog appears on some opens and saves until
 * the user rates. Storage is mounted for each test unless the test switches it to removed before
 * opening the screen, in which case no file is written and a toast explains why.
 */
package com.evnelia.sketch.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SketchResultTest {

    @Before
    public void mount() {
        // Runs before every test, so the two no-card tests must overwrite this state before they
        // call open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The static picture is set afresh for every test, and the save test compares the decoded
        // file against this same bitmap.
        SketchResult.resultImage = Screens.photo();
    }

    SketchResult open() {
        // setup takes the activity through its create, start and resume steps, so any dialog it
        // shows on opening already exists when open returns.
        SketchResult result = Robolectric.buildActivity(SketchResult.class).setup().get();
        Screens.idle();
        return result;
    }

    File saved(SketchResult result) {
        // Rebuilds the path the screen saves to: a Pencil Sketch folder under external storage,
        // with the name the activity holds in file_name.
        return new File(new File(Environment.getExternalStorageDirectory(), "Pencil Sketch"), result.file_name);
    }

    void click(SketchResult result, int id) {
        result.findViewById(id).performClick();
        Screens.idle();
    }

    @Test
    public void saveWritesThePictureAsPngAndAsksTheMediaScanner() {
        SketchResult result = open();
        click(result, R.id.save);

        Bitmap png = BitmapFactory.decodeFile(saved(result).getPath());
        // sameAs compares size, config and every pixel, so this only holds because PNG is
        // lossless.
        assertTrue(png.sameAs(SketchResult.resultImage));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("Pic Saved in Pencil Sketch", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutStorageAsksForACard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SketchResult result = open();
        click(result, R.id.save);

        assertFalse(saved(result).exists());
        assertEquals("Please insert SD Card", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesFirstThenSendsTheFile() {
        SketchResult result = open();
        click(result, R.id.share);

        // getNextStartedActivity returns the intent the activity started, here the chooser that
        // wraps the real send intent.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra must be the file Uri of the saved PNG, and the file must exist, which
        // shows the save ran before the send.
        assertEquals(Uri.fromFile(saved(result)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved(result).exists());
    }

    @Test
    public void shareThatCannotSaveSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SketchResult result = open();
        click(result, R.id.share);

        // With no card the failed save stops the share: no chooser is started and the toast begins
        // with Could not save.
        assertNull(shadowOf(result).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not save"));
    }

    @Test
    public void startOverBackAndMoreApps() {
        SketchResult result = open();
        // More apps neither finishes the screen nor starts an activity here.
        click(result, R.id.moreApps);
        assertFalse(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
        click(result, R.id.startover);
        assertTrue(result.isFinishing());

        result = open();
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }

    @Test
    public void rateDialogOpensOnTheSecondResultAndCancelCloses() {
        // Within this test the first open shows no dialog and the second one shows the rate
        // dialog.
        open();
        assertNull(Screens.latestDialog());
        open();
        AlertDialog rate = (AlertDialog) Screens.latestDialog();
        assertTrue(rate.isShowing());
        // The negative button only closes the dialog.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(rate.isShowing());
    }

    @Test
    public void rateDialogAfterASaveOnOddCountsUntilTheUserRates() {
        SketchResult result = open();
        // On the first open a save brings up the rate dialog.
        click(result, R.id.save);
        AlertDialog rate = (AlertDialog) Screens.latestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();

        // Rating opens the store page for this package with ACTION_VIEW and also finishes the
        // screen.
        Intent market = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.evnelia.sketch.effects"), market.getData());
        assertTrue(result.isFinishing());

        // These two opens make three in this test. Dismissing whatever dialog is latest means a
        // showing dialog after the save could only come from the save, and none appears once the
        // user has rated.
        open();
        result = open();
        Screens.latestDialog().dismiss();
        click(result, R.id.save);
        assertFalse(Screens.latestDialog().isShowing());
    }
}
