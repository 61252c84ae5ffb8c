/*
 * Draws a compact detail strip for one chosen network. The SSID sits at top left. Frequency,
 * channel, MAC and wrapped capability tags sit in a right-hand column, and a quality bar without
 * scale labels fills the left half. signalyPrekreslit stores the list and invalidates, while
 * setSelectedSignal only stores the index, so the view redraws on the next invalidate. While the
 * index is -1, onDraw paints only the background and a top border. The base view's paint objects
 * are shared, so every step sets colour, width and style before it draws.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

public class SignalItemView extends MyCanvasView {

    private int grafPadding = 15; //px
    private int grafPaddingInner = 0;
    private int grafPaddingPlusLeft = 10;

    /**
     * Index into signalList of the network to show, with -1 meaning none; a value at or past the
     * list size makes signalList.get in onDraw throw.
     */
    private int selectedSignal = -1;

    private ArrayList<SignalClass> signalList = new ArrayList<SignalClass>();
    private RectF oval = new RectF();

    public SignalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public int getSelectedSignal() {
        return selectedSignal;
    }

    public void setSelectedSignal(int selectedSignal) {
        this.selectedSignal = selectedSignal;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy and asks for a redraw, so later
     * changes to that list show on the next draw.
     */
    public void signalyPrekreslit(ArrayList<SignalClass> signalList) {
        this.signalList = signalList;
        invalidate();
    }

    /**
     * Draws a bar centred on (x, y) whose fill scales value + 100 onto 0..80 units, with a
     * colour-band strip and ticks above it and the reading as text inside. A value of 0 counts as
     * no reading: the bar stays empty and the text shows N/A.
     */
    private void vlozBudikNoLegend(Canvas canvas, int x, int y, int width, int height, int value) {
        int startLeft = x - Math.round(width / 2), startTop = y - Math.round(height / 2);
        int yPosition = 0;

        float step = (float) (width / 80.0);

        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintText.setTextSize(14);
        paintText.setTextAlign(Paint.Align.CENTER);

        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setColor(0xFF777777);
        paint.setStyle(Paint.Style.FILL);

        //pozadi
        if (value + 100 >= 15 && value != 0) {
            canvas.drawRect(startLeft, startTop, startLeft + width, startTop + height, paint);
        }

        //vlozit barevne intervaly
        paint.setStrokeWidth(1);
        int lastQuality = 0, tatoBarva = intervalBarvyBarva[0], procHodnota;
        if (value != 0) {
            procHodnota = value + 100;
            // Clamping at 80 makes readings above -20 fill the bar exactly; -60 gives 40, which is
            // half the width.
            if (procHodnota > 80) procHodnota = 80;
        } else {
            procHodnota = 0;
        }
        // Each band runs from the previous breakpoint to intervalBarvyQuality[i], 10 px above the
        // box. The fill colour becomes the colour of the last band whose lower edge is below
        // procHodnota, so 40 takes a band starting at 30 but not one starting at 50.
        for (int i = 0; i < intervalBarvyQuality.length; i++) {
            paint.setColor(intervalBarvyBarva[i]);
            int xPosition = startLeft + Math.round(lastQuality * step);
            int xPosition2 = startLeft + Math.round(intervalBarvyQuality[i] * step);
            canvas.drawRect(xPosition,
                    startTop - 10,
                    xPosition2,
                    startTop,
                    paint);

            if (procHodnota > lastQuality) {
                tatoBarva = intervalBarvyBarva[i];
            }
            lastQuality = intervalBarvyQuality[i];
        }

        //hodnota
        paint.setColor(tatoBarva);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(startLeft, startTop, startLeft + Math.round(procHodnota * (width / 80.0)), startTop + height, paint);

        //do casti
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // Nine ticks, one every 10 units, each 15 px tall above the box; the two end ticks are 2
        // px wide.
        for (int i = 0; i <= 80; i += 10) {
            if (i != 0 && i != 80) {
                paint.setStrokeWidth(1);
            } else {
                paint.setStrokeWidth(2);
            }

            int xPosition = startLeft + Math.round(i * step);

            canvas.drawLine(xPosition,
                    startTop - 15,
                    xPosition,
                    startTop,
                    paint);

        }

        //stred
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The outline comes after the fill so the white frame stays visible over it.
        canvas.drawRect(startLeft, startTop, startLeft + width, startTop + height, paint);

        //quality
        if (value + 100 >= 15 && value != 0) {
            paintText.setColor(Color.BLACK);
        } else {
            paintText.setColor(Color.LTGRAY);
        }

        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(16);

        if (value != 0) {
            canvas.drawText("Quality: " + value + " dBm", x, y + 5, paintText);
        } else {
            canvas.drawText("Quality: N/A", x, y + 5, paintText);
        }
        yPosition = yPosition + 20;


    }

    @Override
    protected void onDraw(Canvas canvas) {

        //init
        grafPaddingInner = Math.round(getWidth() * 0.12f);

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(15);

        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintText.setTextSize(18);
        paintText.setTextAlign(Paint.Align.LEFT);

        paintSignal.setColor(0xFFAAAAAA);
        paintSignal.setStrokeWidth(2);
        paintSignal.setAntiAlias(true);
        paintSignal.setStyle(Paint.Style.FILL);
        paintSignal.setTextSize(15);

        canvas.drawColor(0x00FFFFFF);
        canvas.drawRGB(20, 20, 20);

        // The graph area is the width minus 15 px on each side and 10 more on the left, so a 500
        // px view gives a grafWidth of 455.
        int grafWidth = getWidth() - grafPadding * 2 - grafPaddingPlusLeft, grafHeight = getHeight() - grafPadding * 2;
        int grafWidthInner = grafWidth - grafPaddingInner * 2;
        int startLeft = grafPadding + grafPaddingPlusLeft, startBottom = grafPadding + grafHeight, startLeftInner = startLeft + grafPaddingInner;



        if (selectedSignal >= 0) {
            SignalClass signal = signalList.get(selectedSignal);

            int xPosition = 0, yPosition = 0;

            //SSID
            paintText.setTextAlign(Paint.Align.LEFT);
            paintText.setTextSize(20);
            xPosition = grafPadding;
            canvas.drawText(signal.getSsid(), xPosition, yPosition + 31, paintText);
            paintText.setTextSize(15);

            yPosition += 30;

            //Frequency
            xPosition = Math.round(grafWidth * 0.6f) + grafPadding;
            canvas.drawText("Freq.: " + signal.getSignalFrequency() + " (ch: " + signal.getSignalChannel() + ")", xPosition, yPosition - 4, paintText);

            yPosition += 20;

            //MAC
            canvas.drawText("MAC: " + signal.getMac(), xPosition, yPosition - 4, paintText);

            yPosition += 20;

            //Capabilities
            String[] separated = signal.getCapabilities().split("]");

            int tmpWidth = 0, lineWidth = 0, lineMaxWidth = Math.round(grafWidth * 0.45f);
            canvas.drawText("", xPosition + lineWidth, yPosition - 4, paintText);
            for (int partIndex = 0; partIndex < separated.length; partIndex++) {
                tmpWidth = Math.round(paintText.measureText(separated[partIndex].replace("[", "")));
                if (lineWidth + tmpWidth > lineMaxWidth) {
                    yPosition += 20;
                    lineWidth = 0;
                }
                canvas.drawText(separated[partIndex].replace("[", ""), xPosition + lineWidth, yPosition - 4, paintText);
                lineWidth += tmpWidth + 5;
            }

            xPosition = grafPadding;
            yPosition = 78;

            // The bar is half of grafWidth wide and centred a quarter of the way in, so it starts
            // at the left padding. For grafWidth 455 the width is 228 and the centre 129, so the
            // left edge is 129 - 114 = 15; the bar's centre stays at y 78 whatever the view
            // height.
            vlozBudikNoLegend(canvas, xPosition + Math.round(grafWidth * 0.25f), yPosition, Math.round(grafWidth * 0.5f), 30, signal.getSignalQuality());

        }

        // The top border spans the full width and is drawn last so it sits over everything else.
        paint.setColor(0xFFAAAAAA);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(0, 0, getWidth(), 0, paint);

    }
}
