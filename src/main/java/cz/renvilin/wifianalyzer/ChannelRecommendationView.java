/*
 * Draws a horizontal bar chart that rates each 2.4 GHz channel for a new access point. onDraw
 * first builds a per-channel interference score from the list that signalyPrekreslit last handed
 * in: each network's strength lands on its own channel and, scaled down, on the two channels
 * either side. Each channel keeps only the largest value it receives. It then draws one row per
 * channel, where a longer bar means less interference and the bar colour falls into three bands.
 * The paints and colour table come from MyCanvasView.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ChannelRecommendationView extends MyCanvasView {

    private int				grafPadding = 35;
    private int				grafPaddingInner = 50;
    private int				grafPaddingPlusLeft = 10;

    private ArrayList<SignalClass> signalList = new ArrayList<>();

    private RectF oval = new RectF();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // metody
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public ChannelRecommendationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
   }

    /**
     * Keeps a reference to the caller's list rather than a copy, and invalidate only schedules a
     * redraw, so onDraw reads whatever the list holds when it runs.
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

        paintSignal.setColor(0xFFAAAAAA);	// barva textu
        paintSignal.setStrokeWidth(2);
        paintSignal.setAntiAlias(true);
        paintSignal.setStyle(Paint.Style.FILL);
        paintSignal.setTextSize(15);

        /* vycistit pozadi */
        canvas.drawColor(0x00FFFFFF);
        // Paints the whole view opaque black on each frame, so nothing from the previous frame
        // shows through.
        canvas.drawRGB(0, 0, 0);

		/* canvas velikosti */
        int sirkaCelkem = getWidth()-(grafPadding*2) - grafPaddingPlusLeft;
        // Drawable height after padding at the top and bottom.
        int vyskaCelkem = getHeight()-(grafPadding*2);

        int sirkaInner = sirkaCelkem - (grafPaddingInner*2);	// graf inner
        int startX = grafPadding + grafPaddingPlusLeft;
        int startY = grafPadding+vyskaCelkem;
        int startXInner = startX + grafPaddingInner;
        int stepY;

        // Rows are sized by the 15-slot frequency table, slot 0 included. For example, a 600 px
        // tall view gives a height of 530 and integer division makes stepY 35.
        stepY = vyskaCelkem/SignalClass.channelFrequency24.length;

        /////////////////////////////////////////////////////////////////////////////////////////
        // text header
        /////////////////////////////////////////////////////////////////////////////////////////
        if (sirkaCelkem < 400) {
            // Uses a smaller header font when the drawable width is under 400 px.
            paintText.setTextSize(15);
        } else {
            paintText.setTextSize(20);
        }
        paintText.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("Channel", grafPadding+0, grafPadding, paintText);
        // Starts at the same x offset, grafPadding + 100, as the bars below, so the header sits
        // above the bar column.
        canvas.drawText("Best channel for new AP", grafPadding+100, grafPadding, paintText);


        /////////////////////////////////////////////////////////////////////////////////////////
        // bars
        /////////////////////////////////////////////////////////////////////////////////////////
        int[] channelQuality = new int[SignalClass.channelFrequency24.length+1];		// nejsilnejsi signal na kanalu
        // Set per neighbour offset in the loop below, to the ±1 or ±2 factor from SignalClass.
        float koeficientRuseni = 0;

        // spocitat quality pro kazde kanal
        if (signalList.size() > 0) {
            paint.setStrokeWidth(4);

            for (int i = 0; i < signalList.size(); i++) {
                // Counts only 2.4 GHz networks. A reading of exactly 0 is skipped, so it adds no
                // interference anywhere.
                if (signalList.get(i).getSignalTyp() == 24 && signalList.get(i).getSignalQuality()!=0) {
                    int channel = signalList.get(i).getSignalChannel();
                    // Shifts dBm so that -100 becomes 0. For example, -60 dBm gives 40, and
                    // stronger signals give larger numbers.
                    int quality = Math.round(signalList.get(i).getSignalQuality() + 100);

                    // When several networks share a channel, the strongest one sets the score; the
                    // scores are not summed.
                    if (channelQuality[channel] < quality) {
                        channelQuality[channel] = quality;
                    }

                    // spocitat vedlejsi
                    for (int vedl = -2; vedl <= 2; vedl++) {
                        // Spreads this network's quality to its neighbours: ±1 at 0.7 and ±2 at
                        // 0.3. A 40 on channel 6 gives 28 on channels 5 and 7, and 12 on channels 4
                        // and 8, unless they already hold more.
                        if (vedl != 0) {
                            if (Math.abs(vedl) == 2) {
                                koeficientRuseni = SignalClass.ruseni24x2;
                            } else if (Math.abs(vedl) == 1) {
                                koeficientRuseni = SignalClass.ruseni24x1;
                            }

                            int vedlejsiChannel = channel + vedl;
                            int vedlejsiQuality = Math.round(quality * koeficientRuseni);

                            // Drops neighbours outside 1..15, for example channel 1 - 2. Slot 15
                            // exists because the array has one extra entry.
                            if (vedlejsiChannel >= 1 && vedlejsiChannel <= SignalClass.channelFrequency24.length) {
                                if (channelQuality[vedlejsiChannel] < vedlejsiQuality) {
                                    channelQuality[vedlejsiChannel] = vedlejsiQuality;
                                }
                            }
                        }
                    }
                }
            }
        }

        int tatoBarva = intervalBarvyBarva[0];
        // Keeps 100 px back for the channel labels, matching the bar's left edge at grafPadding +
        // 100.
        int sirkaCelkemKreslit = sirkaCelkem - 100;

        paint.setStyle(Paint.Style.FILL);
        paintText.setTextSize(22);
        paintText.setTextAlign(Paint.Align.CENTER);

        // vykreslit quality kazdeho kanalu
        for (int i = 1; i < SignalClass.channelFrequency24.length; i++)
        {
            int xKreslit = 0;
            int yKreslit = 0;

            // text kanalu
            xKreslit = grafPadding+10;
            // Row i's label baseline is i row heights below the top padding, so channel 1 is the
            // first row.
            yKreslit = grafPadding + Math.round(i*stepY);
            canvas.drawText(Integer.toString(i), xKreslit, yKreslit, paintText);



            // omezit quality na 60
            if (channelQuality[i] > 60) { channelQuality[i] = 60; }

            // barva sloupcu
            tatoBarva = intervalBarvyBarva[0];
            // Scores above 35 are grey, 16..35 are yellow and 15 or less are green. For example,
            // -70 dBm gives 30, which is yellow.
            if (channelQuality[i] > 35) {
                tatoBarva = intervalBarvyBarva[0];		// seda
            } else if (channelQuality[i] > 15) {
                tatoBarva = intervalBarvyBarva[1];		// zluta
            } else {
                tatoBarva = intervalBarvyBarva[2];		// zelena
            }
            paint.setColor(tatoBarva);

            // quality bar
            int szirka = (int)(((60 - channelQuality[i]) / 60.0) * sirkaCelkemKreslit);

            // The bar spans from 0.75 of a row above the label baseline to 0.15 below it. With the
            // example above, q = 40 on a 1080 px wide view gives sirkaCelkem 1000, a drawing width
            // of 900 and a bar of (20 / 60) × 900 = 300 px.
            Rect drawRect = new Rect(grafPadding+100, yKreslit - (int)(stepY*0.75),
                    grafPadding+100+szirka, yKreslit + (int)(stepY*0.15));
            canvas.drawRect(drawRect, paint);

        }
    }

}
