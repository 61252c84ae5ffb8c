/*
 * Plots each network's recent strength history as a coloured polyline over a dBm grid. onDraw
 * draws horizontal grid lines labelled -90 to -30, then draws one path per entry in the list given
 * to signalyPrekreslit. Each path takes its colour from the network and its points from that
 * network's historyQuality cells. The vertical scale covers 80 units above -100 dBm, and the
 * horizontal axis splits the width into SignalClass.historyMaxCount steps. A white frame is drawn
 * last, over the lines.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

public class HistoryView extends MyCanvasView {

    private int				grafPadding = 35;
    private int				grafPaddingInner = 0;
    private int				grafPaddingPlusLeft = 0;
    final int maxHistoryCount = 60;

    private ArrayList<SignalClass> signalList = new ArrayList<>();

    private RectF oval = new RectF();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // metody
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /**
     * Keeps the list by reference, so later changes to it show on the next redraw.
     */
    public void signalyPrekreslit(ArrayList<SignalClass> signalListM) {
        signalList = signalListM;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

		/* padding grafu */
        grafPaddingInner = Math.round((float)getWidth()*0.12f);		// padding uvnitr: pro popiska

        /* nastaveni canvasu */
        paint.setColor(Color.GRAY);				// paint barva
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(15);

        paintText.setColor(Color.WHITE);	// barva textu
        paintText.setAntiAlias(true);
        paintText.setTextSize(18);
        paintText.setTextAlign(Paint.Align.CENTER);

        paintSignal.setColor(0xFFAAAAAA);	// barva textu
        paintSignal.setStrokeWidth(2);
        paintSignal.setAntiAlias(true);
        paintSignal.setStyle(Paint.Style.FILL);
        paintSignal.setTextSize(15);

        /* vycistit pozadi */
        canvas.drawColor(0x00FFFFFF);
        canvas.drawRGB(0, 0, 0);

		/* canvas velikosti */
        int sirkaCelkem = getWidth()-(grafPadding*2) - grafPaddingPlusLeft;
        int vyskaCelkem = getHeight()-(grafPadding*2);

        int sirkaInner = sirkaCelkem;	// graf inner
        int startX = grafPadding + grafPaddingPlusLeft;
        int startY = grafPadding+vyskaCelkem;
        int startXInner = startX;


        /////////////////////////////////////////////////////////////////////////////////////////
        // mrizka
        /////////////////////////////////////////////////////////////////////////////////////////

        // vykresli ciary mrizky & popisky
        paint.setColor(0xFFAAAAAA);

        // Draws seven lines, for i = 10..70, each i / 80 of the height above the bottom. For
        // example, with a height of 800, i = 40 sits 400 px up and is labelled -60.
        for (int i = 10; i < 80; i = i+10) {
            int yKreslit = startY - Math.round( i * (vyskaCelkem/80.0f) );
            canvas.drawLine(startX-30, yKreslit, startX+sirkaCelkem, yKreslit, paint);
            // The label is -(100 - i), which matches the +100 shift applied to readings below.
            canvas.drawText( "-" +  Integer.toString( (Math.round( (100 - i) * 1 ))), startX-20, yKreslit -5, paintText);
        }
        /////////////////////////////////////////////////////////////////////////////////////////
        // ciary pre kazde zariadenie
        /////////////////////////////////////////////////////////////////////////////////////////

        float stepXhist = sirkaInner/(float)SignalClass.historyMaxCount;

        if (signalList.size() > 0) {
            paint.setStrokeWidth(4);

            for (int i = 0; i < signalList.size(); i++) {
                // Reuses the one shared Path, so it is cleared before each network's line is
                // built.
                mPath.reset();

                paint.setColor( signalList.get(i).getSignalBarvaRGB() );

                for (int k = 0; k < SignalClass.historyMaxCount; k++) {
                    // Converts dBm to height units, so -60 becomes 40.
                    float procHodnota = (signalList.get(i).historyQuality[k] + 100);

                    if (procHodnota > 80) { procHodnota = 80; }
                    // A stored 0 means the cell has not been filled yet, and it is drawn on the
                    // bottom edge instead of at the top of the scale.
                    if (signalList.get(i).historyQuality[k] == 0) { procHodnota = 0; }

                    // Cell 0, the newest, sits at the right edge, and cell 59 sits one step in
                    // from the left. For example, with 600 px and 60 cells, each step is 10 px.
                    int xKreslit = startXInner + Math.round( (SignalClass.historyMaxCount-k)*stepXhist );
                    int yKreslit = startY - Math.round((vyskaCelkem / 80.0f) * procHodnota);
                    // Readings below -100 dBm would fall under the plot, so they are pinned to the
                    // bottom edge.
                    if (yKreslit > startY) { yKreslit = startY; }

                    // The first cell starts a new subpath, so each network's line is not joined to
                    // the previous one.
                    if (k == 0) { mPath.moveTo(xKreslit, yKreslit); }
                    else { mPath.lineTo(xKreslit, yKreslit); }
                }
                canvas.drawPath(mPath, paint);
            }
        }
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        // The paint is still in STROKE style from the start of onDraw, so this draws an outline,
        // not a filled box.
        canvas.drawRect( startX, grafPadding, startX+sirkaCelkem, startY, paint );
    }

}
