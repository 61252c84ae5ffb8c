/*
 * Shows one chosen network across the full width. Its SSID, frequency and channel, MAC,
 * capabilities and dBm reading appear as centred lines, with a large quality bar and a labelled
 * dBm scale below them. signalyPrekreslit stores the list and invalidates, while setSelectedSignal
 * only stores the index. onDraw places the text at fixed offsets from the top and sizes the bar
 * from the view height, reusing the base view's shared paints.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

public class SignalMeterView extends MyCanvasView {

    private int grafPadding = 35; //px
    private int grafPaddingInner = 0;
    private int grafPaddingPlusLeft = 10;

    private ArrayList<SignalClass> signalList = new ArrayList<SignalClass>();
    private RectF oval = new RectF();
    /**
     * Index into signalList of the network shown; -1 draws only the black background.
     */
    private int selectedSignal = -1;

    public SignalMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setSelectedSignal(int selectedSignal) {
        this.selectedSignal = selectedSignal;
    }

    public void signalyPrekreslit(ArrayList<SignalClass> signalList){
        this.signalList=signalList;
        invalidate();
    }

    /**
     * Draws the same kind of bar as the item view, but its dark backing is always drawn, a number
     * sits over every tick and no text goes inside. value + 100 is clamped to 80, and 0 counts as
     * no reading, which leaves the bar unfilled.
     */
    private void vlozBudik(Canvas canvas, int x, int y, int width, int height, int value){
        int startLeft=x-Math.round(width/2), startTop=y-Math.round(height/2);

        float step = (float)(width/80.0);

        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintText.setTextSize(14);
        paintText.setTextAlign(Paint.Align.CENTER);

        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setColor(0xFF111111);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(startLeft,startTop,startLeft+width,startTop+height,paint);

        //vlozit barevne intervaly
        paint.setStrokeWidth(1);
        int lastQuality = 0, tatoBarva = intervalBarvyBarva[0], procHodnota;
        if (value != 0) {
            procHodnota = value + 100;
            if (procHodnota > 80) procHodnota = 80;
        }else{
            procHodnota = 0;
        }
        for (int i=0;i<intervalBarvyQuality.length;i++) {
            paint.setColor(intervalBarvyBarva[i]);
            int xPosition = startLeft + Math.round( lastQuality * step);
            int xPosition2 = startLeft + Math.round( intervalBarvyQuality[i] * step);
            canvas.drawRect(xPosition,
                    startTop - 10,
                    xPosition2,
                    startTop,
                    paint);

            // Keeps the colour of the last band whose lower edge the value passes; the fill drawn
            // next uses it.
            if (procHodnota>lastQuality) {
                tatoBarva = intervalBarvyBarva[i];
            }
            lastQuality = intervalBarvyQuality[i];
        }

        //hodnota
        paint.setColor(tatoBarva);
        paint.setStyle(Paint.Style.FILL);
        // The fill width is procHodnota out of 80 units, so width 900 and value -70 give 30 units,
        // or 338 px.
        canvas.drawRect(startLeft,startTop,startLeft+Math.round(procHodnota*(width/80.0)),startTop+height,paint);

        //do casti
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // Scale labels run from -100 at the left tick to -20 at the right in steps of 10, centred
        // 20 px above the box. The fill edge therefore lines up with the reading in dBm, as -70
        // ends at the tick labelled -70.
        for (int i=0;i<=80;i=i+10){
            if (i!=0 && i!=80) {
                paint.setStrokeWidth(1);
            }else{
                paint.setStrokeWidth(2);
            }

            int xPosition = startLeft + Math.round(i * step);

            canvas.drawLine(xPosition,
                    startTop-15,
                    xPosition,
                    startTop,
                    paint);

            canvas.drawText("-"+Integer.toString(Math.round(100-i)),
                    xPosition,
                    startTop-20,paintText);
        }

        //stred
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(startLeft,startTop,startLeft+width,startTop+height,paint);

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
        // Centre alignment lets every text line below use the middle of the graph area as its x.
        paintText.setTextAlign(Paint.Align.CENTER);

        paintSignal.setColor(0xFFAAAAAA);
        paintSignal.setStrokeWidth(2);
        paintSignal.setAntiAlias(true);
        paintSignal.setStyle(Paint.Style.FILL);
        paintSignal.setTextSize(15);

        canvas.drawColor(0x00FFFFFF);
        canvas.drawRGB(0,0,0);

        // With grafPadding 35 and 10 extra on the left, a 500 px view gives a grafWidth of 420, so
        // the text centres at x 245.
        int grafWidth = getWidth() - grafPadding*2 - grafPaddingPlusLeft, grafHeight = getHeight() - grafPadding*2;
        int grafWidthInner = grafWidth - grafPaddingInner*2;
        int startLeft=grafPadding+grafPaddingPlusLeft, startBottom=grafPadding+grafHeight, startLeftInner=startLeft+grafPaddingInner;

        // The index must be valid for this view's list.
        if (selectedSignal>=0) {
            SignalClass signal = signalList.get(selectedSignal);

            //SSID
            paintText.setTextSize(35);
            // Baselines are fixed: the SSID at 46, frequency at 86, MAC at 106, capabilities at
            // 141 and quality at 176, whatever the view height.
            int xPosition=Math.round(grafWidth/2)+grafPadding , yPosition=50;
            canvas.drawText(signal.getSsid(),xPosition, yPosition - 4, paintText);

            //Frequency
            paintText.setTextSize(22);
            xPosition=Math.round(grafWidth/2)+grafPadding;
            yPosition+=40;
            canvas.drawText("Frequency: "+
                    signal.getSignalFrequency() + ", channel: " + signal.getSignalChannel()
                    ,xPosition,yPosition - 4, paintText);

            //MAC
            paintText.setTextSize(18);
            xPosition=Math.round(grafWidth/2)+grafPadding;
            yPosition+=20;
            canvas.drawText("MAC: "+signal.getMac(),xPosition,yPosition - 4, paintText);

            //Capabilities
            paintText.setTextSize(15);
            yPosition+=35;
            xPosition=Math.round(grafWidth/2)+grafPadding;
            // Brackets turn into spaces between tags, so "[X][Y]" is drawn as "X Y " on one
            // unwrapped line.
            canvas.drawText(signal.getCapabilities().replace("[","").replace("]"," "),xPosition,yPosition - 4, paintText);

            //Quality
            paintText.setTextSize(22);
            yPosition+=35;
            xPosition=Math.round(grafWidth/2)+grafPadding;
            canvas.drawText("Quality: "+ signal.getSignalQuality() + " dBm" ,xPosition,yPosition - 4, paintText);
            yPosition+=50;

            //mereni
            vlozBudik(canvas,Math.round(grafWidth/2)+grafPadding,Math.round(grafHeight/14)+230,Math.round(grafWidth*0.9f),Math.round(grafHeight/7),signal.getSignalQuality());
        }

    }
}
