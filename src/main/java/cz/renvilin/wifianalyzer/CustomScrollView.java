package cz.renvilin.wifianalyzer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that keeps normal vertical scrolling and turns fast horizontal flings into view
 * switches on MainActivity.
 */
public class CustomScrollView extends ScrollView 	{
    public MainActivity mInstance;
    private GestureDetector mDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                System.out.println("moje: onDown");
                return false; //Returns false if the event is not to be consumed
            }

            @Override
            public void onShowPress(MotionEvent e) {
                System.out.println("moje: onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                System.out.println("moje: onSingleTapUp");
                return false; //Return false if the tap event is not to be consumed
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                System.out.println("moje: onScroll");
                return false; //Return false if the scroll event is not to be consumed
            }

            @Override
            public void onLongPress(MotionEvent e) {
                System.out.println("moje: onLongPress");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                System.out.println("moje: flying");
                boolean result = false;

                // Only horizontal flings faster than 300 px/s count. A left fling (negative
                // velocity) moves +1 and a right fling moves -1. mInstance must be set through
                // setMainActivityId before the first fling.
                if ( Math.abs( velocityX ) > 300 ) {
                    if ( velocityX < 0 ) {
                        mInstance.setActiveViewMove(1); // doprava
                    } else {
                        mInstance.setActiveViewMove(-1); // doleva
                    }
                    result = true; //Return true if the fling event is to be consumed
                }

                return result;
            }
        });
    }

    public void setMainActivityId(MainActivity act){
        mInstance = act;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the ScrollView still scrolls, and the detector sees every event too.
        // The ScrollView's own answer is kept, so a down event it takes brings the rest of the gesture.
        boolean handled = super.onTouchEvent(event);
        System.out.println("moje: onTouchEvent");
        return mDetector.onTouchEvent(event) || handled;
    }
}
