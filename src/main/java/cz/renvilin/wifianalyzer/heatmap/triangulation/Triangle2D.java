package cz.renvilin.wifianalyzer.heatmap.triangulation;

/** A triangle of the triangulation, by its three corners. */
public class Triangle2D {
    public Vector2D a;
    public Vector2D b;
    public Vector2D c;

    public Triangle2D(Vector2D a, Vector2D b, Vector2D c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Whether p lies strictly inside the circle through the three corners. */
    boolean circumcircleContains(Vector2D p) {
        // The sign of the in-circle determinant depends on the corners' orientation.
        double ax = a.x - p.x, ay = a.y - p.y;
        double bx = b.x - p.x, by = b.y - p.y;
        double cx = c.x - p.x, cy = c.y - p.y;
        double det = (ax * ax + ay * ay) * (bx * cy - cx * by)
                - (bx * bx + by * by) * (ax * cy - cx * ay)
                + (cx * cx + cy * cy) * (ax * by - bx * ay);
        double orientation = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
        return orientation > 0 ? det > 0 : det < 0;
    }

    boolean hasCorner(Vector2D v) {
        return a == v || b == v || c == v;
    }
}
