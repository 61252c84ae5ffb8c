/*
 * Draws a black panel with a white rectangular frame inset from the view's edges. It reuses paints
 * inherited from its parent view and sets them up again on every draw. An orientation value can be
 * stored from outside before the next draw.
 */
package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

public class TopMenuView extends MyCanvasView {
	
	/**
	 * Gap in pixels between each view edge and the frame; the left side also gets
	 * grafPaddingPlusLeft added.
	 */
	private int grafPadding = 35;
	private int grafPaddingInner = 50;
	private int grafPaddingPlusLeft = 10;
	
	private ArrayList<SignalClass> signalList = new ArrayList<SignalClass>();
	private int channelCount = 0;
	
	private RectF oval = new RectF();
	
    int screenOrientation = 0;
	
	public TopMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
	}
	
	
    @Override
    protected void onDraw(Canvas canvas) {
    	        
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(15f);

        paintText.setColor(Color.WHITE);
        paintText.setStrokeWidth(2);
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.STROKE);
        paintText.setTextSize(18f);
        paintText.setTextAlign(Paint.Align.CENTER);
        
        paintSignal.setColor(0xFFAAAAAA);
        paintSignal.setStrokeWidth(2);
        paintSignal.setAntiAlias(true);
        paintSignal.setStyle(Paint.Style.FILL);
        paintSignal.setTextSize(15f);
        
        canvas.drawColor(Color.TRANSPARENT);
        // Fills the whole canvas with opaque black, covering the transparent fill just before it.
        canvas.drawRGB(0, 0, 0);
        
        // On a 400-pixel-wide view the frame is 400-70-10 = 320 wide, so it spans x 45 to 365.
        int grafWidth 		= getWidth()-grafPadding*2-grafPaddingPlusLeft;
		int grafHeight 		= getHeight()-grafPadding*2;
		
		int grafWidth50 	= grafWidth-grafPaddingInner*2;
		
		int startWidth 		= grafPadding+grafPaddingPlusLeft;
		int startHeight 	= grafHeight+grafPadding;
		
		int grafWidth50width 	= startWidth+grafPaddingInner;
		
		paint.setColor(0xFFAAAAAA);
		if(screenOrientation == 1){
		}
		
		//volba barvy a sila rameciku
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		//ramecek grafu
		canvas.drawRect(startWidth, grafPadding, startWidth+grafWidth, (grafPadding+grafHeight), paint);
    	
    }	
    
    /**
     * Only stores the value for onDraw to read; nothing here triggers a redraw.
     */
    public void setOrientation(int orientation){
    	screenOrientation = orientation;
    }

}
