package cz.renvilin.wifianalyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import model.SignalData;

import chart.BaseChartView;

public class DetailQualityView extends BaseChartView {

    private int gaugeSize = 35;
    private int padding = 0;
    private int gaugeSep = 10;

    private String ssid = "";
    private SignalData signal = new SignalData();
    public DetailQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until the base class's ready flag is set.
        if(!ready){
            return;
        }
        setBlockNote(true);
        canvas.drawColor(0x00FFFFFF);
        // The opaque black fill covers anything left from an earlier frame.
        canvas.drawRGB(0, 0, 0);
        padding = Math.round(getWidth()*0.12f);


        if(signal != null){
            gaugeRadius = (int)(viewHeight * 0.45f);

            // The gauge is centred, and its size is 45% of the view width; for example, 400 px
            // wide gives 180.
            drawGauge(canvas, viewWidth / 2,  viewHeight / 2, (int)(viewWidth * 0.45f), signal.getQuality());

        }

    }

    public void setSignal(SignalData sd){
        signal = sd;
    }
}
