/*
 * Robolectric tests of the sketch editor opened on Screens.photo. open makes AsyncTasks run
 * inline, resets the static brush shape, seeds FirstActivity.photoBitmap, builds SketchActivity
 * and idles. The helpers turn image coordinates into view coordinates through editor.drawX and
 * drawY, draw strokes, click and idle, confirm the latest AlertDialog and set colours through the
 * picker's first three SeekBars. Each test then checks the drawn picture or the editor's state
 * after a tool is used.
 */
package com.evnelia.sketch.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chiralcode.colorpicker.ColorPickerDialog;
import com.image.sketcher.util.SketchEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The editor, opened on Screens.photo(): its sketch is dark grey on the left half, white on the right. */
@RunWith(RobolectricTestRunner.class)
public class SketchActivityTest {

    /**
     * Colour the sketch shows where an erase stroke has uncovered it.
     */
    static final int SKETCH = 0xff4e4e4e;
    /**
     * Colour of the sheet that still covers the sketch.
     */
    static final int WHITE = 0xffffffff;

    SketchActivity activity;
    SketchEditor editor;

    @Before
    public void open() {
        // Background work of AsyncTasks then runs on the calling thread at once, so effects finish
        // before idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static, so a shape chosen in one test would otherwise carry into the next; choose reads
        // it back.
        SketchActivity.brushShapeSelected = null;
        // The editor reads its photo from this static field, and the load test checks that the
        // field is cleared after reading.
        FirstActivity.photoBitmap = Screens.photo();
        activity = Robolectric.buildActivity(SketchActivity.class).setup().get();
        Screens.idle();
        editor = activity.sketchEditor;
        // Draws the editor once up front, so the first test that reads drawX or drawY does so
        // after a draw.
        Screens.picture(editor);
    }

    /** The picture's pixel at (x, y) of the image. */
    int at(int x, int y) {
        // Each call renders a fresh picture; drawX and drawY are truncated to whole pixels.
        return Screens.picture(editor).getPixel((int) editor.drawX + x, (int) editor.drawY + y);
    }

    /** A stroke across the image's row y, from x 20 to 140. */
    void strokeRow(int y) {
        // x stays in view coordinates while y is shifted by drawY to land on the image's row y.
        Screens.stroke(editor, 20, editor.drawY + y, 140, editor.drawY + y);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    void confirm() {
        ((AlertDialog) Screens.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Picks red, green and blue in the colour picker that is open, and confirms. */
    void pickColour(int red, int green, int blue) {
        ColorPickerDialog picker = (ColorPickerDialog) Screens.latestDialog();
        List<SeekBar> bars = new ArrayList<>();
        collectBars(picker.getWindow().getDecorView(), bars);
        // The bars are taken in layout order as red, green and blue.
        bars.get(0).setProgress(red);
        bars.get(1).setProgress(green);
        bars.get(2).setProgress(blue);
        confirm();
    }

    /**
     * Depth-first over the children in order, so the bars come out in the order the layout holds
     * them.
     */
    static void collectBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    @Test
    public void loadFitsThePhotoToTheScreenAndShowsTheToolbars() {
        Bitmap photo = editor.getOrignalImage();
        assertEquals(SketchEditor.parentWidth, photo.getWidth());
        // The height keeps the 160:120 ratio; for example, a width of 480 gives 360.
        assertEquals(SketchEditor.parentWidth * 120 / 160, photo.getHeight());
        assertTrue(editor.getBackgroundImage().sameAs(SketchEffect.charcoal_sketch(photo)));
        // The sheet covers the sketch until a stroke uncovers it.
        assertEquals(WHITE, at(80, 60));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paintoption).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settingoption).getVisibility());
        assertNull(FirstActivity.photoBitmap);
    }

    @Test
    public void eraseStrokeRevealsTheSketchAsWideAsTheBrush() {
        // The default tool uncovers the sketch along row 40, while row 80 stays covered.
        strokeRow(40);
        assertEquals(SKETCH, at(80, 40));
        assertEquals(WHITE, at(80, 80));

        click(R.id.sketch);
        // The second click shows the size bar, which starts at parentWidth / 32.
        click(R.id.sketch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brush_size_prog).getVisibility());
        SeekBar size = activity.findViewById(R.id.brushsize);
        assertEquals(SketchEditor.parentWidth / 32, size.getProgress());
        size.setProgress(40);
        strokeRow(160);
        assertTrue(strokeWidth(40) < 20);
        // Setting size 40 makes the new stroke at least 44 pixels tall, while the first stroke
        // measured under 20.
        assertTrue(strokeWidth(160) >= 44);
    }

    int strokeWidth(int y) {
        int width = 0;
        // Counts the uncovered pixels of column 80 in a 61-pixel window centred on row y.
        for (int dy = -30; dy <= 30; dy++) {
            width += at(80, y + dy) == WHITE ? 0 : 1;
        }
        return width;
    }

    @Test
    public void brushDrawsInTheColourPicked() {
        click(R.id.brush);
        strokeRow(40);
        assertEquals(Color.BLACK, at(80, 40));

        click(R.id.color);
        pickColour(255, 0, 0);
        strokeRow(80);
        assertEquals(Color.RED, at(80, 80));
    }

    @Test
    public void brushDialogChoicesChangeTheNextStroke() {
        click(R.id.brush);
        click(R.id.edit_brush);
        Dialog dialog = Screens.latestDialog();
        ((SeekBar) dialog.findViewById(R.id.opacity)).setProgress(128);
        strokeRow(20);
        // Opacity 128 of black over white gives 255 * (1 - 128 / 255) = 127, that is 0x7f.
        assertEquals(0xff7f7f7f, at(80, 20));

        ((Gallery) dialog.findViewById(R.id.gal_brushtype)).performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        Screens.stroke(editor, 10, editor.drawY + 60, 310, editor.drawY + 60);
        int gaps = 0;
        for (int x = 10; x < 310; x++) {
            gaps += at(x, 60) == WHITE ? 1 : 0;
        }
        assertTrue(gaps > 30);

        assertEquals(R.drawable.sticker1, choose(R.id.gal_brushShape, 0, 100));
        assertEquals(R.drawable.b23, choose(R.id.gal_sketchpencle, 12, 168));
    }

    /** Picks the sticker or pencil at position, strokes row y and checks the stroke shows. */
    int choose(int gallery, int position, int y) {
        click(R.id.edit_brush);
        Gallery choices = Screens.latestDialog().findViewById(gallery);
        choices.performItemClick(null, position, position);
        Screens.stroke(editor, 10, editor.drawY + y, 310, editor.drawY + y);
        // The lowest red value along the row; below 128 shows that the stroke left a visible mark.
        int darkest = 255;
        for (int x = 10; x < 310; x++) {
            darkest = Math.min(darkest, Color.red(at(x, y)));
        }
        assertTrue(darkest < 128);
        // Either gallery choice sets brush type 4.
        assertEquals(4, SketchEditor.brushtype);
        return SketchActivity.brushShapeSelected;
    }

    @Test
    public void undoAndRedoTakeBackTheLastThreeStrokes() {
        // Strokes rows 20, 40, 60 and 80.
        for (int y = 20; y <= 80; y += 20) {
            strokeRow(y);
        }
        click(R.id.undo);
        assertEquals(WHITE, at(80, 80));
        click(R.id.redo);
        assertEquals(SKETCH, at(80, 80));

        // After the redo, four undos remove rows 80, 60 and 40, but row 20 stays, so the fourth
        // undo takes nothing back.
        for (int i = 0; i < 4; i++) {
            click(R.id.undo);
        }
        assertEquals(SKETCH, at(80, 20));
        assertEquals(WHITE, at(80, 40));
        assertEquals(WHITE, at(80, 60));
    }

    @Test
    public void eraseAllAfterConfirmBringsBackTheWhiteSheet() {
        for (int y = 20; y <= 80; y += 20) {
            strokeRow(y);
        }
        click(R.id.eraseall);
        confirm();
        assertEquals(WHITE, at(80, 20));
        assertEquals(WHITE, at(80, 80));
    }

    @Test
    public void zoomMovesAndScalesThePictureInsteadOfDrawing() {
        click(R.id.zoom);
        float centerX = editor.centerX;
        Screens.stroke(editor, 100, editor.drawY + 60, 130, editor.drawY + 60);
        // In zoom mode a 30-pixel drag moves the centre by 30 and draws nothing.
        assertEquals(centerX + 30, editor.centerX, 0.01);
        assertEquals(WHITE, at(80, 60));

        float y = editor.centerY;
        pinch(MotionEvent.ACTION_DOWN, 1, 200, y);
        // The second finger comes down as pointer index 1, encoded in the action's pointer-index
        // bits.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200, y);
        // Spreads of 220 to 300 against 200 keep the scale below 1.3, though 300 / 200 is 1.5; it
        // only ends above 1.2.
        for (int step = 1; step <= 5; step++) {
            pinch(MotionEvent.ACTION_MOVE, 2, 200 + 20 * step, y);
            assertTrue(editor.getScaleFactor() < 1.3f);
        }
        assertTrue(editor.getScaleFactor() > 1.2f);
        for (int step = 1; step <= 10; step++) {
            pinch(MotionEvent.ACTION_MOVE, 2, 300 + 40 * step, y);
        }
        // Spreads up to 700 leave the scale at exactly 2.0, its limit.
        assertEquals(2.0f, editor.getScaleFactor(), 0);

        // A second click leaves zoom mode, so the stroke draws and leaves the centre where it was.
        click(R.id.zoom);
        Bitmap before = Screens.picture(editor);
        centerX = editor.centerX;
        strokeRow(60);
        assertEquals(centerX, editor.centerX, 0);
        assertFalse(before.sameAs(Screens.picture(editor)));
    }

    /** Fingers at x0 - spread and x0 + spread on row y. */
    void pinch(int action, int fingers, float spread, float y) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            // The fingers sit symmetrically at centerX minus and plus spread / 2.
            points[i].x = editor.centerX + (i == 0 ? -spread : spread) / 2;
            points[i].y = y;
        }
        // Adding the spread keeps the timestamps rising even if the clock does not move, because
        // each step of a gesture uses a larger spread.
        long now = SystemClock.uptimeMillis() + (long) spread;
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void helpShowsTenRowsOfIconAndText() {
        click(R.id.help);
        ListView list = Screens.latestDialog().findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getCount());
        // A null convertView makes ButtonArrayAdapter inflate a fresh row for the last item.
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("Save or share image", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.item_image)).getDrawable() != null);
    }

    @Test
    public void eachEffectReplacesTheBackgroundAndBackHidesThePanel() {
        click(R.id.addeffects);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gal_layout).getVisibility());
        click(R.id.effects);
        Gallery effects = activity.findViewById(R.id.gal_effects);
        assertEquals(19, effects.getCount());
        Bitmap photo = editor.getOrignalImage();
        // Applies the effects from last to first; each must keep the photo's size, and only
        // position 0 leaves the photo unchanged.
        for (int position = 18; position >= 0; position--) {
            effects.performItemClick(null, position, position);
            Screens.idle();
            Bitmap background = editor.getBackgroundImage();
            assertEquals(photo.getWidth(), background.getWidth());
            assertEquals(photo.getHeight(), background.getHeight());
            assertEquals(position == 0, background.sameAs(photo));
            if (position == 18) {
                assertTrue(background.sameAs(SketchEffect.charcoal_sketch(photo)));
            } else if (position == 3) {
                assertTrue(background.sameAs(SketchEffect.cartoon(photo)));
            }
        }
        ((ViewGroup) activity.findViewById(R.id.effectbuttons)).getChildAt(3).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gal_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.effectbuttons).getVisibility());
    }

    @Test
    public void framesLayAFrameOverThePictureAndTheFirstRemovesIt() {
        click(R.id.addeffects);
        click(R.id.frames);
        Gallery frames = activity.findViewById(R.id.gal_frames);
        assertEquals(16, frames.getCount());
        frames.performItemClick(null, 1, 1);
        // The frame is scaled to the image size, so its corner pixel should match the picture's
        // corner.
        Bitmap frame = Bitmap.createScaledBitmap(
                android.graphics.BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame1),
                SketchEditor.img_width, SketchEditor.img_height, true);
        assertEquals(frame.getPixel(2, 2), at(2, 2));
        assertEquals(WHITE, at(80, 60));
        frames.performItemClick(null, 0, 0);
        assertEquals(WHITE, at(2, 2));
    }

    @Test
    public void shadesTintTheSketch() {
        strokeRow(40);
        click(R.id.addeffects);
        click(R.id.shades);
        pickColour(255, 0, 0);
        int tinted = at(80, 40);
        // Red shading on an uncovered part keeps red above 70 with green and blue near 0.
        assertTrue(Color.red(tinted) > 70 && Color.green(tinted) < 5 && Color.blue(tinted) < 5);
    }

    @Test
    public void saveAfterConfirmOpensTheResultWithThePicture() {
        strokeRow(40);
        click(R.id.save);
        confirm();
        assertEquals(SketchResult.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Bitmap result = SketchResult.resultImage;
        assertEquals(SketchEditor.img_width, result.getWidth());
        assertEquals(SketchEditor.img_height, result.getHeight());
        // The result is in image coordinates, so row 40 shows the sketch and row 80 the sheet.
        assertEquals(SKETCH, result.getPixel(80, 40));
        assertEquals(WHITE, result.getPixel(80, 80));
    }

    @Test
    public void backAfterConfirmClosesTheEditor() {
        activity.onBackPressed();
        // Back only asks first; the editor closes after the confirm.
        assertFalse(activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
    }
}
