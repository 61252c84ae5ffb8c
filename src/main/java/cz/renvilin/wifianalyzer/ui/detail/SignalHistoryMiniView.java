/*
 * Draws a small line chart of signal samples: five grid lines, a polyline through the first
 * samples of history scaled to the plot height, and a faint fill under it. The array and the count
 * are set separately, and each setter invalidates. Drawing plots min(historyCount, history.length)
 * points.
 */
package cz.renvilin.wifianalyzer.ui.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Mini graf historie signalu.
 */
public final class SignalHistoryMiniView extends View {

    private int[] history = new int[0];
    /**
     * Number of samples to plot from the start of history. Below 2, only the grid is drawn.
     */
    private int historyCount = 0;
    private int color = Color.parseColor("#4FC3F7");

    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintGrid = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SignalHistoryMiniView(Context context) { this(context, null); }

    public SignalHistoryMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(3f);
        paintFill.setStyle(Paint.Style.FILL);
        paintGrid.setColor(Color.parseColor("#353E47"));
        paintGrid.setStrokeWidth(1f);
        paintText.setColor(Color.parseColor("#8A939B"));
        paintText.setTextSize(22f);
    }

    public void setColor(int c) {
        this.color = c;
        invalidate();
    }

    public void setHistory(int[] h) {
        // The caller's array is kept as is, so later writes to it show on the next redraw.
        this.history = h;
        invalidate();
    }

    public void setHistoryCount(int count) {
        this.historyCount = count;
        invalidate();
    }

    public int[] getHistory() {
        return this.history;
    }

    public int getHistoryCount() {
        return this.historyCount;
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Inset on every side. The plot area is the view size minus twice this value.
     */
    private final float margin = 16f;

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        float w = getWidth() - 2 * margin;
        float h = getHeight() - 2 * margin;

        // Vodorovne cary mrizky
        for (int i = 0; i < 5; i++) {
            // i from 0 to 4 places lines at the top, at each quarter, and at the bottom of the
            // plot area.
            float y = margin + i * h / 4f;
            canvas.drawLine(margin, y, getWidth() - margin, y, paintGrid);
        }

        // At least two points are needed because the x spacing divides by count - 1.
        if (historyCount < 2) return;

        path.reset();
        int count = Math.min(historyCount, history.length);

        for (int i = 0; i < count; i++) {
            float x = margin + i * w / (count - 1);
            // Samples are read on a 0 to 100 scale: 100 lands on the top edge, 0 on the bottom,
            // and 50 at margin + h/2.
            float y = margin + h - (history[i] / 100f) * h;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        // Cara
        paintLine.setColor(color);
        canvas.drawPath(path, paintLine);

        // VypleNa oblast pod carou
        Path fillPath = new Path(path);
        // The line runs from x = margin to margin + w, so these two points close the fill along
        // the bottom of the plot area.
        fillPath.lineTo(margin + w, margin + h);
        fillPath.lineTo(margin, margin + h);
        fillPath.close();
        paintFill.setColor(color);
        // Applied after setColor, which replaces the alpha with the color's own, so the fill stays
        // at 30 of 255.
        paintFill.setAlpha(30);
        canvas.drawPath(fillPath, paintFill);
    }
}
