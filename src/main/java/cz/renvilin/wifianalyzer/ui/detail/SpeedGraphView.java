/*
 * Draws a rolling bar chart of the newest 80 speed samples, each bar scaled against the largest
 * value in the window. addValue appends a sample, drops the oldest one past 80, recomputes the
 * maximum, and invalidates at most once per 200 ms of wall-clock time. A sample that arrives
 * inside that interval appears only after a later redraw, such as one from clear.
 */
package cz.renvilin.wifianalyzer.ui.detail;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Graf rychlosti.
 * Tenke svisle tycinky.
 * Invalidate max jednou za 200ms.
 */
public final class SpeedGraphView extends View {

    private final List<Long> values = new ArrayList<>();
    private final int maxValues = 80; // okno 80 bodu
    private long maxValue = 0;

    private final long minFrameInterval = 200; // invalidate max 1x za 200ms
    private long lastInvalidateTime = 0;

    private final Paint paintBar;
    private final Paint paintBarBright;

    public SpeedGraphView(Context context) {
        this(context, null);
    }

    public SpeedGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintBar = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBar.setColor(Color.parseColor("#1A4FC3F7"));
        paintBar.setStyle(Paint.Style.FILL);

        paintBarBright = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBarBright.setColor(Color.parseColor("#334FC3F7"));
        paintBarBright.setStyle(Paint.Style.FILL);
    }

    /**
     * Prida novou hodnotu. Invaliduje max. jednou za 200ms.
     */
    public void addValue(long value) {
        values.add(value);
        if (values.size() > maxValues) {
            // Index 0 holds the oldest sample, so removing it keeps the newest 80.
            values.remove(0);
        }
        // Rescanning the whole window keeps maxValue correct after the previous maximum has been
        // dropped.
        Long max = CollectionsKt.maxOrNull(values);
        maxValue = max != null ? max : 0L;

        long now = System.currentTimeMillis();
        if (now - lastInvalidateTime >= minFrameInterval) {
            lastInvalidateTime = now;
            invalidate();
        }
    }

    public void clear() {
        values.clear();
        maxValue = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn when every sample is zero or negative, which also avoids dividing by a
        // zero maximum.
        if (values.isEmpty() || maxValue <= 0) return;

        float w = getWidth();
        float h = getHeight();
        // The width is always split into 80 slots. A partly filled window draws from the left and
        // leaves the right side empty.
        float barWidth = w / maxValues;
        int i = 0;

        for (var it = values.iterator(); it.hasNext(); ) {
            long value = it.next();
            // Zero and negative samples leave their slot empty but still advance i.
            if (value > 0) {
                float barHeight = (value / (float) maxValue) * h;
                float left = i * barWidth;
                // Trimming 1 px keeps a gap between neighbouring bars.
                float right = left + barWidth - 1;
                float top = h - barHeight;

                // Posledni 3 body svetlejsi
                Paint paint = (i >= values.size() - 3) ? paintBarBright : paintBar;
                canvas.drawRect(left, top, right, h, paint);
            }
            i++;
        }
    }
}
