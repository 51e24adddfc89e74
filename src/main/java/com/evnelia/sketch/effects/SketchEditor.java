/*
 * Custom view for coloring over a converted photo: setOriginalImage scales the picture to the view
 * width, keeps a processed copy as the background and builds a white colorsheet plus a transparent
 * layer of the same size. Each touch stroke becomes a path with its own paint, kept in a short
 * list that onDraw replays onto the transparent layer over the colorsheet, with an optional frame
 * on top, before drawing background, tinted sketch and that layer at one scaled position. In zoom
 * mode, pinching scales and dragging pans the center instead of painting. setOriginalImage must
 * run before anything is drawn or painted, and several sizes are static, so every instance shares
 * them.
 */
package com.evnelia.sketch.effects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.image.sketcher.util.SketchEffect;

import java.util.ArrayList;

public class SketchEditor extends View {



    /**
     * Strokes still open to undo, oldest first; onDraw replays them every frame, and touch_start
     * keeps at most STACK_SIZE of them by baking the oldest into colorsheet.
     */
    private ArrayList<PathDraw> painted_paths = new ArrayList<PathDraw>();
    /**
     * Strokes taken off by onClickUndo, most recently undone last, so onClickRedo brings them back
     * in reverse order of undoing.
     */
    private ArrayList<PathDraw> undone_paths = new ArrayList<PathDraw>();

    private Paint basePaint;
    /**
     * Size of the scaled image, set by setOriginalImage; frames, backgrounds and the transparent
     * layer are all made at this size.
     */
    static int img_width, img_height;
    Bitmap sketch;
    private Canvas mCanvas;
    /**
     * Last accepted stroke point, in image coordinates rather than screen coordinates.
     */
    private float mX, mY;
    static int filtercolor;
    /**
     * init reads these to place the first center, so they must hold the parent size before the
     * view is built, or the center starts at 0,0.
     */
    static int parentWidth, parentHeight;
    /**
     * With 3, a fourth stroke bakes the first into colorsheet, so undo reaches back through at
     * most the three latest strokes.
     */
    public static final int STACK_SIZE = 3;
    int brushSize = 10;
    int currentColor = Color.BLACK;
    /**
     * Read by touch_start: 2 gives a SOLID blur, 3 dashes, 4 a NORMAL blur, 5 an OUTER blur; any
     * other value draws a plain stroke.
     */
    public static int brushtype = 1;
    /**
     * Minimum move, in image pixels, before touch_move adds a segment; smaller jitter is dropped.
     */
    float TOUCH_TOLERANCE = 4;
    Paint bwPaint;
    boolean erase;
    Bitmap background, colorsheet, bwImage, white_sheet, frame;
    private Bitmap orignalImage;
    int color;
    private Path mPath;
    boolean preview = true, zoom;
    /**
     * Starts at 0.8; setOriginalImage resets it to 1, and pinching in zoom mode keeps it within
     * 0.5 to 2.
     */
    private float scaleFactor = .80f;
    private ScaleGestureDetector scaleGestureDetector;
    float centerX, centerY, drawX, drawY, prevX, prevY, preAngle;
    int opacity;
    Context mContext;
    Drawable themeDrawable;
    private Bitmap transparentLayer;
    Canvas transparentCanvas;
    ProgressDialog progressDialog;

    public SketchEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    void init(Context context) {

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        centerX = parentWidth / 2f;
        centerY = parentHeight / 2f;
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        mCanvas = new Canvas();
        zoom = false;
        opacity = 255;
        bwPaint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        bwPaint.setColorFilter(filter);
        filtercolor = Color.GRAY;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.scale(scaleFactor, scaleFactor, centerX, centerY); // scaling
        // In preview the image is centered on centerX, centerY; otherwise drawX and drawY keep
        // what setDrawX and setDrawY gave.
        if (preview) {
            drawX = centerX - img_width / 2f;
            drawY = centerY - img_height / 2f;
        }
        // Nothing is drawn until setOriginalImage has run, since it creates colorsheet, background
        // and transparentLayer together.
        if (transparentCanvas != null) // condition drawing canvas drawing
        // color_sheet as base and its
        // respective path's
        {

            transparentCanvas.save();
            // Clearing first stops the last frame from showing where colorsheet itself is
            // transparent, such as where an eraser stroke was baked into it.
            transparentCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            transparentCanvas.drawBitmap(colorsheet, 0, 0, null);
            // The layer is rebuilt every frame: cleared, colorsheet first, then every live path,
            // then the frame on top. This is why undo and redo only need to change the list and
            // invalidate.
            for (int i = 0; i < painted_paths.size(); i++) {
                transparentCanvas.drawPath(painted_paths.get(i).getPath(),
                        painted_paths.get(i).getPaint());
            }
            // Drawn after the strokes, so neither paint nor eraser strokes ever cover or cut the
            // frame.
            if (frame != null) {
                transparentCanvas.drawBitmap(frame, 0, 0, null);
                Log.d("check", "ondraw frame" + frame);
            } else {
                Log.d("check", "frame is null");
            }
            transparentCanvas.restore();
            // Order matters: background, then the tinted sketch, then the layer, whose transparent
            // pixels let the two below show.
            canvas.drawBitmap(background, drawX, drawY, null);
            if (sketch != null) {
                canvas.drawBitmap(sketch, drawX, drawY, null);
                Log.d("check", "sketch" + sketch);
            } else {
                Log.d("check", "sketch is null");
            }
            canvas.drawBitmap(transparentLayer, drawX, drawY, null); // draw over
            // croped
            // transparent
            // canvas to apply mask
        }

        canvas.restore();
    }

    /**
     * Keeps the aspect ratio with integer math: a 3000 by 4000 photo at parentWidth 1080 gives nh
     * = 4000 * 1080 / 3000 = 1440. parentWidth must already be set and the image width nonzero;
     * every bitmap the view draws is then sized from this result.
     */
    void setOriginalImage(Bitmap image) {
        // processing image to make it fit in canvas
        int nh = image.getHeight() * parentWidth / image.getWidth();
        orignalImage = Bitmap.createScaledBitmap(image, parentWidth, nh, true);
        img_width = orignalImage.getWidth();
        img_height = orignalImage.getHeight();
        scaleFactor = 1.0f;
        image = orignalImage;
        bwImage = SketchEffect.charcoal_sketch(image);
        background = bwImage;
        white_sheet = BitmapFactory.decodeResource(getResources(),
                R.drawable.white_sheet);
        colorsheet = Bitmap.createScaledBitmap(white_sheet, parentWidth, nh,
                true);
        Canvas clr = new Canvas(colorsheet);
        // Painted solid white, so the coloring base starts blank whatever the resource holds.
        clr.drawColor(Color.WHITE);

        // Same size as the image, so paths kept in image coordinates line up when the layer is
        // drawn at drawX, drawY.
        transparentLayer = Bitmap.createBitmap(img_width, img_height,
                Bitmap.Config.ARGB_8888);

        transparentCanvas = new Canvas(transparentLayer);
    }

    /**
     * Copies background, then draws the copy onto itself through a LightingColorFilter that
     * multiplies each channel by the matching channel of color; with Color.RED the green and blue
     * channels are multiplied by 0. background itself is left as it was.
     */
    private Bitmap applyColorFilter(int color) {

        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);

        // create a paint object
        Paint tempPaint = new Paint();

        // set a lightingfilter for the paint
        ColorFilter lighting = new LightingColorFilter(color, 1);
        tempPaint.setColorFilter(lighting);

        // draw the bitmap to the canvas using the lightingfilter paint
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, tempPaint);

        return bitmap;

    }

    public Bitmap getBackgroundImage() {
        return background;
    }

    public Bitmap getBwImage() {
        return bwImage;
    }

    public void setBwImage(Bitmap bwImage) {
        this.bwImage = bwImage;
    }

    /**
     * Requires setOriginalImage first, since createScaledBitmap rejects a zero size. sketch is not
     * rebuilt here, so setColorFilter must run again to tint the new background.
     */
    public void setBackGround(Bitmap bitback) {

        background = Bitmap.createScaledBitmap(bitback, img_width, img_height,
                true);

    }

    /**
     * Scaled to the image size so that, drawn at 0,0 on the layer, it covers the whole image; null
     * removes it.
     */
    public void setFrame(Bitmap myframe) {

        if (myframe == null) {
            frame = null;
        } else {

            frame = Bitmap.createScaledBitmap(myframe, img_width, img_height,
                    true);
            Log.d("check", "on set frame" + frame);
        }
        invalidate();

    }

    /**
     * Tests the image's on-screen rectangle, scaled about the center: centerX 540, img_width 1080
     * and scaleFactor 0.8 give x from 108 to 972. A hit also stores the point as the anchor
     * positionXY pans from.
     */
    public Boolean isImageTouch(float x, float y) {
        float leftx = centerX - (img_width * 0.5f * scaleFactor);
        float topy = centerY - (img_height * 0.5f * scaleFactor);
        float facew = img_width * scaleFactor;
        float faceh = img_height * scaleFactor;

        if ((x >= leftx) && (x <= (leftx + facew)) && (y >= topy)
                && (y <= topy + faceh)) {
            prevX = x;
            prevY = y;
            return true;
        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so pinches are tracked, though it only changes
        // the scale in zoom mode.
        scaleGestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Returning true on a hit claims the gesture so MOVE and UP follow; a touch
                // outside the image falls through to the default handling.
                if (isImageTouch(event.getX(), event.getY())) {
                    Log.d("Collage", "painted_paths..." + painted_paths.size());
                    if (!zoom) {
                        touch_start(event.getX(), event.getY());
                    }
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // One finger paints outside zoom mode; in zoom mode any move pans, and a
                // multi-finger move outside zoom only redraws.
                if (event.getPointerCount() < 2 && zoom == false) {
                    touch_move(event.getX(), event.getY());
                } else if (zoom) {
                    positionXY(event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:

                // Ends the stroke at its last accepted point; the path is already in
                // painted_paths, so the next onDraw shows it.
                if (!zoom) {
                    mPath.lineTo(mX, mY);
                    mCanvas.drawPath(mPath, basePaint);
                }
                invalidate();
                break;
        }

        return super.onTouchEvent(event);
    }

    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (zoom == true) {
                // Example: 1.8 times a detector factor of 1.25 gives 2.25, clamped to 2.0.
                scaleFactor *= detector.getScaleFactor();
                // Don't let the object get too small or too large.
                scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 2.0f));

                Log.d("check", "scalefactor "+scaleFactor+"");
                
                invalidate();
            }
            return true;
        }
    }

    /**
     * Moves the center by the finger's displacement since the last event, so the image follows the
     * drag. Each axis updates only while the new center stays strictly inside the parent size:
     * centerX 10 dragged left by 15 is refused.
     */
    private void positionXY(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float dx = prevX - x;
        float dy = prevY - y;

        prevX = x;
        prevY = y;

        float cX = centerX - dx, cY = centerY - dy;

        if (cX > 0 && cX < parentWidth)
            centerX = cX;
        if (cY > 0 && cY < parentHeight)
            centerY = cY;

    }

    @SuppressLint("InlinedApi")
    private void touch_start(float x, float y) {
        Log.d("Color", erase + " " + currentColor);

        mPath = new Path(); // create new path to draw
        final Paint paint_draw = new Paint();
        paint_draw.setStrokeWidth(brushSize);
        paint_draw.setAntiAlias(true);
        paint_draw.setDither(true);
        paint_draw.setStyle(Paint.Style.STROKE);
        paint_draw.setStrokeJoin(Paint.Join.ROUND);
        paint_draw.setStrokeCap(Paint.Cap.ROUND);
        if (erase == false) {

            // With a brush shape selected, the decoded image is tiled as a shader and tinted by
            // multiplying its channels with currentColor, plus a blur; brushtype and opacity are
            // not applied in this branch.
            if (SketchActivity.brushShapeSelected != null) {
                BitmapShader fillBMPshader;
                Bitmap fillBMP = BitmapFactory.decodeResource(
                        mContext.getResources(), SketchActivity.brushShapeSelected);

                ColorFilter lighting = new LightingColorFilter(currentColor, 1);
                paint_draw.setColorFilter(lighting);
                BlurMaskFilter blurmaskpaint = new BlurMaskFilter(12,
                        BlurMaskFilter.Blur.NORMAL);
                paint_draw.setMaskFilter(blurmaskpaint);

                fillBMPshader = new BitmapShader(fillBMP, Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT);
                paint_draw.setShader(fillBMPshader);

            } else {
                switch (brushtype) {
                    case 2:
                        BlurMaskFilter blurmaskpaint2 = new BlurMaskFilter(8,
                                BlurMaskFilter.Blur.SOLID);
                        paint_draw.setMaskFilter(blurmaskpaint2);
                        break;
                    case 3:
                        DashPathEffect dashpathpaint = new DashPathEffect(
                                new float[]{brushSize * 2, brushSize * 2,
                                        20.0f}, 0.0f);
                        paint_draw.setPathEffect(dashpathpaint);
                        break;
                    case 4:
                        BlurMaskFilter blurmaskpaint = new BlurMaskFilter(12,
                                BlurMaskFilter.Blur.NORMAL);
                        paint_draw.setMaskFilter(blurmaskpaint);
                        break;
                    case 5:
                        BlurMaskFilter blurmaskpaint1 = new BlurMaskFilter(8,
                                BlurMaskFilter.Blur.OUTER);
                        paint_draw.setMaskFilter(blurmaskpaint1);
                        break;
                }

                // setColor also sets alpha from the color, so setAlpha must follow it for the
                // opacity to hold.
                paint_draw.setColor(currentColor);
                paint_draw.setAlpha(getOpacity());

            }
        } else {
            switch (brushtype) {
                case 2:
                    BlurMaskFilter blurmaskpaint2 = new BlurMaskFilter(8,
                            BlurMaskFilter.Blur.SOLID);
                    paint_draw.setMaskFilter(blurmaskpaint2);
                    break;
                case 3:
                    DashPathEffect dashpathpaint = new DashPathEffect(
                            new float[]{brushSize * 2, brushSize * 2,
                                    20.0f}, 0.0f);
                    paint_draw.setPathEffect(dashpathpaint);
                    break;
                case 4:
                    BlurMaskFilter blurmaskpaint = new BlurMaskFilter(12,
                            BlurMaskFilter.Blur.NORMAL);
                    paint_draw.setMaskFilter(blurmaskpaint);
                    break;
                case 5:
                    BlurMaskFilter blurmaskpaint1 = new BlurMaskFilter(8,
                            BlurMaskFilter.Blur.OUTER);
                    paint_draw.setMaskFilter(blurmaskpaint1);
                    break;
            }
            // With a fully transparent source, SRC_OUT leaves zero alpha wherever the stroke
            // lands, so on the layer it cuts through colorsheet and earlier strokes and lets
            // background and sketch show.
            paint_draw.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            Log.d("color", "opacity is" + color);
            paint_draw.setColor(Color.TRANSPARENT); // eraser clears to transparent
        }

        // Example: with strokes A, B and C live, a new stroke D bakes A into colorsheet and leaves
        // B, C, D; A can no longer be undone.
        if (painted_paths.size() >= STACK_SIZE) {
            // merge lowest level of stack with color_chart
            Canvas color_chart = new Canvas(colorsheet);
            color_chart.drawPath(painted_paths.get(0).getPath(),
                    painted_paths.get(0).getPaint());
            painted_paths.remove(0); // remove 1st path
        }
        // The path is added before it has points; the moveTo below and later quadTo calls go to
        // the same mPath object handed to PathDraw.
        painted_paths.add(new PathDraw(mPath, paint_draw));
        Log.d("path", "path size" + painted_paths.size());

        mPath.reset();

        // Screen to image coordinates, the inverse of onDraw's scaling about the center: centerX
        // 540, img_width 1080 and scaleFactor 0.5 give drawx 270, so a touch at x 370 maps to 200.
        float drawx = centerX - (img_width * 0.5f * scaleFactor);
        float drawy = centerY - (img_height * 0.5f * scaleFactor);
        float pathX = (x - drawx) / scaleFactor;
        float pathY = (y - drawy) / scaleFactor;
        mPath.moveTo(pathX, pathY);
        mX = pathX;
        mY = pathY;

    }

    /**
     * Used as a Paint alpha by later strokes, so 0 to 255; strokes already made keep theirs.
     */
    public void setOpacity(int op) {

        opacity = op;

        Log.d("tag", "set opacity :" + opacity);

    }

    public int getOpacity() {
        Log.d("tag", "get opacity :" + opacity);
        return opacity;

    }

    private void touch_move(float x, float y) {
        float drawx = centerX - (img_width * 0.5f * scaleFactor);
        float drawy = centerY - (img_height * 0.5f * scaleFactor);
        float pathX = (x - drawx) / scaleFactor;
        float pathY = (y - drawy) / scaleFactor;

        float dx = Math.abs(pathX - mX);
        float dy = Math.abs(pathY - mY);

        // A quadratic curve with the previous point as control and the midpoint as end smooths the
        // stroke: mX 100 and pathX 110 add a curve ending at 105, and mX becomes 110.
        if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
            mPath.quadTo(mX, mY, (pathX + mX) / 2, (pathY + mY) / 2);
            mX = pathX;
            mY = pathY;
        }
    }

    /**
     * The slider value, the width less its offset of 6, so that setBrushSize(getBrushSize())
     * keeps the width.
     */
    public int getBrushSize() {
        return brushSize - 6;
    }

    /**
     * Applies from the next stroke, since touch_start reads brushSize when it builds each paint;
     * progress 0 gives width 6.
     */
    public void setBrushSize(int progress) {
        brushSize = progress + 6 ;
    }

    /**
     * Only live strokes can be undone; those already baked into colorsheet stay, and onDraw
     * rebuilds the layer without the removed one.
     */
    public void onClickUndo() {

        Log.d("undo", "onClickUndo()");

        if (painted_paths.size() > 0) {
            undone_paths.add(painted_paths.remove(painted_paths.size() - 1));
            Log.d("path", "path size" + painted_paths.size());
            Log.d("path", "undonpath size" + undone_paths.size());

            invalidate();
        }

    }

    /**
     * Appends the most recently undone stroke at the end, so it draws over the other strokes
     * again.
     */
    public void onClickRedo() {
        Log.d("redo", "onClickRedo()");

        if (undone_paths.size() > 0) {
            painted_paths.add(undone_paths.remove(undone_paths.size() - 1));
            Log.d("path", "path size" + painted_paths.size());
            Log.d("path", "undonpath size" + undone_paths.size());

            invalidate();
        }
    }

    public boolean isErase() {
        return erase;
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }

    public int getCurrtentColor() {
        return currentColor;

    }

    public void setCurrtentColor(int currtentColor) {
        currentColor = currtentColor;

    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public boolean getZoom() {
        return this.zoom;
    }

    public void setDrawX(float drawX) {
        this.drawX = drawX;

    }

    public void setDrawY(float drawY) {
        this.drawY = drawY;

    }

    public void setPreview(boolean preview) {
        this.preview = preview;

    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * Keeps the color and rebuilds sketch from the current background; onDraw draws it over the
     * background.
     */
    public void setColorFilter(int color) {

        filtercolor = color;
        sketch = applyColorFilter(color);
        invalidate();
    }

    /**
     * A fresh sheet replaces colorsheet, so strokes baked into it go too; undone_paths is kept, so
     * redo can still bring strokes back.
     */
    public void onClickEraseAll() {
        painted_paths.clear();
        colorsheet = Bitmap.createScaledBitmap(white_sheet, parentWidth,
                img_height, true);

        invalidate();

    }

    public Bitmap getOrignalImage() {

        return orignalImage;

    }

}
