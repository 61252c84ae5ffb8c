/*
 * Handles touches in one of two modes fixed by kind. Code 0 casts target to MeasureFragment and
 * passes every event to its heat map handler, returning that handler's result. Any other code
 * casts target to TapDetector and, on each finger release, sets its double-tap flag from the time
 * since the last release before calling handleTap.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure;

import android.view.MotionEvent;
import android.view.View;

public final class MeasureTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public MeasureTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return MeasureFragment.onHeatMapTouch((MeasureFragment) this.target, view, motionEvent);
            default:
                TapDetector tapDetector = (TapDetector) this.target;
                // Only finger releases count as taps.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Despite its name, this holds the milliseconds elapsed since the last
                    // release. For example, last 1000 and now 1200 gives 200, so the flag
                    // survives, while now 1500 gives 500 and clears it. A negative gap from a
                    // clock change also clears it.
                    long currentTimeMillis = System.currentTimeMillis() - tapDetector.lastTapTime;
                    // Only a release within 300 ms of the previous one keeps the double-tap flag set
                    if (currentTimeMillis < 0 || currentTimeMillis > 300) {
                        tapDetector.doubleTap = false;
                    }
                    // handleTap sees the flag as this release left it. Setting it true and storing
                    // the time afterwards arms the check for the next release.
                    tapDetector.handleTap();
                    tapDetector.doubleTap = true;
                    tapDetector.lastTapTime = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
        }
    }
}
