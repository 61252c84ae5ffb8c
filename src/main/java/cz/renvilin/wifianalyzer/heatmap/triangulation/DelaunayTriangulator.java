package cz.renvilin.wifianalyzer.heatmap.triangulation;

import java.util.ArrayList;
import java.util.List;

/**
 * Delaunay triangulation of a point set: no point lies inside the circumcircle of any triangle. Points are inserted
 * one by one into a triangle that covers them all (Bowyer-Watson); the triangles that a new point falls into the
 * circumcircle of are replaced by a fan around that point. The point list is read when triangulate() runs, so it may
 * be filled after the triangulator is made.
 */
public class DelaunayTriangulator {
    private final List<Vector2D> pointSet;
    private final List<Triangle2D> triangles = new ArrayList<>();

    public DelaunayTriangulator(List<Vector2D> pointSet) {
        this.pointSet = pointSet;
    }

    public void triangulate() throws NotEnoughPointsException {
        triangles.clear();
        if (pointSet == null || pointSet.size() < 3) {
            throw new NotEnoughPointsException("At least three points are needed");
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Vector2D p : pointSet) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        double size = Math.max(Math.max(maxX - minX, maxY - minY), 1) * 20;
        double midX = (minX + maxX) / 2, midY = (minY + maxY) / 2;
        Vector2D s1 = new Vector2D(midX - size, midY - size);
        Vector2D s2 = new Vector2D(midX + size, midY - size);
        Vector2D s3 = new Vector2D(midX, midY + size);
        List<Triangle2D> work = new ArrayList<>();
        work.add(new Triangle2D(s1, s2, s3));

        for (Vector2D p : pointSet) {
            List<Triangle2D> bad = new ArrayList<>();
            for (Triangle2D t : work) {
                if (t.circumcircleContains(p)) bad.add(t);
            }
            // The hole's border: the edges of the removed triangles that only one of them has
            List<Vector2D[]> border = new ArrayList<>();
            for (Triangle2D t : bad) {
                Vector2D[][] edges = {{t.a, t.b}, {t.b, t.c}, {t.c, t.a}};
                for (Vector2D[] e : edges) {
                    boolean shared = false;
                    for (Triangle2D o : bad) {
                        if (o != t && o.hasCorner(e[0]) && o.hasCorner(e[1])) {
                            shared = true;
                            break;
                        }
                    }
                    if (!shared) border.add(e);
                }
            }
            work.removeAll(bad);
            for (Vector2D[] e : border) {
                work.add(new Triangle2D(e[0], e[1], p));
            }
        }
        for (Triangle2D t : work) {
            if (!t.hasCorner(s1) && !t.hasCorner(s2) && !t.hasCorner(s3)) triangles.add(t);
        }
    }

    public List<Triangle2D> getTriangles() {
        return triangles;
    }
}
