package cz.renvilin.wifianalyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import model.SignalData;

import chart.BaseChartView;

/**
 * Draws the history of the single signal set by setSignal inside a frame.
 */
public class DetailHistoryView extends BaseChartView {
    final int sampleCount = 60;

    private SignalData signal = new SignalData();
    private RectF bounds = new RectF();

    public DetailHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        drawFrame(canvas, true, true);
        setBlockNote(true);

        textPaint.measureText("-90");
        int fontHeight = (int) textPaint.getTextSize();

        int left = (int) Math.round((baseTextSize) * 0.2);
        Math.round((fontHeight) * 0.2);

        getWidth();

        Math.round((left * 2));

        getHeight();

        // The base margin is used as the inset on every side, so the chart gets the view size
        // minus twice the margin.
        int right = margin;
        left = right;

        this.drawHistory(canvas, left, right, viewWidth - right * 2, viewHeight - right * 2, signal.history);

    }

    /**
     * Stores the signal only; the view is not redrawn until something invalidates it.
     */
    public void setSignal(SignalData sd) {
        this.signal = sd;
    }


}
