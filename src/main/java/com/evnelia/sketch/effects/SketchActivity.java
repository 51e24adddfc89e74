/*
 * Loads a photo into a SketchEditor view and drives the editor from a toolbar of drawing, effect,
 * frame and save controls. The photo arrives through the static FirstActivity.photoBitmap.
 * onCreate hands it to the editor on a background AsyncTask and clears that field afterwards.
 * Every toolbar button goes through one shared click listener that forwards to editor methods.
 * Effects run on another AsyncTask that feeds the editor's original image through showEffect and
 * sets the result as the editor background. Saving renders the editor at scale 1 and origin 0 into
 * a bitmap of SketchEditor.img_width by img_height, stores it in the static
 * SketchResult.resultImage, starts SketchResult and finishes this screen.
 */
package com.evnelia.sketch.effects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.chiralcode.colorpicker.ColorPickerDialog;
import com.chiralcode.colorpicker.ColorPickerDialog.OnColorSelectedListener;
import com.image.sketcher.util.Effect;
import com.image.sketcher.util.SketchEffect;

public class SketchActivity extends Activity {

    /**
     * The custom drawing view that every handler below forwards to; it is found in onCreate before
     * any listener can fire.
     */
    SketchEditor sketchEditor;
    ImageButton brush, addEffects, adjustImg, effect, shades, frames;
    Gallery gallery_frames, gallery_effect;
    View view_gallery;
    LinearLayout effectbutton;
    ProgressDialog progressDialog;
    Bitmap texture_Bitmap;
    Bitmap filter_Bitmap;
    SeekBar brushsize;
    LinearLayout brush_progress;
    Dialog dialog_brush;
    Button btn_camera, btn_gallery;
    /**
     * Holds the drawable resource id of the chosen sticker or pencil image, or null after a plain
     * brush type is picked. Both the sticker and pencil choices pair it with brushtype 4.
     */
    static Integer brushShapeSelected; //--for selecting brush shape
    /**
     * Id passed to showDialog by the edit_brush button and matched in onCreateDialog.
     */
    final int dialog_id = 0;
    /**
     * Option code passed to showOption once the photo has loaded.
     */
    final int SHOW_PAINT_OPTION = 1;
    /**
     * Set true only in the addeffects case and false only in galleryhide. Callers test it before
     * calling galleryhide, which guarantees effectbutton has already been looked up.
     */
    Boolean is_gallery_visible = false;
    SketchResult sketchResult;
    public static final int selected_Effect = 0;

    /**
     * Full-size frame images, indexed by frame-gallery position minus one because position 0 there
     * is the remove-frame thumbnail. For example, tapping position 3 loads frame3.
     */
    final Integer[] frame_array = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6,
            R.drawable.frame7, R.drawable.frame8, R.drawable.frame9,
            R.drawable.frame10, R.drawable.frame11, R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16};

    /**
     * Stores the display size on SketchEditor's statics before inflating the layout, starts the
     * photo load when one was handed over, and wires the seek bar and toolbar buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * Request Style of Window*
         */
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // The window feature requested just above has to precede setContentView, which comes after
        // this call.
        super.onCreate(savedInstanceState);

        // Whole-display width and height in pixels go into SketchEditor's static fields before the
        // layout creates the editor. parentWidth also sets the initial brush size below.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay();
        SketchEditor.parentWidth = display.getWidth();
        SketchEditor.parentHeight = display.getHeight();
        /* Set the Content View of Screen. */
        setContentView(R.layout.sketch_editor);

        // The layout must declare a SketchEditor under this id, otherwise the cast fails.
        sketchEditor = (SketchEditor) this.findViewById(R.id.collegeEditor);
        sketchEditor.setBackgroundResource(R.drawable.background0);
        /* If Received Any Image form 1st Activity *For Sketch Editor* */
        if (FirstActivity.photoBitmap != null) {
            /* Async In Background Set data to sketch editor */
            AsyncTask<Integer, Void, Integer> task = new AsyncTask<Integer, Void, Integer>() {
                // Shown in onPreExecute and dismissed in onPostExecute, and both run on the UI
                // thread.
                ProgressDialog mProgressDialog;

                /**
                 * * Before loading *
                 */
                @Override
                protected void onPreExecute() {
                    Log.i("test", ".onPreExecute() \ufffd start");
                    mProgressDialog = ProgressDialog.show(SketchActivity.this,
                            "", "Loading....");
                    // Hidden while loading, so nothing draws or touches the editor's state as the
                    // background thread sets it.
                    sketchEditor.setVisibility(View.INVISIBLE);
                }

                // Loads the photo, starts in erase mode and sets the brush to one thirty-second of
                // the screen width. For example, 1080 px × 0.03125 = 33.75, which the int cast
                // truncates to 33.
                @Override
                protected Integer doInBackground(Integer... params) {
                    sketchEditor.setOriginalImage(FirstActivity.photoBitmap);
                    sketchEditor.setErase(true);
                    sketchEditor.setBrushSize((int) (SketchEditor.parentWidth * 0.03125f));
                    return 1;
                }

                /**
                 * * Displayed after loading *
                 */
                @Override
                protected void onPostExecute(Integer result) {
                    Log.i("test", ".onPostExecute() \ufffd start " + result);
                    // doInBackground always returns 1, so this branch runs after every load.
                    // Clearing the static handoff stops the photo from being reused and drops that
                    // reference; System.gc only asks for a collection.
                    if (result != null) {
                        sketchEditor.invalidate();
                        // The paint and setting bars are revealed only after the image is in the
                        // editor.
                        showOption(SHOW_PAINT_OPTION);
                        /*Set The Original Photo to Null*/
                        FirstActivity.photoBitmap = null;
                        System.gc();
                    }
                    // The editor becomes visible again and the dialog is dismissed whether or not
                    // the branch above ran.
                    sketchEditor.setVisibility(View.VISIBLE);
                    mProgressDialog.dismiss();
                }
            };
            /* Start the task */
            task.execute(1);
            // Runs at once, before the task finishes; the redraw of the loaded image happens in
            // onPostExecute.
            sketchEditor.invalidate();
        } else {
            // With no photo no task is started, so showOption is never called and the editor keeps
            // its background resource.
            Log.d("test", "image received null");
        }

        gallery_frames = (Gallery) findViewById(R.id.gal_frames);
        gallery_effect = (Gallery) findViewById(R.id.gal_effects);
        view_gallery = findViewById(R.id.gal_layout);

        /**
         * * Declared Seekbar **
         */
        brush_progress = (LinearLayout) findViewById(R.id.brush_size_prog);
        // The seek bar's progress goes to the editor unchanged as the brush size, so the maximum
        // set in the layout caps the size.
        brushsize = (SeekBar) findViewById(R.id.brushsize);
        brushsize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                sketchEditor.setBrushSize(progress);

            }
        });

        /**
         * * Declaration of Painting Option ImageButtons
         */

        ImageButton redo = (ImageButton) findViewById(R.id.redo);
        ImageButton undo = (ImageButton) findViewById(R.id.undo);
        brush = (ImageButton) findViewById(R.id.brush);
        ImageButton color = (ImageButton) findViewById(R.id.color);
        ImageButton sketch = (ImageButton) findViewById(R.id.sketch);
        addEffects = (ImageButton) findViewById(R.id.addeffects);
        effect = (ImageButton) findViewById(R.id.effects);
        shades = (ImageButton) findViewById(R.id.shades);
        frames = (ImageButton) findViewById(R.id.frames);
        ImageButton help = (ImageButton) findViewById(R.id.help);
        ImageButton eraseall = (ImageButton) findViewById(R.id.eraseall);
        adjustImg = (ImageButton) findViewById(R.id.zoom);
        ImageButton edit_brush = (ImageButton) findViewById(R.id.edit_brush);
        ImageButton save = (ImageButton) findViewById(R.id.save);

        /**
         * * On Click Listners of Painting Option ImageButtons
         */
        redo.setOnClickListener(clickListener);
        // One listener dispatches on view id. onClickEffects, onClickFrame, onClickShades and
        // onClickBackbtn are not registered here; they are public methods taking a View, the
        // signature used by android:onClick layout attributes.
        undo.setOnClickListener(clickListener);
        brush.setOnClickListener(clickListener);
        addEffects.setOnClickListener(clickListener);
        color.setOnClickListener(clickListener);
        sketch.setOnClickListener(clickListener);
        help.setOnClickListener(clickListener);
        eraseall.setOnClickListener(clickListener);
        adjustImg.setOnClickListener(clickListener);
        edit_brush.setOnClickListener(clickListener);
        save.setOnClickListener(clickListener);
    }

    /*****
     * Gallery Option Page Hide *
     *******/
    void galleryhide() {
        // Reverses what the addeffects case shows and switches that button's background back off.
        is_gallery_visible = false;
        view_gallery.setVisibility(View.INVISIBLE);
        effectbutton.setVisibility(View.INVISIBLE);
        addEffects.setBackgroundResource(R.drawable.button_off);
    }

    /*****
     * On Click Event of Option Buttons *
     *******/
    View.OnClickListener clickListener = new View.OnClickListener() {

        // Every case except addeffects first closes the effects panel if it is open.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    /**
                     * Render the editor content and pass it to the result screen *
                     */
                    if (is_gallery_visible)
                        galleryhide();
                    new AlertDialog.Builder(SketchActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Clear")
                            .setMessage("Do you want to save this image.?")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            // The output bitmap matches the image size, not the
                                            // screen size. Resetting scale, preview and draw
                                            // offsets makes the editor paint at full size from the
                                            // top-left. The editor's zoom and pan are left
                                            // changed, but the activity finishes right after.
                                            // ARGB_8888 takes 4 bytes per pixel, so 1000×800 needs
                                            // 3,200,000 bytes.
                                            Bitmap resultImage = Bitmap.createBitmap(SketchEditor.img_width,
                                                    SketchEditor.img_height,
                                                    Config.ARGB_8888);
                                            Canvas c = new Canvas(resultImage);
                                            sketchEditor.setScaleFactor(1.0f);
                                            sketchEditor.setPreview(false);
                                            sketchEditor.setDrawX(0.0f);
                                            sketchEditor.setDrawY(0.0f);
                                            sketchEditor.draw(c);

                                            // The rendered image reaches the result screen through
                                            // a static field. finish removes this screen from the
                                            // back stack.
                                            SketchResult.resultImage = resultImage;
                                            startActivity(new Intent(SketchActivity.this, SketchResult.class));
                                            finish();

                                        }
                                    }).setNegativeButton("No", null).show();

                    break;
                case R.id.redo:
                    sketchEditor.onClickRedo();
                    if (is_gallery_visible)
                        galleryhide();
                    break;
                case R.id.undo:
                    /**
                     * Gallery Page is Visible, need to hide *
                     */
                    if (is_gallery_visible)
                        galleryhide();
                    sketchEditor.onClickUndo();
                    break;
                // Switches zoom and the eraser off and shows the size bar set to the current brush
                // size. setProgress clamps to the bar's maximum and reports any change through
                // onProgressChanged, so a brush larger than the maximum is written back at the
                // clamped value.
                case R.id.brush:
                    if (is_gallery_visible)
                        galleryhide();
                    brush.setBackgroundResource(R.drawable.button_on);
                    adjustImg.setBackgroundResource(R.drawable.button_off);
                    sketchEditor.setZoom(false);
                    brush_progress.setVisibility(View.VISIBLE);
                    brushsize.setProgress(sketchEditor.getBrushSize());
                    /*Disable Eraser*/
                    sketchEditor.setErase(false);
                    break;
                // The only place effectbutton is looked up and is_gallery_visible set true. The
                // effect, frame and shade galleries inside view_gallery are filled by the public
                // onClick methods.
                case R.id.addeffects:
                    /**
                     * Show the effects gallery *
                     */
                    is_gallery_visible = true;
                    addEffects.setBackgroundResource(R.drawable.button_on);
                    effectbutton = (LinearLayout) findViewById(R.id.effectbuttons);
                    effectbutton.setVisibility(View.VISIBLE);
                    view_gallery.setVisibility(View.VISIBLE);
                    break;

                // The picker opens on the editor's current color. The eraser is switched off right
                // away, before any color is chosen, even if the dialog is then cancelled.
                case R.id.color:
                    /**
                     * Gallery Page is Visible, need to hide *
                     */
                    if (is_gallery_visible)
                        galleryhide();

                    ColorPickerDialog dialog = new ColorPickerDialog(SketchActivity.this,
                            sketchEditor.getCurrtentColor(), new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int color) {
                            sketchEditor.setCurrtentColor(color);
                        }
                    });
                    dialog.show();
                    /*Disable Eraser*/
                    sketchEditor.setErase(false);
                    break;
                // Returns to erase mode, the same mode the onCreate loader starts in, and shows
                // the size bar synced as in the brush case.
                case R.id.sketch:
                    /**
                     * Gallery Page is Visible, need to hide *
                     */
                    if (is_gallery_visible)
                        galleryhide();
                    sketchEditor.setErase(true);
                    brush_progress.setVisibility(View.VISIBLE);
                    brushsize.setProgress(sketchEditor.getBrushSize());
                    break;
                case R.id.help:
                    /**
                     * Gallery Page is Visible, need to hide *
                     */
                    if (is_gallery_visible)
                        galleryhide();
                    Help_Sketch hd = new Help_Sketch(SketchActivity.this);
                    hd.show();
                    break;
                case R.id.eraseall:
                    /**
                     * Gallery Page is Visible, need to hide *
                     */
                    if (is_gallery_visible)
                        galleryhide();
                    // Erasing everything needs confirmation; "No" has a null listener and only
                    // dismisses the dialog.
                    new AlertDialog.Builder(SketchActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Clear")
                            .setMessage("Do you want to erase all drawing.?")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            sketchEditor.onClickEraseAll();
                                        }
                                    }).setNegativeButton("No", null).show();

                    break;
                case R.id.zoom:
                    /**
                     * Gallery Page is Visible, need to hide *
                     */
                    if (is_gallery_visible)
                        galleryhide();
                    // Toggles zoom and swaps the two button backgrounds, so brush and zoom are
                    // never shown on together.
                    if (!sketchEditor.getZoom()) {
                        brush.setBackgroundResource(R.drawable.button_off);
                        adjustImg.setBackgroundResource(R.drawable.button_on);
                        sketchEditor.setZoom(true);
                    } else {
                        brush.setBackgroundResource(R.drawable.button_on);
                        adjustImg.setBackgroundResource(R.drawable.button_off);
                        sketchEditor.setZoom(false);
                    }
                    break;
                case R.id.edit_brush:
                    /**
                     * Gallery Page is Visible, need to hide *
                     */
                    if (is_gallery_visible)
                        galleryhide();
                    // A managed dialog: the Activity calls onCreateDialog only the first time and
                    // shows the same Dialog instance afterwards.
                    showDialog(dialog_id);
                    break;
            }
        }
    };

    /*****
     * Applies the selected effect to the photo
     *******/
    Bitmap showEffect(Bitmap photo, int effect) {
        // A null photo yields a null result, which onPostExecute skips.
        if (photo == null) {
            Log.e("test", "Select the Photo First");
            photo = null;
        } else {
            // The effect number is the thumbnail position in onClickEffects, 0 to 18. Case 0
            // returns the photo unchanged. Cases 1 and 6 make the same call, and so do 7 and 8.
            // Any number outside 0–18 returns null.
            switch (effect) {
                case 0:
                    break;
                case 1:
                    photo = SketchEffect.color_pencil(this, photo);
                    break;
                case 2:
                    photo = SketchEffect.sketch2(this, photo);
                    break;
                case 3:
                    photo = SketchEffect.cartoon(photo);
                    break;
                case 4:
                    photo = SketchEffect.charcoal(photo);
                    break;
                case 5:
                    photo = SketchEffect.fine_sketch(photo);
                    break;
                case 6:
                    photo = SketchEffect.color_pencil(this, photo);
                    break;
                case 7:
                    photo = Effect.posterize(photo, 6);
                    break;
                case 8:
                    photo = Effect.posterize(photo, 6);
                    break;
                case 9:
                    photo = SketchEffect.sketch3(this, photo);
                    break;
                case 10:
                    photo = SketchEffect.old_pic(this, photo);
                    break;
                case 11:
                    photo = SketchEffect.darkpencil(photo);
                    break;
                case 12:
                    photo = SketchEffect.smudge_stick(photo);
                    break;
                case 13:
                    // The texture is stretched to the photo's exact size so the two bitmaps line
                    // up pixel for pixel when combined.
                    Bitmap texture = BitmapFactory.decodeResource(getResources(), R.drawable.txt4);
                    texture = Bitmap.createScaledBitmap(texture, photo.getWidth(), photo.getHeight(), true);
                    photo = SketchEffect.iron_sketch(photo, texture);
                    break;
                case 14:
                    photo = SketchEffect.cartoon2(this, photo);
                    break;
                case 15:
                    photo = SketchEffect.dark_sketch(photo);
                    break;
                case 16:
                    photo = SketchEffect.color_line(photo);
                    break;
                case 17:
                    // Same stretching as case 13, here for a different texture passed to
                    // colorpaper.
                    Bitmap txt = BitmapFactory.decodeResource(getResources(), R.drawable.texture_15);
                    photo = SketchEffect.colorpaper(photo, Bitmap.createScaledBitmap(txt, photo.getWidth(), photo.getHeight(), true));
                    break;
                case 18:
                    photo = SketchEffect.charcoal_sketch(photo);
                    break;
                default:
                    photo = null;
                    break;
            }
        }
        return photo;
    }

    /*****
     * Effects Gallery Thumbnail and Click Event
     *******/
    public void onClickEffects(View v) {
        // Order must match showEffect's case numbers: 19 thumbnails for cases 0 to 18. For
        // example, index 13 is irondraw, which reaches iron_sketch.
        final Integer[] effects = {R.drawable.original,
                R.drawable.colorpencil,
                R.drawable.sketch2,
                R.drawable.cartoon,
                R.drawable.charcoal,
                R.drawable.finesketchl,
                R.drawable.colorsketch,
                R.drawable.posterize,
                R.drawable.watercolor,
                R.drawable.sketch3,
                R.drawable.oldpic,
                R.drawable.darkpencil,
                R.drawable.smudgestick,
                R.drawable.irondraw,
                R.drawable.cartoon2,
                R.drawable.darksketch,
                R.drawable.colorline,
                R.drawable.colorpaper,
                R.drawable.charcoalsketch,
        };
        // Marks the effects tab as pressed and the other two as not, then shows only the effects
        // gallery.
        shades.setBackgroundResource(R.drawable.button_unclick1);
        frames.setBackgroundResource(R.drawable.button_unclick1);
        effect.setBackgroundResource(R.drawable.button_click1);
        gallery_frames.setVisibility(View.INVISIBLE);
        gallery_effect.setVisibility(View.VISIBLE);
        // The adapter and listener are rebuilt on every call to this method.
        gallery_effect.setAdapter(new GalleryImageAdapter(this, effects));
        gallery_effect.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                /* Effects Thread Type by Async Task */
                AsyncTask<Integer, Void, Bitmap> task = new AsyncTask<Integer, Void, Bitmap>() {

                    // Created per tap, so overlapping effect runs each have their own progress
                    // dialog.
                    ProgressDialog mProgressDialog;

                    /**
                     * * Before loading *
                     */
                    @Override
                    protected void onPreExecute() {
                        Log.i("test", ".onPreExecute() \ufffd start");
                        mProgressDialog = ProgressDialog.show(SketchActivity.this,
                                "", "Sketching......");

                    }

                    /**
                     * * In Background *
                     */
                    @Override
                    protected Bitmap doInBackground(Integer... params) {
                        // Raises the worker thread's priority; under Android's scheme, more
                        // negative values are more urgent.
                        android.os.Process
                                .setThreadPriority(-12);
                        Log.i("test", ".doInBackground() \ufffd start " + params[0]);
                        // The tapped position is the effect number. For example, the fourth
                        // thumbnail sends 3, which is the cartoon case. The input is the editor's
                        // getOrignalImage bitmap, not the background set by an earlier effect.
                        return showEffect(sketchEditor.getOrignalImage(),
                                params[0]);
                    }

                    /**
                     * * Displayed after loading *
                     */
                    @Override
                    protected void onPostExecute(Bitmap result) {
                        Log.i("test", ".onPostExecute() \ufffd start " + result);
                        // A null result (no photo, or an unknown position) leaves the editor as it
                        // was, but the progress dialog is still dismissed.
                        if (result != null) {
                            sketchEditor.setBackGround(result);
                            // Reapplies the editor's stored filtercolor after the background is
                            // swapped.
                            sketchEditor.setColorFilter(sketchEditor.filtercolor);
                            sketchEditor.invalidate();
                        }
                        mProgressDialog.dismiss();
                    }
                };
                /* Start the task */
                task.execute(position);
            }
        });
    }

    /***
     * Frame Gallery Thumbnail and Click Event
     *****/
    public void onClickFrame(View v) {
        // Position 0 removes the frame. Every other position maps to frame_array at position minus
        // one.
        Integer[] frameThumbIds =
                {R.drawable.removeframe, R.drawable.framethumb1, R.drawable.framethumb2, R.drawable.framethumb3,
                        R.drawable.framethumb4, R.drawable.framethumb5, R.drawable.framethumb6, R.drawable.framethumb7,
                        R.drawable.framethumb8, R.drawable.framethumb9, R.drawable.framethumb10, R.drawable.framethumb11,
                        R.drawable.framethumb12, R.drawable.framethumb13, R.drawable.framethumb14, R.drawable.framethumb15};
        shades.setBackgroundResource(R.drawable.button_unclick1);
        frames.setBackgroundResource(R.drawable.button_click1);
        effect.setBackgroundResource(R.drawable.button_unclick1);
        gallery_frames.setVisibility(View.VISIBLE);
        gallery_effect.setVisibility(View.INVISIBLE);
        gallery_frames.setAdapter(new GalleryAdapter(this, frameThumbIds));
        gallery_frames.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Log.d("posotion", "frames " + position);

                // For example, position 5 decodes frame_array[4], frame5. It is scaled to
                // img_width × img_height, the same size the save path renders.
                if (position == 0) {
                    sketchEditor.setFrame(null);
                } else {
                    Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), frame_array[position - 1]);
                    myBitmap = Bitmap.createScaledBitmap(myBitmap, SketchEditor.img_width, SketchEditor.img_height, true);
                    sketchEditor.setFrame(myBitmap);
                }
            }
        });
    }

    /*****
     * Shades Gallery Thumbnail and Click Event
     *************/
    public void onClickShades(View v) {
        // Hides only the frame gallery; the effects gallery keeps its visibility.
        gallery_frames.setVisibility(View.INVISIBLE);
        shades.setBackgroundResource(R.drawable.button_click1);
        frames.setBackgroundResource(R.drawable.button_unclick1);
        effect.setBackgroundResource(R.drawable.button_unclick1);

        // The picker starts from the brush color, but the chosen color goes to setColorFilter, not
        // to the brush color.
        ColorPickerDialog dialog = new ColorPickerDialog(this, sketchEditor.getCurrtentColor(),
                new ColorPickerDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int color) {
                        sketchEditor.setColorFilter(color);
                    }

                });
        dialog.show();
    }

    /**
     * Effect button Back Button Click Event *
     */
    public void onClickBackbtn(View v) {
        // Hides the effects panel without resetting is_gallery_visible, so the next toolbar click
        // still runs galleryhide.
        effectbutton.setVisibility(View.INVISIBLE);
        addEffects.setBackgroundResource(R.drawable.button_off);
        view_gallery.setVisibility(View.INVISIBLE);
    }

    /*****
     * Function For Showing Some Options at Start *
     *************/
    void showOption(int option) {
        // Only SHOW_PAINT_OPTION has an effect; any other value does nothing.
        switch (option) {
            case SHOW_PAINT_OPTION:
                LinearLayout paintOption = (LinearLayout) findViewById(R.id.paintoption);
                paintOption.setVisibility(View.VISIBLE);

                LinearLayout settingOption = (LinearLayout) findViewById(R.id.settingoption);
                settingOption.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * ******
     * Back Key Pressed Event *
     *******/
    @Override
    public void onBackPressed() {
        // Back asks for confirmation. "Yes" finishes this activity and returns to the one below it
        // in the task; "No" only dismisses the dialog.
        new AlertDialog.Builder(SketchActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Back")
                .setMessage("Do you want to start again with a new image.?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).setNegativeButton("No", null).show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the brush dialog for dialog_id. For any other id it returns whatever dialog_brush
        // already holds, which is null if nothing was built yet.
        switch (id) {
            case dialog_id:
                /***** Creating a Dialog *******/
                dialog_brush = new Dialog(SketchActivity.this);
                // Must precede setContentView, as with the activity's own window feature.
                dialog_brush.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_brush.setContentView(R.layout.brush_dialog);
                dialog_brush.setCanceledOnTouchOutside(true);
                dialog_brush.setCancelable(true);

                TextView texOpacity = (TextView) findViewById(R.id.textOpacity);
                TextView texBrushType = (TextView) findViewById(R.id.text_brushtype);
                TextView texPencil = (TextView) findViewById(R.id.text_pencil);
                TextView texSticker = (TextView) findViewById(R.id.textSticker);
                SeekBar opacityseekbar = (SeekBar) dialog_brush
                        .findViewById(R.id.opacity);
                // Opacity runs from 0 to 255 and starts at 255. The listener is attached after
                // setProgress, so building the dialog does not change the editor's opacity.
                opacityseekbar.setMax(255);
                opacityseekbar.setProgress(255);
                opacityseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        sketchEditor.setOpacity(progress);
                    }
                });


                // The chosen position plus one becomes brushtype 1 to 5. For example, b_glow at
                // position 1 gives 2. b_shadow gives 4, the same value the sticker and pencil
                // choices set, but with brushShapeSelected left null.
                final Integer[] brushType = {R.drawable.b_simple,
                        R.drawable.b_glow,
                        R.drawable.b_dotted,
                        R.drawable.b_shadow,
                        R.drawable.b_hollow};
                Gallery brushtype_gal = (Gallery) dialog_brush
                        .findViewById(R.id.gal_brushtype);
                brushtype_gal.setAdapter(new GalleryAdapter(SketchActivity.this, brushType));
                brushtype_gal.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        /*Set Null In Sticker Image On Select Brush Type */
                        brushShapeSelected = null;
                        sketchEditor.brushtype = position + 1;
                        dialog_brush.dismiss();
                    }
                });

                // Picking a sticker stores its drawable id in brushShapeSelected, turns off the
                // eraser, sets brushtype 4 and closes the dialog.
                final Integer[] brushSticker = {R.drawable.sticker1,
                        R.drawable.sticker2,
                        R.drawable.sticker3,
                        R.drawable.sticker4,
                        R.drawable.sticker5,
                        R.drawable.sticker6,
                        R.drawable.sticker7,
                        R.drawable.sticker8,
                        R.drawable.sticker9,
                        R.drawable.sticker10,

                        R.drawable.sticker11,
                        R.drawable.sticker12,
                        R.drawable.sticker13,
                        R.drawable.sticker14,
                        R.drawable.sticker15,
                        R.drawable.sticker16,
                        R.drawable.sticker17,
                        R.drawable.sticker18,
                        R.drawable.sticker19,
                        R.drawable.sticker20};
                Gallery brushShape_gal = (Gallery) dialog_brush
                        .findViewById(R.id.gal_brushShape);
                brushShape_gal.setAdapter(new GalleryAdapter(SketchActivity.this, brushSticker));
                brushShape_gal.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        brushShapeSelected = brushSticker[position];
                        sketchEditor.setErase(false);
                        sketchEditor.brushtype = 4;
                        dialog_brush.dismiss();
                    }
                });

                /*--Pencil Sketch drawing--*/
                final Integer[] sketchPencil = {R.drawable.b11,
                        R.drawable.b12,
                        R.drawable.b13,
                        R.drawable.b14,
                        R.drawable.b15,
                        R.drawable.b16,
                        R.drawable.b17,
                        R.drawable.b18,
                        R.drawable.b19,
                        R.drawable.b20,
                        R.drawable.b21,
                        R.drawable.b22,
                        R.drawable.b23};
                // Pencil images are handled exactly like stickers: their drawable id goes to
                // brushShapeSelected with brushtype 4.
                Gallery sketchPencil_gal = (Gallery) dialog_brush
                        .findViewById(R.id.gal_sketchpencle);
                sketchPencil_gal.setAdapter(new GalleryAdapter(SketchActivity.this, sketchPencil));
                sketchPencil_gal.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        brushShapeSelected = sketchPencil[position];

                        sketchEditor.setErase(false);
                        sketchEditor.brushtype = 4;
                        dialog_brush.dismiss();
                    }
                });

                break;
        }
        // For dialog_id this is the dialog built above, which the Activity keeps for later
        // showDialog calls.
        return dialog_brush;
    }
}
