/*
 * Base canvas view that holds the state shared by the chart views: three Paint objects that the
 * subclasses set up again on every onDraw, a reusable Path, a grey, yellow and green colour table,
 * and an optional link back to MainActivity.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MyCanvasView extends View {

    /**
     * These are public and shared, so any subclass change to them lasts until it is set again.
     */
    public Paint    		paint = new Paint();
    public Paint paintText = new Paint();
    public Paint paintSignal = new Paint();

    /**
     * Grey, yellow and green, in the same index order as ChannelRecommendationView's bands.
     */
    public final int intervalBarvyBarva[] = {0xFF888888, 0xFFF2E833, 0xFF25DC3A};
    public final int intervalBarvyQuality[] = {15, 40, 80};

    public Path mPath = new Path();

    public MainActivity mInstance;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // metody
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public MyCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setMainActivityId(MainActivity act) {
        mInstance = act;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

}
