/*
 * Draws a five-pointed star sized to its bounds, either filled or outlined in one fixed color.
 * draw rebuilds the path on every call from the current bounds, so it follows size changes, and
 * reuses one Paint and one Path per instance. Alpha given to setAlpha is stored and multiplied
 * into the color's own alpha at draw time.
 */
package cz.renvilin.wifianalyzer.ui.recommendation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class StarDrawable extends Drawable {

    private final Path path;
    private final int color;
    private final boolean filled;
    private final Paint paint;
    /**
     * Starts opaque; 255 leaves the color's own alpha unchanged.
     */
    private int alpha = 255;

    public StarDrawable(int color, boolean filled) {
        this.color = color;
        this.filled = filled;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        // The outer radius is 90% of the smaller center coordinate and the inner radius is 40% of
        // that: bounds 0,0 to 70,70 give center 35, outer 31.5 and inner 12.6.
        float outer = Math.min(cx, cy) * 0.9f;
        float inner = outer * 0.4f;

        this.path.reset();
        // Ten vertices 36° apart, starting straight up at -90°. Even ones sit on the outer radius
        // and odd ones on the inner, which gives five points.
        for (int i = 0; i < 10; i++) {
            float r = (i % 2 == 0) ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = cx + (float)(r * Math.cos(angle));
            float y = cy + (float)(r * Math.sin(angle));
            if (i == 0) {
                this.path.moveTo(x, y);
            } else {
                this.path.lineTo(x, y);
            }
        }
        this.path.close();

        if (filled) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.color);
        } else {
            this.paint.setStyle(Paint.Style.STROKE);
            // The stroke width is a fixed 1.5 px and is not scaled by density.
            this.paint.setStrokeWidth(1.5f);
            this.paint.setColor(this.color);
        }
        // setColor above resets the alpha, so the one given to setAlpha is applied after it.
        this.paint.setAlpha(Color.alpha(this.color) * this.alpha / 255);
        // An opaque color with setAlpha(128) paints at 255 * 128 / 255 = 128; the integer division
        // truncates.
        canvas.drawPath(this.path, this.paint);
    }
}
