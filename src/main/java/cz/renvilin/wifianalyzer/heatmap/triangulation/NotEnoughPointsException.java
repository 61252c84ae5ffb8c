package cz.renvilin.wifianalyzer.heatmap.triangulation;

/** A triangulation needs at least three points. */
public class NotEnoughPointsException extends Exception {
    public NotEnoughPointsException(String message) {
        super(message);
    }
}
