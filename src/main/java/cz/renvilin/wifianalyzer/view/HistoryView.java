package cz.renvilin.wifianalyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import model.SignalData;

import fragments.ChartFragment;

import chart.BaseChartView;

/**
 * Plots the last 60 history samples of each signal on the selected band. Tapping selects a
 * horizontal level band.
 */
public class HistoryView extends BaseChartView {

    public ChartFragment fragment;
    final int sampleCount = 60;

    int chartTop, chartBottom, selectedIndex;
    private RectF chartRect = new RectF();

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        chartTop = -1;
        chartBottom = -1;
        selectedIndex = -1;
        setFocusable(true);
    }

    /**
     * Maps y to an even level index. Selecting the same index again clears it to -1. Example: a
     * 400 px chart gives proc 5, and y=105 gives 105/5+20=41, which rounds to 42.
     */
    public void selectBar(int y, boolean force) {


        int oldVal = selectedIndex;
        int proc = (int) (chartBottom - chartTop);
        proc = proc / 80;
        selectedIndex = -1;
        // proc is 0 before the first draw (top and bottom are both -1) or when the chart is under
        // 80 px, so the selection stays -1.
        if (proc > 0) {
            selectedIndex = (int) ((Math.round((y / proc + 20) * 0.5f) / 0.5f));
        }
        if (oldVal == selectedIndex) {
            selectedIndex = -1;
        }

        // Any exception from the fragment is ignored, including when setFragment has not been
        // called yet.
        try {
            fragment.setSelectedLevel(selectedIndex);
            if (force) {
                fragment.refresh();
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        drawFrame(canvas, true, true);


        int fontSize = (int) textPaint.measureText("-90");
        int fontHeight = (int) textPaint.getTextSize();

        int left = (int) Math.round((baseTextSize) * 0.2);
        int bottom = (int) Math.round((fontHeight) * 0.2);

        // right holds the chart width, not an x coordinate. The chart spans from left to
        // left+right.
        int right = getWidth() - (margin + left + fontSize);

        Math.round((left * 2));

        // bottom now holds the chart height. The chart runs vertically from margin to
        // margin+bottom.
        bottom = getHeight() - (margin + (bottom + fontHeight));

        left = margin + left + fontSize;

        // y coordinate of the chart's zero line
        int chartBase = margin + bottom;

        // 80 value units fill the full height, so a value of 40 (-60 dBm) lands halfway.
        float scale = bottom / 80f;
        chartTop = chartBase - Math.round(scale * 80f);
        chartBottom = chartBase - Math.round(scale * 0f);


        if (selectedIndex >= 0) {
            int gridLeft = -5;
            int gridRight = gridLeft + 10;
            gridLeft = selectedIndex + gridLeft;
            gridRight = selectedIndex + gridRight;
            // The band covers selectedIndex ±5, is converted with 100 minus the level, and is
            // clamped to the chart's vertical range.
            gridLeft = chartBase - Math.round((100 - gridLeft) * scale);
            gridRight = chartBase - Math.round((100 - gridRight) * scale);

            if (gridLeft < margin) {
                gridLeft = margin;
            }
            if (gridRight > margin + bottom) {
                gridRight = margin + bottom;
            }


            chartPaint.setStyle(Paint.Style.FILL);
            chartPaint.setColor(0x5500FFDD);
            canvas.drawRect(left, gridLeft, left + right, gridRight, chartPaint);
            chartPaint.setStyle(Paint.Style.STROKE);
        }


        //draw grid lines
        chartPaint.setColor(0xFFAAAAAA);
        // Grid lines are drawn at values 10 to 70 and labelled -90 to -30.
        for (int n = 10; n < 80; n += 10) {
            pointY = chartBase - Math.round(n * scale);
            canvas.drawLine(margin, pointY, left + right, pointY, chartPaint);
            canvas.drawText("-" + Integer.toString(Math.round(100 - n)), margin + fontSize / 2, pointY - (fontHeight / 2), textPaint);

        }

        // history[0] is plotted at the right edge, and higher indexes step left by width/60.
        float sampleStep = right / (float) sampleCount;
        // draw sample values
        if (signals.size() > 0) {
            for (int n = 0; n < signals.size(); n++) {
                chartPaint.setStrokeWidth((int) Math.ceil(baseTextSize * 0.1f));
                // The signal selected in the host list is drawn with a double-width line.
                if (host.list.getSelectedIndex() == n) {
                    chartPaint.setStrokeWidth((int) Math.ceil(baseTextSize * 0.2f));
                }

                if (selectedBand == ((SignalData) signals.get(n)).getBand()) {
                    path.reset();
                    int col = ((SignalData) signals.get(n)).getColor();
                    chartPaint.setColor(col);
                    for (int m = 0; m < sampleCount; m++) {
                        // A history value of 0 means no sample and is drawn on the baseline.
                        // Anything above -20 clamps to the top; for example, -45 maps to 55.
                        pointValue = 100 + ((SignalData) signals.get(n)).history[m];
                        if (pointValue > 80) {
                            pointValue = 80;
                        }
                        if (((SignalData) signals.get(n)).history[m] == 0) {
                            pointValue = 0;
                        }
                        pointX = (int) (left + Math.round(((sampleCount - m) * sampleStep)));

                        pointY = (int) (chartBase - Math.round(pointValue * scale));
                        if (pointY > chartBase) {
                            pointY = chartBase;
                        }
                        if (m == 0) {
                            path.moveTo(left + right, pointY);
                        } else {
                            path.lineTo(pointX, pointY);
                        }
                    }
                    canvas.drawPath(path, chartPaint);
                }
            }
        }

        chartPaint.setColor(Color.WHITE);
        chartPaint.setStrokeWidth((int) Math.ceil(baseTextSize * 0.12f));

        canvas.drawRect(left, margin, left + right, margin + bottom, chartPaint);

    }


    public void setFragment(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the host locks touch, events are left unhandled.
        if (host.touchLocked) {

            return false;
        }


        int x = (int) event.getX();
        int y = (int) event.getY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Returning true on down is required to receive the matching up event.
                return true;

            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                // The selection uses the y of the down event, not the release point.
                selectBar(touchY, true);
                invalidate();
                return true;
        }
        return false;
    }
}
