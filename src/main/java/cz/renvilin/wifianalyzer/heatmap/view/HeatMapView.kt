package cz.renvilin.wifianalyzer.heatmap.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.heatmap.classes.HeatMapItem
import cz.renvilin.wifianalyzer.heatmap.classes.PointValue
import cz.renvilin.wifianalyzer.heatmap.triangulation.DelaunayTriangulator
import cz.renvilin.wifianalyzer.heatmap.triangulation.NotEnoughPointsException
import cz.renvilin.wifianalyzer.heatmap.triangulation.Vector2D
import kotlinx.coroutines.runBlocking
import kotlin.math.abs
import kotlin.math.sqrt

open class HeatMapView : MyCanvasView {

    // Id of the selected point
    var mSelectedId: Long = 0

    // Boolean if an point should be selected
    var mSelected = false

    // Internal x position of the point to be selected
    var mSelectedInX = 0f

    // Internal y position of the point to be selected
    var mSelectedInY = 0f

    //heat map item
    var mHeatMapItem = HeatMapItem()

    //current session and wifi channel - the channel is used to load the heat map data
    var activeSession: Long = 0
    var activeWifiChannel: Long = 0

    var distance = 50

    /**
     * Color palette cache — 101 Paint objects computed once per view.
     * Index 0..100 maps to quality 0..100.
     * Each paint has alpha=128 for semi-transparency over the map.
     */
    val paintColors:MutableList<Paint> = MutableList(101) { quality ->
        Paint().apply {
            // The index equals the quality, and the opaque gradient color has its alpha
            // overwritten to 128.
            color = doGradient(quality.toDouble(), 0.0, 100.0, Color.RED, Color.GREEN)
            alpha = 128
        }
    }

    val tmpBounds = Rect()

    // Survey point positions (real points first, then virtual ones)
    val pointSet: MutableList<Vector2D> = ArrayList()

    // Survey point positions with their quality
    val pointValue: MutableList<PointValue> = ArrayList()

    /**
     * Triangulator of the survey points
     */
    var delaunayTriangulator: DelaunayTriangulator = DelaunayTriangulator(pointSet)

    /* Vertex and triangle of the skirt band around the edge of the heat map. */
    data class SkirtVertex(val x: Int, val y: Int, val value: Int, val isOuter: Boolean)

    data class SkirtTriangle(val v1: SkirtVertex, val v2: SkirtVertex, val v3: SkirtVertex)


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Forces a software layer so the per-vertex colored drawVertices calls below are
        // rasterized on the software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Get value from survey point at exact coordinates.
     * Returns 0 if not found.
     */
    fun getValueAtPoint(x: Int, y: Int): Int {
        // Coordinates are matched after truncation to Int, so callers must truncate vertex
        // positions the same way (toInt) or the lookup misses. The first match wins.
        for (pt in pointValue) {
            if (pt.x == x && pt.y == y) {
                return getValueFromQuality(pt.quality)
            }
        }
        // An unmatched point yields 0, which is the red end of the palette.
        return 0;
    }

    fun getValueFromQuality(quality: Int): Int {
        // Maps a signal reading to a 0..100 palette index by its absolute value: -45 gives 100,
        // -60 gives 50 (15 / 0.3), -75 or weaker gives 0. The clamp keeps the result a valid index
        // into paintColors. 0 is stored where the network was not heard: no signal, the worst value.
        if (quality == 0) return 0
        return (100 - Math.round((abs(quality) - 45) / 0.3f)).coerceIn(0, 100)
    }

    var realPointCount = 0  // Real survey points (before overflow)
    var gridEnabled = true

    /**
     * Check if a triangle is an overflow triangle (contains virtual points).
     */
    fun isOverflowTriangle(x1: Int, y1: Int, x2: Int, y2: Int, x3: Int, y3: Int): Boolean {
        return isVirtualPoint(x1, y1) || isVirtualPoint(x2, y2) || isVirtualPoint(x3, y3)
    }

    /**
     * Check if a point is virtual (overflow) point.
     */
    fun isVirtualPoint(x: Int, y: Int): Boolean {
        // Relies on pointValue holding real points first; any index at or past realPointCount is
        // virtual. A virtual point that truncates to the same coordinates as a real one is
        // reported as real, because the earlier entry matches first.
        for (i in pointValue.indices) {
            if (pointValue[i].x == x && pointValue[i].y == y) {
                // Points after realPointCount are virtual
                return i >= realPointCount
            }
        }
        return false
    }

    /**
     * Get alpha for a point (1.0 for real, fading for virtual).
     */
    fun getAlphaAtPoint(x: Int, y: Int): Float {
        for (i in pointValue.indices) {
            if (pointValue[i].x == x && pointValue[i].y == y) {
                // pointAlpha is parallel to pointValue. An index beyond it falls back to fully
                // opaque.
                return if (i < pointAlpha.size) pointAlpha[i] else 1f
            }
        }
        return 1f
    }

    /**
     * Draw triangle with gradient based on quality.
     */
    fun myDrawTriangleGradient(
        canvas: Canvas,
        x1: Int, y1: Int, c1: Int,
        x2: Int, y2: Int, c2: Int,
        x3: Int, y3: Int, c3: Int
    ) {
        drawInnerTriangle(canvas, x1, y1, c1, x2, y2, c2, x3, y3, c3)
    }

    /** Draw an inner (real-point) triangle with the palette colors. */
    fun drawInnerTriangle(
        canvas: Canvas,
        x1: Int, y1: Int, c1: Int,
        x2: Int, y2: Int, c2: Int,
        x3: Int, y3: Int, c3: Int
    ) {
        // c1..c3 must be 0..100 because they index paintColors directly.
        val colors = IntArray(6).also {
            it[0] = paintColors[c1].color
            it[1] = paintColors[c2].color
            it[2] = paintColors[c3].color
            it[3] = Color.BLACK
            it[4] = Color.BLACK
            it[5] = Color.BLACK
        }
        val verts = floatArrayOf(
            x1.toFloat(), y1.toFloat(),
            x2.toFloat(), y2.toFloat(),
            x3.toFloat(), y3.toFloat()
        )
        // vertexCount counts floats, so 6 means three x,y vertices. The colors array is padded to
        // six entries; the first three are the vertex colors.
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, 6, verts, 0, null, 0, colors, 0, null, 0, 0, Paint())
    }

    /** Draw an overflow (virtual-point) triangle with colors faded at the virtual vertices. */
    fun drawOverflowTriangle(
        canvas: Canvas,
        x1: Int, y1: Int, c1: Int,
        x2: Int, y2: Int, c2: Int,
        x3: Int, y3: Int, c3: Int
    ) {
        // Virtual vertices keep 12% of the opacity, so the color fades toward them across the
        // triangle.
        val a1 = if (isVirtualPoint(x1, y1)) 0.12f else 1f
        val a2 = if (isVirtualPoint(x2, y2)) 0.12f else 1f
        val a3 = if (isVirtualPoint(x3, y3)) 0.12f else 1f
        val colors = IntArray(6).also {
            // The palette alpha of 128 scaled by 0.12 gives 15 at a virtual vertex.
            it[0] = applyAlpha(paintColors[c1].color, (128 * a1).toInt())
            it[1] = applyAlpha(paintColors[c2].color, (128 * a2).toInt())
            it[2] = applyAlpha(paintColors[c3].color, (128 * a3).toInt())
            it[3] = applyAlpha(Color.BLACK, (255 * a1).toInt())
            it[4] = applyAlpha(Color.BLACK, (255 * a2).toInt())
            it[5] = applyAlpha(Color.BLACK, (255 * a3).toInt())
        }
        val verts = floatArrayOf(
            x1.toFloat(), y1.toFloat(),
            x2.toFloat(), y2.toFloat(),
            x3.toFloat(), y3.toFloat()
        )
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, 6, verts, 0, null, 0, colors, 0, null, 0, 0, Paint())
    }

    /** Apply alpha to a color (0-255). */
    fun applyAlpha(color: Int, alpha: Int): Int {
        // Replaces only the alpha byte. For example, applyAlpha(Color.BLACK, 30) gives 0x1E000000.
        return (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)
    }

    /**
     * For each real point create a virtual overflow point pushed outward from the center.
     */
    private fun addVirtualOverflowPoints() {
        // Calculate average nearest-neighbour distance between points
        var totalDistance = 0.0
        var pairCount = 0
        for (i in 0 until realPointCount) {
            var minDist = Double.MAX_VALUE
            for (j in 0 until realPointCount) {
                if (i == j) continue
                val dx = pointSet[i].x - pointSet[j].x
                val dy = pointSet[i].y - pointSet[j].y
                val dist = sqrt(dx * dx + dy * dy)
                if (dist < minDist) minDist = dist
            }
            if (minDist < Double.MAX_VALUE) {
                totalDistance += minDist
                pairCount++
            }
        }

        // With fewer than two real points, no nearest-neighbour distance exists and 100 is used.
        val avgDistance = if (pairCount > 0) totalDistance / pairCount else 100.0
        // Extend points by 50% of average distance
        val extensionFactor = 0.5
        val extensionDistance = avgDistance * extensionFactor

        // Calculate center of all points
        var centerX = 0.0
        var centerY = 0.0
        for (i in 0 until realPointCount) {
            centerX += pointSet[i].x
            centerY += pointSet[i].y
        }
        centerX /= realPointCount
        centerY /= realPointCount

        // For each real point, create extended version
        for (i in 0 until realPointCount) {
            val px = pointSet[i].x
            val py = pointSet[i].y

            // Vector from center to point
            val dx = px - centerX
            val dy = py - centerY
            val len = sqrt(dx * dx + dy * dy)
            // A point sitting on the center has no outward direction, so no virtual point is
            // created for it.
            if (len < 0.001) continue

            // Extended position
            val extX = px + (dx / len) * extensionDistance
            val extY = py + (dy / len) * extensionDistance

            // Virtual point gets a weaker quality than its real point
            val qualityDecay = 0.75
            val virtualQuality = (pointValue[i].quality * qualityDecay).toInt()

            // Add virtual point to lists
            pointSet.add(Vector2D(extX, extY))
            pointValue.add(PointValue(extX.toInt(), extY.toInt(), virtualQuality))
            pointAlpha.add(0.15f)  // Virtual points have alpha for fading
        }
    }

    // List for per-point alpha (1.0 for real points, fading for virtual)
    val pointAlpha = mutableListOf<Float>()

    // Skirt triangles list - computed in regenHeatMap
    val skirtTriangles = mutableListOf<SkirtTriangle>()

    /**
     * Build skirt triangles from boundary edges (lines between points).
     * Outer vertices are placed at extended positions (like overflow points),
     * then the skirt band is triangulated from those two edge lines.
     * Called from regenHeatMap().
     */
    private fun buildSkirt() {
        // Edges are normalized so that an edge shared by two triangles produces the same key
        // whatever the vertex order.
        data class EdgeKey(val x1: Int, val y1: Int, val x2: Int, val y2: Int)
        data class EdgeData(val x1: Int, val y1: Int, val x2: Int, val y2: Int)

        // Create normalized edge key (smaller point first).
        fun makeEdge(x1: Int, y1: Int, x2: Int, y2: Int): EdgeKey {
            return if (x1 < x2 || (x1 == x2 && y1 < y2)) {
                EdgeKey(x1, y1, x2, y2)
            } else {
                EdgeKey(x2, y2, x1, y1)
            }
        }

        val triangles = delaunayTriangulator.triangles
        // An empty or null triangulation, for example after too few points, produces no skirt.
        if (triangles.isNullOrEmpty()) return

        // Step 1: Collect all edges, find boundary edges (appear only once)
        val edgeCount = mutableMapOf<EdgeKey, Int>()
        val edges = mutableListOf<EdgeData>()

        for (triangle in triangles) {
            // Truncation matches PointValue, so getValueAtPoint can find these vertices.
            val x1 = triangle.a.x.toInt()
            val y1 = triangle.a.y.toInt()
            val x2 = triangle.b.x.toInt()
            val y2 = triangle.b.y.toInt()
            val x3 = triangle.c.x.toInt()
            val y3 = triangle.c.y.toInt()

            val edge1 = makeEdge(x1, y1, x2, y2)
            val edge2 = makeEdge(x2, y2, x3, y3)
            val edge3 = makeEdge(x1, y1, x3, y3)

            edgeCount[edge1] = (edgeCount[edge1] ?: 0) + 1
            edgeCount[edge2] = (edgeCount[edge2] ?: 0) + 1
            edgeCount[edge3] = (edgeCount[edge3] ?: 0) + 1
        }

        for ((edge, count) in edgeCount) {
            // An edge used by only one triangle lies on the outer boundary of the triangulation.
            if (count == 1) {
                edges.add(EdgeData(edge.x1, edge.y1, edge.x2, edge.y2))
            }
        }

        if (edges.isEmpty()) return

        // Step 2: Calculate average distance between real points and center
        var totalDistance = 0.0
        var pairCount = 0
        for (i in 0 until realPointCount) {
            var minDist = Double.MAX_VALUE
            for (j in 0 until realPointCount) {
                if (i == j) continue
                val dx = pointSet[i].x - pointSet[j].x
                val dy = pointSet[i].y - pointSet[j].y
                val dist = sqrt(dx * dx + dy * dy)
                if (dist < minDist) minDist = dist
            }
            if (minDist < Double.MAX_VALUE) {
                totalDistance += minDist
                pairCount++
            }
        }
        // The skirt width is 40% of the mean nearest-neighbour distance; a 100 px average gives a
        // 40 px band. If no pair exists, 50 is used.
        val skirtWidth = if (pairCount > 0) totalDistance / pairCount * 0.4 else 50.0

        var centerX = 0.0
        var centerY = 0.0
        for (i in 0 until realPointCount) {
            centerX += pointSet[i].x
            centerY += pointSet[i].y
        }
        centerX /= realPointCount
        // Only called with realPointCount >= 3, so the division is never by zero.
        centerY /= realPointCount

        // Step 3: For each boundary edge, create inner edge (at the edge)
        // and outer edge (each end pushed outward from the center)
        for (edge in edges) {
            val v1v = getValueAtPoint(edge.x1, edge.y1)
            val v2v = getValueAtPoint(edge.x2, edge.y2)

            // Direction from center to each end of the edge
            val ddx1 = edge.x1 - centerX
            val ddy1 = edge.y1 - centerY
            val dlen1 = sqrt(ddx1 * ddx1 + ddy1 * ddy1)
            val ddx2 = edge.x2 - centerX
            val ddy2 = edge.y2 - centerY
            val dlen2 = sqrt(ddx2 * ddx2 + ddy2 * ddy2)
            // An endpoint on the center has no outward direction, so this edge gets no skirt.
            if (dlen1 < 0.001 || dlen2 < 0.001) continue

            // Extend both points by skirtWidth away from the center
            val nx1 = edge.x1 + (ddx1 / dlen1) * skirtWidth
            val ny1 = edge.y1 + (ddy1 / dlen1) * skirtWidth
            val nx2 = edge.x2 + (ddx2 / dlen2) * skirtWidth
            val ny2 = edge.y2 + (ddy2 / dlen2) * skirtWidth

            val ox1 = nx1.toInt()
            val oy1 = ny1.toInt()
            val ox2 = nx2.toInt()
            val oy2 = ny2.toInt()

            // The two triangles form a quad between the boundary edge and its pushed-out copy.
            // Outer vertices carry the value of their inner end, so the color does not change
            // across the band.
            skirtTriangles.add(SkirtTriangle(
                SkirtVertex(edge.x1, edge.y1, v1v, false),
                SkirtVertex(edge.x2, edge.y2, v2v, false),
                SkirtVertex(ox1, oy1, v1v, true)
            ))
            skirtTriangles.add(SkirtTriangle(
                SkirtVertex(edge.x2, edge.y2, v2v, false),
                SkirtVertex(ox1, oy1, v1v, true),
                SkirtVertex(ox2, oy2, v2v, true)
            ))
        }
    }

    /**
     * Reload heat map data of the active WiFi channel from the database.
     */
    open fun reloadData() {
        val weakRef = this.mInstanceRef
        if (weakRef == null) return

        val activity = weakRef.get() as HeatMapActivity?
        if (activity == null) return

        // Blocks the calling thread until the DAO query returns.
        val newHeatMapItem = runBlocking {

            val dao = activity.db.appDao()
            val heatMapDataList = dao.getHeatMapData(activeWifiChannel)

            val newHeatMapItem = HeatMapItem()
            for (heatMapData in heatMapDataList) {
                newHeatMapItem.addPositionValue(
                    heatMapData.posX,
                    heatMapData.posY,
                    heatMapData.quality
                )
            }

            newHeatMapItem
        }

        // Only swaps the data. Neither regenHeatMap nor invalidate is called here, so the view
        // keeps showing the old triangles until updateHeatMap or a regen runs.
        this.mHeatMapItem = newHeatMapItem
    }

    /**
     * Update HeatMap with a new HeatMapItem.
     * @param newHeatMapItem The new HeatMapItem to display
     */
    fun updateHeatMap(newHeatMapItem: HeatMapItem) {
        // Assigned before regenHeatMap because that method reads mHeatMapItem. invalidate runs
        // last so the next draw sees the rebuilt triangles.
        mHeatMapItem = newHeatMapItem
        regenHeatMap()
        invalidate()  // Trigger redraw
    }

    /**
     * Set selected session and WiFi channel
     * @param selectedSession The session ID to display
     * @param selectedWifiChannel The WiFi channel to display
     */
    fun setSessionWifiChannel(selectedSession: Long, selectedWifiChannel: Long) {
        this.activeSession = selectedSession
        this.activeWifiChannel = selectedWifiChannel
    }

    fun setSelectedPoint(selected: Boolean, inX: Float, inY: Float) {
        mSelected = selected
        mSelectedInX = inX
        mSelectedInY = inY
    }

    /**
     * Interpolate color between two endpoint colors based on quality value.
     * @param value Current quality value (0-100)
     * @param min Minimum quality (returns colorMin when value <= min)
     * @param max Maximum quality (returns colorMax when value >= max)
     * @param colorMin Color at min quality (e.g., red for bad signal)
     * @param colorMax Color at max quality (e.g., green for good signal)
     * @return Interpolated color as ARGB int
     */
    private fun doGradient(value: Double, min: Double, max: Double, colorMin: Int, colorMax: Int): Int {

        if (value >= max) {
            return colorMax
        }
        if (value <= min) {
            return colorMin
        }

        // Interpolates in HSV rather than RGB. From red (hue 0) to green (hue 120), a value of 50
        // gives hue 60, which is yellow, instead of a muddy brown.
        val fract = ((value - min) / (max - min)).toFloat()

        val r1 = Color.red(colorMin)
        val g1 = Color.green(colorMin)
        val b1 = Color.blue(colorMin)

        val hsvMin = FloatArray(3)
        val hsvMax = FloatArray(3)

        Color.RGBToHSV(r1, g1, b1, hsvMin)
        Color.RGBToHSV(Color.red(colorMax), Color.green(colorMax), Color.blue(colorMax), hsvMax)

        val hsv = FloatArray(3)
        hsv[0] = hsvMin[0] + (hsvMax[0] - hsvMin[0]) * fract
        hsv[1] = hsvMin[1] + (hsvMax[1] - hsvMin[1]) * fract
        hsv[2] = hsvMin[2] + (hsvMax[2] - hsvMin[2]) * fract

        return Color.HSVToColor(hsv)
    }

    /**
     * Regenerate HeatMap by triangulating survey points and building skirt triangles.
     * This is expensive (O(n²)) - call only when data changes, not during onDraw().
     */
    open fun regenHeatMap() {

        // Clear existing data
        pointSet.clear()
        pointValue.clear()
        pointAlpha.clear()
        realPointCount = 0
        skirtTriangles.clear()

        //do we have any position?
        if(!mHeatMapItem.heatMapItemWifiChannel.isEmpty()) {
            //add all points to Triangulator
            for (mHeatMapItemWifiChannel in mHeatMapItem.heatMapItemWifiChannel) {
                pointSet.add(
                    Vector2D(
                        mHeatMapItemWifiChannel.x,
                        mHeatMapItemWifiChannel.y
                    )
                )
                pointValue.add(
                    PointValue(
                        mHeatMapItemWifiChannel.x.toInt(),
                        mHeatMapItemWifiChannel.y.toInt(),
                        mHeatMapItemWifiChannel.quality
                    )
                )
                pointAlpha.add(1.0f)  // Real points have full alpha
            }

            // Recorded before anything else is appended, so later entries count as virtual.
            realPointCount = pointSet.size

            //and do actual triangulation
            try {
                // A new triangulator is built over the refilled pointSet. Fewer than three points
                // throws, leaving the view without triangles instead of crashing.
                delaunayTriangulator = DelaunayTriangulator(pointSet)
                delaunayTriangulator.triangulate()
            } catch (_: NotEnoughPointsException) {
                //there is some problem with one/two points but just ignore ... no need for crashing app
            }

            // Build skirt triangles only if glow is enabled
            val overflowGlowForSkirt = try {
                // Any failure reading the preference treats the glow as disabled.
                context.getSharedPreferences("heatmap_prefs", Context.MODE_PRIVATE).getBoolean("overflow_glow", false)
            } catch (e: Exception) { false }

            // The skirt needs at least three real points to form a boundary with a meaningful
            // center.
            if (overflowGlowForSkirt && realPointCount >= 3) {
                buildSkirt()
            }
        }
    }

}
