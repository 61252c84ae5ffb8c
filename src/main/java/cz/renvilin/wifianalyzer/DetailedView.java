/*
 * Prepares a canvas view for a detailed display. The onDraw shown sets up the shared paints,
 * paints the background black and works out the plot area from the view size and paddings. It
 * draws nothing more after that.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

public class DetailedView extends MyCanvasView {

    private int				grafPadding = 35;
    private int				grafPaddingInner = 50;
    private int				grafPaddingPlusLeft = 10;

    private ArrayList<SignalClass> signalList = new ArrayList<>();

    private RectF oval = new RectF();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // metody
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public DetailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
   }

    /**
     * Stores the caller's list by reference and asks for a redraw through invalidate.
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
        paintText.setStrokeWidth(2);
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.STROKE);
        paintText.setTextSize(18);
        // Text is stroked rather than filled and centred on its x coordinate.
        paintText.setTextAlign(Paint.Align.CENTER);

        paintSignal.setColor(0xFFAAAAAA);	// barva textu
        paintSignal.setStrokeWidth(2);
        paintSignal.setAntiAlias(true);
        paintSignal.setStyle(Paint.Style.FILL);
        paintSignal.setTextSize(15);

        /* vycistit pozadi */
        canvas.drawColor(0x00FFFFFF);
        // Covers the whole view in opaque black on each frame.
        canvas.drawRGB(0, 0, 0);

		/* canvas velikosti */
        int sirkaCelkem = getWidth()-(grafPadding*2) - grafPaddingPlusLeft;
        // Usable height after the top and bottom padding. sirkaCelkem on the line above also
        // subtracts the extra left margin.
        int vyskaCelkem = getHeight()-(grafPadding*2);

        // Inner width takes grafPaddingInner, 12% of the view width, off each side.
        int sirkaInner = sirkaCelkem - (grafPaddingInner*2);	// graf inner
        int startX = grafPadding + grafPaddingPlusLeft;
        // startY is the bottom edge of the plot area, since y grows downwards.
        int startY = grafPadding+vyskaCelkem;
        int startXInner = startX + grafPaddingInner;
    }

}
