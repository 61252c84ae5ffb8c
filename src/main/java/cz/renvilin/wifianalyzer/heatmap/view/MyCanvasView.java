/*
 * Custom view holding drawing state for the heat map screen: a weak link to the activity, reusable
 * paints and paths, canvas size, padding, scale and position values, most exposed through plain
 * getters and setters. onDraw restyles the paints and padding from the font_small dimension times
 * scaledSizeKoef, so a scale change shows on the next pass. prekreslitSafe throttles redraw
 * requests, and the text helpers measure strings with a given paint.
 */
package cz.renvilin.wifianalyzer.heatmap.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity;
import cz.renvilin.wifianalyzer.heatmap.R;

import java.lang.ref.WeakReference;

public class MyCanvasView extends View {

    // Weak reference so the view does not keep the activity alive
    private WeakReference<HeatMapActivity> mInstanceRef;
    /**
     * Set only by setHeatMapActivity and setMInstanceSet; onDraw does not read it.
     */
    private boolean mInstanceSet = false;

    // Reusable paints, configured in onDraw
    private final Paint paint = new Paint();
    private final Paint paintBg = new Paint();
    private final Paint paintLine = new Paint();
    private final Paint paintLineSelected = new Paint();
    private final Paint paintText = new Paint();
    private final Paint paintSignal = new Paint();

    private int xPosition = 0;
    private int yPosition = 0;

    /**
     * Initialized from font_small in the constructor; onDraw does not read it.
     */
    private int scaledSize = 10;
    /**
     * Multiplier on the font_small size; onDraw reads it on every pass.
     */
    private float scaledSizeKoef = 1f;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Overwritten by each onDraw pass with 30 percent of the scaled base size.
     */
    private int canvasPadding = 35;
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();
    private final Path mPath2 = new Path();
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Lets onDraw proceed even when no activity is held; set by setHeatMapActivity, markReady or
     * setReady.
     */
    private boolean isReady = false;

    // Throttling of invalidate() calls
    private long lastDrawTime = 0;
    private static final int MIN_DRAW_INTERVAL_MS = 50;

    public MyCanvasView(Context context) {
        this(context, null, 0);
    }

    public MyCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        // The view is not laid out yet, so both are 0 here; onSizeChanged supplies the real size.
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        scaledSize = getResources().getDimensionPixelSize(R.dimen.font_small);
    }

    /**
     * Stores the activity as a weak reference and marks the view ready.
     */
    public final void setHeatMapActivity(HeatMapActivity act) {
        mInstanceRef = new WeakReference<>(act);
        mInstanceSet = true;
        isReady = true;
    }

    /**
     * Throttled invalidate: redraws at most once per MIN_DRAW_INTERVAL_MS.
     */
    public final void prekreslitSafe() {
        long now = System.currentTimeMillis();
        // Strict comparison: with lastDrawTime 1000 a call at 1050 is dropped and one at 1051
        // redraws; dropped calls are not queued.
        if (now > lastDrawTime + MIN_DRAW_INTERVAL_MS) {
            invalidate();
            lastDrawTime = now;
        }
    }

    @Override
    public void onDraw(Canvas aCanvas) {
        // Returns early only when no live activity is held and the view was never marked ready;
        // once ready, drawing goes on even after the activity has been collected.
        if (mInstanceRef == null || mInstanceRef.get() == null) {
            if (!isReady) {
                return;
            }
        }

        // Truncated to whole pixels, e.g. font_small 30 and koef 1.25 give 37.5, stored as 37;
        // padding then becomes (int) 11.1 = 11.
        double basePixelSize = (int) (getResources().getDimensionPixelSize(R.dimen.font_small) * scaledSizeKoef);

        canvasPadding = (int) (0.3 * basePixelSize);

        // Base paint
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // With a base of 37 this is 27.75; the text paint below uses 0.9 of the base, 33.3.
        paint.setTextSize((float) (basePixelSize * 0.75));

        // Lines
        paintLine.setColor(0x44888888);
        paintLine.setStrokeWidth(3.0f);
        paintLine.setAntiAlias(true);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeCap(Paint.Cap.ROUND);

        // Selected lines
        paintLineSelected.setColor(0x44CC0000);
        paintLineSelected.setStrokeWidth(3.0f);
        paintLineSelected.setAntiAlias(true);
        paintLineSelected.setStyle(Paint.Style.STROKE);
        paintLineSelected.setStrokeCap(Paint.Cap.ROUND);

        // Text labels
        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintText.setTextSize((float) (basePixelSize * 0.9));
        paintText.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Keeps the laid-out size cached for getCanvasWidth and getCanvasHeight; setCanvasWidth
        // and setCanvasHeight can override it until the next size change.
        canvasWidth = w;
        canvasHeight = h;
    }

    // getters & setters

    public final int getCanvasHeight() {
        return canvasHeight;
    }

    public final int getCanvasPadding() {
        return canvasPadding;
    }

    public final int getCanvasWidth() {
        return canvasWidth;
    }

    public final long getLastDrawTime() {
        return lastDrawTime;
    }

    public final WeakReference<HeatMapActivity> getMInstanceRef() {
        return mInstanceRef;
    }

    public final boolean getMInstanceSet() {
        return mInstanceSet;
    }

    public final Path getMPath() {
        return mPath;
    }

    public final Path getMPath2() {
        return mPath2;
    }

    public final RectF getMRect() {
        return mRect;
    }

    /**
     * Paint getters hand out the shared instances, and onDraw resets their style, color and size
     * on every pass.
     */
    public final Paint getPaint() {
        return paint;
    }

    public final Paint getPaintBg() {
        return paintBg;
    }

    public final Paint getPaintLine() {
        return paintLine;
    }

    public final Paint getPaintLineSelected() {
        return paintLineSelected;
    }

    public final Paint getPaintSignal() {
        return paintSignal;
    }

    public final Paint getPaintText() {
        return paintText;
    }

    public final int getScaledSize() {
        return scaledSize;
    }

    public final float getScaledSizeKoef() {
        return scaledSizeKoef;
    }

    public final int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Returns the string resource with the given name, or the name itself when there is none.
     */
    public final String getStringResourceByName(String aString) {
        try {
            String packageName = getContext().getPackageName();
            // getIdentifier returns 0 when no string resource has this name, which leads to
            // returning the name unchanged; any exception does the same.
            int identifier = getResources().getIdentifier(aString, "string", packageName);
            if (identifier != 0) {
                return getContext().getString(identifier);
            }
        } catch (Exception e) {
            // fall back to the name
        }
        return aString;
    }

    public final int getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Since height is bottom minus top, this equals 2 * bottom - top; e.g. bounds top -20 and
        // bottom 5 give 25 + 5 = 30, counting the descent below the baseline once more.
        return rect.height() + rect.bottom;
    }

    public final int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Width plus left equals right, the far edge measured from the drawing origin; e.g. left 2
        // and right 50 give 48 + 2 = 50.
        return rect.width() + rect.left;
    }

    public final int getXPosition() {
        return xPosition;
    }

    public final int getYPosition() {
        return yPosition;
    }

    public final boolean isReady() {
        return isReady;
    }

    /**
     * Allows onDraw to run without an activity reference; mInstanceSet stays unchanged.
     */
    public final void markReady() {
        isReady = true;
    }

    public final void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public final void setCanvasPadding(int canvasPadding) {
        this.canvasPadding = canvasPadding;
    }

    public final void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public final void setLastDrawTime(long lastDrawTime) {
        this.lastDrawTime = lastDrawTime;
    }

    public final void setMInstanceRef(WeakReference<HeatMapActivity> mInstanceRef) {
        // Replaces only the reference; isReady and mInstanceSet keep their values, unlike
        // setHeatMapActivity.
        this.mInstanceRef = mInstanceRef;
    }

    public final void setMInstanceSet(boolean mInstanceSet) {
        this.mInstanceSet = mInstanceSet;
    }

    public final void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public final void setScaledSize(int scaledSize) {
        this.scaledSize = scaledSize;
    }

    public final void setScaledSizeKoef(float scaledSizeKoef) {
        // The new factor is applied on the next onDraw pass, e.g. after prekreslitSafe.
        this.scaledSizeKoef = scaledSizeKoef;
    }

    public final void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public final void setXPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public final void setYPosition(int yPosition) {
        this.yPosition = yPosition;
    }
}
