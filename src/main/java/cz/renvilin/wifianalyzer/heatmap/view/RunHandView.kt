package cz.renvilin.wifianalyzer.heatmap.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * The survey canvas: the floor plan, the heat map interpolated over the triangles of the active network's points, a
 * crosshair with its value at each point (sized by the `crosshair_size` setting), and the marker of a point being
 * measured. Pan and zoom come from the screen; coordinates are floor-plan pixels.
 */
class RunHandView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HeatMapView(context, attrs) {
    private var image: Bitmap? = null
    private var touchShown = false
    private var touchX = 0f
    private var touchY = 0f
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private val crosshairPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; strokeWidth = 2f }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textAlign = Paint.Align.CENTER }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE; style = Paint.Style.STROKE; strokeWidth = 4f }

    fun setImage(bitmap: Bitmap) {
        image = bitmap
        invalidate()
    }

    fun setTouchPos(shown: Boolean, x: Float, y: Float) {
        touchShown = shown
        touchX = x
        touchY = y
    }

    /** The focus is already in the position the screen sets next. */
    fun setScale(scale: Float, focusX: Float, focusY: Float) {
        this.scale = scale
    }

    fun setPosition(x: Float, y: Float) {
        offsetX = x
        offsetY = y
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(offsetX, offsetY)
        canvas.scale(scale, scale)
        image?.let { canvas.drawBitmap(it, 0f, 0f, null) }

        for (t in delaunayTriangulator.triangles) {
            val x1 = t.a.x.toInt(); val y1 = t.a.y.toInt()
            val x2 = t.b.x.toInt(); val y2 = t.b.y.toInt()
            val x3 = t.c.x.toInt(); val y3 = t.c.y.toInt()
            drawInnerTriangle(canvas, x1, y1, getValueAtPoint(x1, y1), x2, y2, getValueAtPoint(x2, y2), x3, y3, getValueAtPoint(x3, y3))
        }
        // The glow beyond the outer points fades out towards its outer edge.
        for (t in skirtTriangles) {
            val corners = listOf(t.v1, t.v2, t.v3)
            val colors = IntArray(6) { i ->
                if (i < 3) applyAlpha(paintColors[corners[i].value].color, if (corners[i].isOuter) 0 else 128) else Color.BLACK
            }
            val verts = FloatArray(6) { i -> if (i % 2 == 0) corners[i / 2].x.toFloat() else corners[i / 2].y.toFloat() }
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, 6, verts, 0, null, 0, colors, 0, null, 0, 0, Paint())
        }

        val arm = context.getSharedPreferences("heatmap_prefs", Context.MODE_PRIVATE).getInt("crosshair_size", 5) * 3f
        labelPaint.textSize = arm * 1.6f
        for (p in pointValue) {
            canvas.drawLine(p.x - arm, p.y.toFloat(), p.x + arm, p.y.toFloat(), crosshairPaint)
            canvas.drawLine(p.x.toFloat(), p.y - arm, p.x.toFloat(), p.y + arm, crosshairPaint)
            canvas.drawText(if (p.quality == 0) "-" else p.quality.toString(), p.x.toFloat(), p.y - arm - 4f, labelPaint)
        }
        if (touchShown) canvas.drawCircle(touchX, touchY, 24f, markerPaint)
        canvas.restore()
    }
}
