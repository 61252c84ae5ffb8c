package cz.renvilin.wifianalyzer.heatmap.ui.measure;

/**
 * Tap state for MeasureTouchListener's tap branch: when the last release was and whether the next one within 300 ms
 * counts as a double tap. handleTap runs the given action on a double tap.
 */
public class TapDetector {
    public long lastTapTime;
    public boolean doubleTap;
    private final Runnable onDoubleTap;

    public TapDetector(Runnable onDoubleTap) {
        this.onDoubleTap = onDoubleTap;
    }

    public void handleTap() {
        if (doubleTap) onDoubleTap.run();
    }
}
