package com.evnelia.sketch.effects;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of the editor: the path that was drawn and the paint it is drawn with.
 */
public class PathDraw {

    private Path path;
    private Paint paint;

    public PathDraw(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
