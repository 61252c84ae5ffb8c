/*
 * A plane point with double coordinates; triangles compare corners by reference, not by value.
 */
package cz.renvilin.wifianalyzer.heatmap.triangulation;

/** A point of the plane. */
public class Vector2D {
    public double x;
    public double y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D(float x, float y) {
        this((double) x, (double) y);
    }
}
