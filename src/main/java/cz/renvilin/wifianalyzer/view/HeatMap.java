package cz.renvilin.wifianalyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import model.HeatData;
import model.HeatPoint;
import model.TrianglePoint;

import io.github.jdiemke.triangulation.DelaunayTriangulator;
import io.github.jdiemke.triangulation.NotEnoughPointsException;
import io.github.jdiemke.triangulation.Triangle2D;
import io.github.jdiemke.triangulation.Vector2D;

import java.util.ArrayList;
import java.util.List;

import chart.BaseChartView;

/**
 * Draws Delaunay triangles between the sample points, with each vertex coloured by its sample
 * level, then crosses and values at each point.
 */
public class HeatMap extends BaseChartView {
    int mode = 0;
    public Paint gridPaint;
    HeatData data;
    List<Paint> colorPaints = new ArrayList<Paint>();
    int distance = 50;

    Rect textBounds = new Rect();


    DelaunayTriangulator triangulator;
    List<Vector2D> points = new ArrayList<Vector2D>();
    List<TrianglePoint> samples = new ArrayList<TrianglePoint>();
    private boolean gridEnabled = true;

    public HeatMap(Context context, AttributeSet attrs) {
        super(context, attrs);

        gridPaint = new Paint();
        // There are 101 half-transparent paints, one for each level from 0 (red) to 100 (green).
        // Every level used as an index must stay within 0..100, or get() throws.
        for (int val = 0; val <= 100; val++) {
            colorPaints.add(val, new Paint());
            colorPaints.get(val).setColor(interpolateColor(val, 0, 100, Color.RED, Color.GREEN));
            colorPaints.get(val).setAlpha(128);
        }

        // The triangulator is given this list once. rebuild() clears and refills this same
        // instance and must never replace it.
        triangulator = new DelaunayTriangulator(points);

        // Forces software rendering for this view, which the per-vertex-coloured drawVertices
        // calls below rely on.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


    }

    private float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Blends in HSV so that red to green passes through yellow. For example, 50 on 0..100 gives
     * hue 60, halfway between red's 0 and green's 120. Values outside the range clamp to the end
     * colours.
     */
    private int interpolateColor(double value, double minVal, double maxVal, int colorMin, int colorMax) {
        if (value >= maxVal) {
            return colorMax;
        }
        if (value <= minVal) {
            return colorMin;
        }

        float[] colorMinHSV = new float[3];
        float[] colorMaxHSV = new float[3];
        float[] colorInterpolatedHSV = new float[3];
        float ratio = (float) ((value - minVal) / (maxVal - minVal));

        Color.RGBToHSV(Color.red(colorMin), Color.green(colorMin), Color.blue(colorMin), colorMinHSV);
        Color.RGBToHSV(Color.red(colorMax), Color.green(colorMax), Color.blue(colorMax), colorMaxHSV);

        for (int n = 0; n < 3; n++) {
            colorInterpolatedHSV[n] = lerp(colorMinHSV[n], colorMaxHSV[n], ratio);
        }

        return Color.HSVToColor(colorInterpolatedHSV);
    }

    /**
     * Returns the level of the sample at exactly (x, y), or 0 when none matches. It is a linear
     * search, so each triangle costs three passes over the samples.
     */
    private int findColor(int x, int y) {
        int retVal = 0;

        if (samples.size() > 0) {
            for (TrianglePoint tp :
                    samples) {
                if (tp.x == x && tp.y == y) {
                    return tp.level;
                }
            }
            return retVal;
        }
        return retVal;
    }

    /**
     * c1, c2 and c3 are level indices into colorPaints. The vertex count of 6 counts floats, which
     * means three x,y vertices whose colours are blended across the triangle.
     */
    private void drawTriangle(Canvas canvas, int x1, int y1, int c1, int x2, int y2, int c2, int x3, int y3, int c3) {
        int[] c = new int[6];
        c[0] = colorPaints.get(c1).getColor();
        c[1] = colorPaints.get(c2).getColor();
        c[2] = colorPaints.get(c3).getColor();

        float[] points = new float[]{x1, y1, x2, y2, x3, y3};
        for (int n = 0; n < 3; n++) {
            c[3 + n] = Color.BLACK;
        }

        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, 6, points, 0, null, 0, c, 0, null, 0, 0, new Paint());


    }


    public void redraw() {
        invalidate();
    }

    /**
     * Call this after setData and before the next draw. data must be non-null here. With fewer
     * than three points, the triangulation exception is ignored and no new triangles are built.
     */
    public void rebuild() {
        points.clear();
        samples.clear();

        if (data.points.size() > 0) {
            for (final HeatPoint p : (List<HeatPoint>) data.points) {
                points.add(new Vector2D(p.x, p.y));
                samples.add(new TrianglePoint(p.x, p.y, p.level, p.value));
            }

            try {
                triangulator.triangulate();
            } catch (NotEnoughPointsException e) {

            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        Log.d("het", "redraw");

        sidePadding = Math.round((getWidth()) * 0.12f);


        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setTextSize(Math.round(baseTextSize * 0.75));

        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Math.round(baseTextSize * 0.85));
        textPaint.setTextAlign(Paint.Align.CENTER);

        fillPaint.setColor(0xFFAAAAAA);
        fillPaint.setStrokeWidth(2);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextSize(Math.round(baseTextSize * 0.75));


        // The grid cell size and the cross arm length are both 1.5 × baseTextSize; for example, 20
        // gives 30 px.
        float step = baseTextSize * 1.5f;
        if(gridEnabled) {
            canvas.drawColor(0xCFCFCF);
            canvas.drawRGB(100, 100, 100);

            // Line counts are truncated: a width of 1000 with a step of 30 gives 33 vertical
            // lines, and none falls on the far edge.
            int xSize = (int) (viewWidth / step);
            int ySize = (int) (viewHeight / step);

            for (int n = 0; n < ySize; n++) {
                canvas.drawLine(0, n * step, viewWidth, n * step, gridPaint);
            }

            for (int n = 0; n < xSize; n++) {
                canvas.drawLine(n * step, 0, n * step, viewHeight, gridPaint);
            }

        }else{
            canvas.drawARGB(0,0,0,0);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
        }

        linePaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.LEFT);


        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(2.f);


        // The layers are drawn in order: triangles, then crosses, then labels and dots, so each
        // later layer stays on top.
        if (data != null && data.points.size() > 0) {

            // Draw triangles

            for (int n = 0; n < triangulator.getTriangles().size(); n++) {
                Triangle2D trigger = triangulator.getTriangles().get(n);

                Vector2D pointA = trigger.a;
                Vector2D pointB = trigger.b;
                Vector2D pointC = trigger.c;

                drawTriangle(canvas, (int) pointA.x, (int) pointA.y, findColor((int) pointA.x, (int) pointA.y),
                        (int) pointB.x, (int) pointB.y, findColor((int) pointB.x, (int) pointB.y),
                        (int) pointC.x, (int) pointC.y, findColor((int) pointC.x, (int) pointC.y)
                );

            }


            // Draw crosses at the sample locations
            for (final HeatPoint p : (List<HeatPoint>) data.points) {
                // Black bars 4 px wide are drawn under the white lines to give each cross an
                // outline.
                canvas.drawRect(p.x - 2, p.y - step, p.x + 2, p.y + step, shadowPaint);
                canvas.drawRect(p.x - step, p.y - 2, p.x + step, p.y + 2, shadowPaint);

                canvas.drawLine(p.x, p.y - step, p.x, p.y + step, linePaint);
                canvas.drawLine(p.x - step, p.y, p.x + step, p.y, linePaint);
            }

            // Draw sample location and numbers
            for (final HeatPoint p : (List<HeatPoint>) data.points) {


                // A value of 0 is shown as "-".
                label = (p.value == 0) ? "-" : String.valueOf(p.value);

                textPaint.getTextBounds(label, 0, label.length(), textBounds);

                textPaint.setColor(Color.WHITE);
                textPaint.setStyle(Paint.Style.FILL);

                // The text is drawn twice, as a white fill and then a black stroke over it. Its
                // right edge sits 3 px left of the point, just above it.
                canvas.drawText(label, p.x - (textBounds.width() + 3), p.y - (textBounds.height() / 2 + 1), textPaint);

                textPaint.setColor(Color.BLACK);
                textPaint.setStyle(Paint.Style.STROKE);

                canvas.drawText(label, p.x - (textBounds.width() + 3), p.y - (textBounds.height() / 2 + 1), textPaint);

                // p.level must be within 0..100.
                canvas.drawCircle(p.x, p.y, 10, colorPaints.get(p.level));


            }


        }


    }

    public void setData(HeatData data2) {
        data = data2;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setGridEnabled(boolean enabled){
        gridEnabled = enabled;
    }

}
