/*
 * Plots networks as coloured half-ellipses over evenly spaced channel lines, one line per array
 * entry, so gaps between channel numbers take no extra room. signalyPrekreslit stores the list and
 * invalidates. onDraw draws the dBm grid, the channel lines with their numbers, an arc and SSID
 * per entry, and finally the white frame. Each entry's x comes from looking up its channel number
 * in the array, not from arithmetic on the number.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Same chart as the 2.4 GHz view, over the 5 GHz channel lines of channelFrequency5Channel, with
 * entries filtered on typ 5.
 */
public class SignalyView5Ghz extends MyCanvasView {

    private int grafPadding = 35; //px
    private int grafPaddingInner = 50;
    private int grafPaddingPlusLeft = 0;

    private ArrayList<SignalClass> signalList = new ArrayList<SignalClass>();
    private RectF oval = new RectF();

    public SignalyView5Ghz(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void signalyPrekreslit(ArrayList<SignalClass> signalList){
        this.signalList=signalList;
        invalidate();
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
        paintText.setTextAlign(Paint.Align.CENTER);

        paintSignal.setColor(0xFFAAAAAA);
        paintSignal.setStrokeWidth(2);
        paintSignal.setAntiAlias(true);
        paintSignal.setStyle(Paint.Style.FILL);
        paintSignal.setTextSize(15);

        canvas.drawColor(0x00FFFFFF);
        canvas.drawRGB(0,0,0);

        int grafWidth = getWidth() - grafPadding*2 - grafPaddingPlusLeft, grafHeight = getHeight() - grafPadding*2;
        int grafWidthInner = grafWidth - grafPaddingInner*2;
        int startLeft=grafPadding+grafPaddingPlusLeft, startBottom=grafPadding+grafHeight, startLeftInner=startLeft+grafPaddingInner;


        //vykresli sousi
        paint.setColor(0xFFAAAAAA);
        // Grid lines sit at 10 to 70 units, labelled -90 to -30, on the same scale the arcs use.
        for(int i=10;i<80;i=i+10){
            int yPosition = startBottom-Math.round(i*(grafHeight/80f));
            canvas.drawLine(
                    startLeft-30,
                    yPosition,
                    startLeft+grafWidth,
                    yPosition,
                    paint
            );

            canvas.drawText("-"+Integer.toString(Math.round(100-i)),
                    startLeft-20,
                    yPosition-5,paintText);
        }

        //vykresli kanaly

        float channelStep = ((float)grafWidthInner / (SignalClass.channelFrequency5Channel.length -1));

        if (SignalClass.channelFrequency5Channel.length>0) {
            for(int i=0;i<SignalClass.channelFrequency5Channel.length;i++){
                int xPosition = startLeftInner + Math.round(i*channelStep);
                canvas.drawLine(xPosition,
                        startBottom,
                        xPosition,
                        startBottom - grafHeight,
                        paint);

                // Every other channel is labelled, so the labels do not crowd.
                if (i%2 == 0) {
                    // The label shows the channel number stored in the array, not the index.
                    canvas.drawText(Integer.toString(SignalClass.channelFrequency5Channel[i]),
                            xPosition,
                            startBottom + 18, paintText);
                }
            }
        }

        //vypsat hodnoty WiFi
        if (signalList.size()>0) {
            paint.setStrokeWidth(4);
            int yPosition;
            for (int i = 0; i < signalList.size(); i++) {
                float procHodnota;
                // Only entries with a non-zero reading and typ 5 are plotted.
                if (signalList.get(i).getSignalQuality() != 0 && signalList.get(i).getSignalTyp() == 5) {
                    procHodnota = (float) signalList.get(i).getSignalQuality() + 100;
                    // The value is clamped to 80 units, so -30 dBm gives 70 and -10 dBm also gives
                    // 80.
                    if (procHodnota > 80) procHodnota = 80;

                    paint.setColor(signalList.get(i).getSignalBarvaRGB());
                    paintSignal.setAlpha(190);
                    paintSignal.setColor(signalList.get(i).getSignalBarvaRGB());
                    paintSignal.setAlpha(128);
                    paintText.setColor(signalList.get(i).getSignalBarvaRGB());

                    // A linear search for the entry's channel: a duplicate keeps the last match,
                    // and a channel missing from the array leaves index 0, which is the first
                    // line.
                    int channelIndex = 0;
                    for (int k = 0; k < SignalClass.channelFrequency5Channel.length; k++) {
                        if (SignalClass.channelFrequency5Channel[k] == signalList.get(i).getSignalChannel()) channelIndex = k;
                    }
                    // x is the index times channelStep, so neighbouring array entries are one step
                    // apart even when their channel numbers differ by more.
                    int xPosition = startLeftInner + Math.round(channelIndex*channelStep);
                    yPosition = startBottom - Math.round(grafHeight / 80f * procHodnota);
                    int arcHeight = Math.round(grafHeight / 80f * procHodnota);
                    // The half-ellipse spans two array positions on each side and is centred on
                    // startBottom, so the upper half from -180 through 180 degrees rises to
                    // yPosition.
                    oval = new RectF(xPosition - 2 * channelStep,
                            yPosition,
                            xPosition + 2 * channelStep,
                            startBottom + arcHeight);

                    // A translucent fill goes under a 4 px outline in the entry's colour.
                    canvas.drawArc(oval, -180, 180, true, paintSignal);
                    canvas.drawArc(oval, -180, 180, true, paint);

                    // The SSID is centred 4 px above the arc's top in the entry's colour; the next
                    // draw resets the text colour to white.
                    canvas.drawText(signalList.get(i).getSsid(),
                            xPosition,
                            yPosition - 4,
                            paintText);


                }
            }

        }

        //stredovy obdelnik
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        // The white frame around the graph area comes after the arcs so it stays on top.
        canvas.drawRect(startLeft,grafPadding,startLeft+grafWidth,startBottom,paint);


    }
}
