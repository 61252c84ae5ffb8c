/*
 * Draws a coloured heat map image and writes a CSV table for one channel entry, picked by id, from
 * a session's measured points, then offers the files through the Android share chooser.
 * mWifiChannel and mHeatMapItem are read as parallel lists, so index i of one pairs with index i
 * of the other. For the image, exportHeatMap clears the shared uri list and runs doExportHeatMap
 * on the IO dispatcher. That step triangulates the points, colours each triangle through
 * getValueAtPoint, getValueFromQuality and the paintColors table, adds markers and labels, and
 * saves a PNG. exportHeatMapFinished then builds the share intent on the main thread, while
 * exportCSV writes and shares its table directly on the calling thread.
 */
package cz.renvilin.wifianalyzer.heatmap.classes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri

import androidx.core.content.FileProvider

import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.heatmap.triangulation.DelaunayTriangulator
import cz.renvilin.wifianalyzer.heatmap.triangulation.NotEnoughPointsException
import cz.renvilin.wifianalyzer.heatmap.triangulation.Triangle2D
import cz.renvilin.wifianalyzer.heatmap.triangulation.Vector2D

import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.util.regex.Pattern

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportClass(
    var mInstance: HeatMapActivity, var mWifiSession: WifiSessionEntity,
    private val mWifiChannel: List<WifiChannelEntity>,
    private val mHeatMapItem: ArrayList<HeatMapItem>
) {
    /**
     * Replaced at the start of each doExportHeatMap by a pixel dimension resource; marker arm
     * length, label sizes and watermark size all scale from it.
     */
    public var scaledSize:Int = 10
    var paint: Paint = Paint()
    var paintBg: Paint = Paint()
    var paintLine:Paint = Paint()
    var paintLineSelected:Paint = Paint()
    var paintText: Paint = Paint()
    var paintSignal: Paint = Paint()
    /**
     * Lookup table that doExportHeatMap fills with 101 half-transparent colours, index 0 red
     * through 100 green; myDrawTriangleGradient indexes it with values that getValueFromQuality
     * clamps to 0..100.
     */
    var paintColors = mutableListOf<Paint>()
    /**
     * Only assigned here, so the stroke widths below that divide by it stay at 1 and 2 pixels.
     */
    private var scaleFactor = 1f
    var pointSet= mutableListOf<Vector2D>()
    /**
     * Integer copies of the current channel's points with their quality, searched by
     * getValueAtPoint to colour triangle corners.
     */
    var pointValue = mutableListOf<PointValue>()
    /**
     * Reused for every text measurement instead of allocating a Rect per label.
     */
    var tmpBounds: Rect = Rect()

    lateinit var delaunayTriangulator: DelaunayTriangulator

    /**
     * Filled by doExportHeatMap and read by exportHeatMapFinished; exportHeatMap clears it before
     * each run so an earlier export's files are not shared again.
     */
    var uri: ArrayList<Uri> = ArrayList()

    /**
     * Blends color1 into color2 in HSV space by where idx lies between min and max, returning the
     * end colours outside that range. For RED to GREEN with idx 50 of 0..100 the ratio is 0.5, and
     * hues 0 and 120 give hue 60 at full saturation and value, so the midpoint is yellow rather
     * than the olive an RGB blend would give.
     */
    private fun doGradient(idx: Double, min: Double, max: Double, color1: Int, color2: Int): Int {

        if (idx >= max) {
            return color2
        }

        if (idx <= min) {
            return color1
        }

        val hsvcolor1 = FloatArray(3)
        val hsvcolor2 = FloatArray(3)
        // When min equals max one of the two checks above always returns, so this division never
        // sees a zero range.
        val ratio: Float = ((idx - min) / (max - min)).toFloat()

        Color.RGBToHSV(Color.red(color1), Color.green(color1), Color.blue(color1), hsvcolor1)
        Color.RGBToHSV(Color.red(color2), Color.green(color2), Color.blue(color2), hsvcolor2)

        val hsvcolor3 = FloatArray(3)
        for (i in 0..2) {
            hsvcolor3[i] = interpolate(hsvcolor1[i], hsvcolor2[i], ratio)
        }

        return Color.HSVToColor(hsvcolor3)
    }

    /**
     * Linear interpolation: proportion 0 gives a, 1 gives b, 0.5 the midpoint.
     */
    private fun interpolate(a: Float, b: Float, proportion: Float): Float {
        return a + (b - a) * proportion
    }

    /**
     * Deletes regular files in dir whose names start with pattern and leaves subfolders alone; a
     * missing folder makes listFiles return null so nothing happens, and any exception is
     * swallowed so an export carries on.
     */
    fun delAllFilesInDir(dir: String, pattern: String) {
        try {
            val files = File(dir).listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile && file.name.startsWith(pattern)) {
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // NOP
        }
    }

    /**
     * Draws and saves the PNG for the channel whose id equals channelId and adds its share URI to
     * uri. The canvas is sized from the points of every channel plus a margin, so images of
     * different channels in a session get the same size and placement.
     */
    fun doExportHeatMap(channelId: Long) {
        scaledSize = mInstance.appContext.getResources()
            .getDimensionPixelSize(R.dimen.wifi_marker_stroke)
        paintColors.clear()
        // Builds the 101-step table: 0 is red, 50 yellow, 100 green, each at alpha 128 so the
        // floor plan beneath stays visible.
        for (g in 0..100) {
            paintColors.add(g, Paint())
            paintColors[g].setColor(doGradient(g.toDouble(), 0.0, 100.0, Color.RED, Color.GREEN))
            paintColors[g].setAlpha(128)
        }

        // The triangulator keeps a reference to pointSet, which is refilled per channel below
        delaunayTriangulator = DelaunayTriangulator(pointSet)

        // Both exports write into this folder; each cleans only its own file name prefix before
        // writing.
        val shareDir = "" + this.mInstance.filesDir + "/tables"
        val directory = File(shareDir)
        if(!directory.exists()) {
            directory.mkdirs()
        }

        var leftmost: Int = 0
        var rightmost: Int =0
        var top: Int =0
        var bottom: Int=0
        // counter marks the first point, so the four bounds start from real coordinates instead of
        // from 0.
        var counter: Int = 0

        delAllFilesInDir(""+this.mInstance.filesDir+"/tables", "heatmap-")


        // Bounds cover the points of all channels, truncated to Int. Example: points with x
        // 100..400 and y 50..300 give leftmost 100, rightmost 400, top 50 and bottom 300 before
        // margins.
        if (mWifiChannel.isNotEmpty()) {
            mWifiChannel.forEachIndexed mWifiChannel@ { i, wifiChannelEntity ->
                if (mHeatMapItem[i].heatMapItemWifiChannel.size > 0) {
                    mHeatMapItem[i].heatMapItemWifiChannel.forEach {
                        if (counter == 0 || it.x < leftmost) {
                            leftmost = it.x.toInt()
                        }
                        if (counter == 0 || it.x > rightmost) {
                            rightmost = it.x.toInt()
                        }
                        if (counter == 0 || it.y < top) {
                            top = it.y.toInt()
                        }
                        if (counter == 0 || it.y > bottom) {
                            bottom = it.y.toInt()
                        }
                        counter++
                    }
                }
            }
        }


        val bg = "" + mInstance.getFilesDir() + "/bg"
        val file = File(bg, "bg-" + mWifiSession.id + ".png")

        var bgimage: Bitmap? = null
        // With a stored floor plan the canvas must also hold the whole image drawn at 0,0, so the
        // bounds are widened to its size and leftmost and top are kept at or below 0. With the
        // example and an 800x600 plan, leftmost 40 becomes 0, top stays -10, rightmost becomes 800
        // and bottom 600, giving an 800x610 bitmap.
        if (file.exists()) {
            bgimage = BitmapFactory.decodeFile(file.absolutePath)
            leftmost-=60
            top-=60
            rightmost+=60
            bottom+=60
            if (bgimage.width > rightmost) rightmost = bgimage.width;
            if (bgimage.height > bottom) bottom = bgimage.height;
            if (leftmost>0) leftmost=0
            if (top>0) top=0
        } else {
            // Without a plan only the 60 pixel margin is added: the example becomes 40..460 by
            // -10..360, a 420x370 bitmap.
            leftmost-=60
            top-=60
            rightmost+=60
            bottom+=60
        }


        this.paintLine.color = Color.argb(68, 255, 255, 255)
        this.paintLine.setStrokeWidth(1 / scaleFactor)
        this.paintLine.setAntiAlias(false)
        this.paintLine.style = Paint.Style.STROKE
        this.paintLine.strokeCap = Paint.Cap.SQUARE

        paint.color = Color.GRAY
        paint.strokeWidth = 1 / scaleFactor
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.textSize = ((scaledSize * 0.75)).roundToInt().toFloat()


        paintText.color = Color.WHITE
        paintText.isAntiAlias = true
        paintText.textSize = ((scaledSize * 0.95)).roundToInt().toFloat()
        paintText.textAlign = Paint.Align.CENTER

        paintSignal.color = Color.rgb(0xAA, 0xAA, 0xAA)
        paintSignal.strokeWidth = 2 / scaleFactor
        paintSignal.isAntiAlias = true
        paintSignal.style = Paint.Style.FILL
        paintSignal.textSize= ((scaledSize * 0.75)).roundToInt().toFloat()

        var cWidth = rightmost-leftmost
        var cHeight = bottom-top

        // createBitmap needs both sizes to be at least 1.
        if (cWidth<1) cWidth=1;
        if (cHeight<1) cHeight=1;

        if (mWifiChannel.isNotEmpty()) {
            mWifiChannel.forEachIndexed mWifiChannel@ { i, wifiChannelEntity ->
                if (channelId == mWifiChannel[i].id) {

                    val bitmap = Bitmap.createBitmap(
                        cWidth, cHeight,
                        Bitmap.Config.ARGB_8888
                    )

                    val c = Canvas(bitmap)
                    // Shifting by -leftmost and -top maps the bounds' corner to pixel 0,0 so
                    // points and the plan are drawn in their own coordinates; in the 420x370
                    // example a point at x 100 lands on pixel 60.
                    val translateX = -leftmost.toFloat()
                    val translateY = -top.toFloat()

                    c.save()
                    c.translate(translateX, translateY)

                    // Opaque grey first so areas not covered by the plan or by triangles are not
                    // transparent in the PNG.
                    c.drawColor(0xFFBBBBBB.toInt())
                    if (bgimage != null) {
                        c.drawBitmap(bgimage, 0.0f, 0.0f, null)
                    }

                    val size = scaledSize * 3.0f

                    // pointValue holds the same points truncated to Int, matching the truncation
                    // used on triangle corners below, so getValueAtPoint can find them by exact
                    // coordinates.
                    pointSet.clear()
                    pointValue.clear()
                    mHeatMapItem[i].heatMapItemWifiChannel.forEach {
                        pointSet.add(Vector2D(it.x, it.y))
                        pointValue.add(PointValue(it.x.toInt(),it.y.toInt(),it.quality))
                    }

                    // Too few points raise NotEnoughPointsException; catching it lets markers and
                    // labels still be drawn for that channel.
                    try {
                        delaunayTriangulator.triangulate()
                    } catch (e: NotEnoughPointsException) {
                    }

                    paintText.textSize = ((scaledSize * 0.95)).roundToInt().toFloat()
                    paintLine.color = Color.WHITE
                    paintText.typeface = Typeface.DEFAULT_BOLD
                    paintText.textAlign = Paint.Align.LEFT

                    paintBg.color = Color.BLACK
                    paintBg.style = Paint.Style.FILL_AND_STROKE
                    paintLine.color = Color.WHITE
                    paintText.strokeWidth = 2.0f

                    if (mHeatMapItem[i].heatMapItemWifiChannel.size > 0) {

                        // Each corner is looked up by its truncated coordinates and turned into a
                        // 0..100 table index; a corner with no match gets 0, the red end.
                        for (t in 0 until delaunayTriangulator.getTriangles().size)
                        {
                            val t1 = delaunayTriangulator.getTriangles().get(t) as Triangle2D
                            val a = t1.a;
                            val b = t1.b;
                            val cx = t1.c;

                            val valA = getValueAtPoint(a.x.toInt(), a.y.toInt())
                            val valB = getValueAtPoint(b.x.toInt(), b.y.toInt())
                            val valC = getValueAtPoint(cx.x.toInt(), cx.y.toInt());

                            myDrawTriangleGradient(
                                c,
                                a.x.toInt(),
                                a.y.toInt(),
                                valA,
                                b.x.toInt(),
                                b.y.toInt(),
                                valB,
                                cx.x.toInt(),
                                cx.y.toInt(),
                                valC
                            );
                        }

                        // Markers come after all triangles so the fill never covers them: a black
                        // bar 4 pixels wide under each arm of a white cross whose arms reach size,
                        // 30 pixels when scaledSize is 10.
                        mHeatMapItem[i].heatMapItemWifiChannel.forEach {
                            c.drawRect(it.x - 2, it.y - size, it.x+2,it.y + size, paintBg) //Background
                            c.drawRect(it.x - size, it.y - 2,it.x + size,it.y+2, paintBg) //Background
                            c.drawLine(it.x,it.y - size, it.x, it.y + size, paintLine)
                            c.drawLine(it.x - size, it.y,it.x + size, it.y,paintLine)
                        }

                        // Each label is drawn twice at the same spot, a black outline then a white
                        // fill, so it reads on any colour; it sits left of and above the point by
                        // the text width plus 3 and half its height plus 1, and quality 0 shows as
                        // a dash.
                        mHeatMapItem[i].heatMapItemWifiChannel.forEach {

                            val qualityText =
                                if (it.quality == 0) "-" else it.quality.toString()

                            this.paintText.getTextBounds(qualityText, 0, qualityText.length, tmpBounds)

                            this.paintText.color = Color.BLACK
                            this.paintText.style = Paint.Style.STROKE
                            c.drawText(
                                qualityText,
                                it.x - (tmpBounds.width() + 3),
                                it.y - (tmpBounds.height() / 2 + 1),
                                this.paintText
                            )

                            this.paintText.color = Color.WHITE
                            this.paintText.style = Paint.Style.FILL
                            c.drawText(
                                qualityText,
                                it.x - (tmpBounds.width() + 3),
                                it.y - (tmpBounds.height() / 2 + 1),
                                this.paintText
                            )
                        }

                    }


                    // Restoring drops the translation, so the watermark below is placed in bitmap
                    // pixels at the bottom right corner whatever the bounds were.
                    c.restore()

                    this.paintText.textSize = ((scaledSize * 1.2)).roundToInt().toFloat()
                    // Measures the 19 characters of the watermark at 1.2 times scaledSize; the
                    // half-transparent dark box behind it is sized from this width.
                    this.paintText.getTextBounds(
                        "WWW.SURVEYS.EXAMPLE",
                        0,
                        19,
                        tmpBounds
                    )
                    this.paintBg.color = Color.argb(85, 0, 0, 0)
                    this.paintBg.style = Paint.Style.FILL_AND_STROKE
                    c.drawRect(
                        (c.width-(tmpBounds.width()+(this.paintText.textSize*0.5).toInt())).toFloat(),
                        (c.height-(this.paintText.textSize*1.5).toInt()).toFloat(),
                        (c.width-(this.paintText.textSize*0.2).toInt()).toFloat(),
                        (c.height-(this.paintText.textSize*0.2).toInt()).toFloat(), this.paintBg
                    ); //Background

                    this.paintText.color = Color.argb(102, 255, 255, 255)
                    this.paintText.style = Paint.Style.FILL
                    c.drawText(
                        "WWW.SURVEYS.EXAMPLE",
                        (c.width-(tmpBounds.width()+(this.paintText.textSize*0.2).toInt())).toFloat(),
                        (c.height-((tmpBounds.height()/2) + (this.paintText.textSize*0.2).toInt())).toFloat(),
                        this.paintText
                    )


                    // Characters outside 0-9 and a-f in the MAC, and outside letters and digits in
                    // the SSID, become dashes so the name fits a file name: aa:bb:cc gives
                    // aa-bb-cc and My Net gives My-Net; upper-case hex letters are replaced too.
                    var macAdress: String =  mWifiChannel[i].mac.orEmpty()
                    macAdress = Pattern.compile("[^0-9a-f]").matcher(macAdress).replaceAll("-")
                    var ssid: String =  mWifiChannel[i].ssid.orEmpty()
                    ssid = Pattern.compile("[^0-9a-zA-Z]").matcher(ssid).replaceAll("-")
                    val fileName = "heatmap-" + macAdress + "-" + ssid + ".png"

                    val imageFile = File(shareDir, fileName)

                    // PNG is lossless, so the 85 quality argument has no effect; if writing
                    // throws, the exists check below decides whether a URI is still shared.
                    try {
                        val out = FileOutputStream(imageFile)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 85, out)
                        out.flush()
                        out.close()
                    } catch (e: IOException) {
                    }

                    // Frees the pixel memory at once; the bitmap is not used after saving.
                    bitmap.recycle();

                    if (imageFile.exists()) {
                        // The URI comes from the app's FileProvider under the package name plus
                        // .fileprovider, so a receiving app reads the file through the grant flag
                        // set when sharing.
                        this.uri.add(
                            FileProvider.getUriForFile(
                                mInstance,
                                "${mInstance.applicationContext.packageName}.fileprovider",
                                imageFile
                            )
                        )
                    }
                }
            }
        }

    }

    fun exportScreenshot() {
    }

    /**
     * Writes the matching channel's points as a semicolon-separated table with header quality;x;y
     * and one row per point, then opens the share chooser with it and, if present, the session
     * floor plan. An IOException from creating the writer lands in the catch below, so no chooser
     * opens.
     */
    fun exportCSV(channelId: Long)
    {
        // Local list, separate from the field of the same name used by the image export.
        val uri: ArrayList<Uri> = ArrayList()

        val shareDir = "" + this.mInstance.filesDir + "/tables"
        val directory = File(shareDir)
        if(!directory.exists()) {
            directory.mkdirs()
        }

        delAllFilesInDir(""+this.mInstance.filesDir+"/tables", "export-")


        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/csv"
            val txtToSend =
                mInstance.getString(R.string.app_name) + "\n" + mInstance.getString(R.string.export_txt)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mInstance.getString(R.string.export_desc))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, txtToSend)

            if (mWifiChannel.isNotEmpty()) {
                val bg = "" + mInstance.getFilesDir() + "/bg"
                // The plan is added first, so with a matching channel the list holds the plan,
                // then the CSV.
                val file = File(bg, "bg-" + mWifiSession.id + ".png")
                if (file.exists()) {
                    uri.add(
                        FileProvider.getUriForFile(
                            mInstance,
                            "${mInstance.applicationContext.packageName}.fileprovider",
                            file
                        )
                    )
                }

                mWifiChannel.forEachIndexed mWifiChannel@ { i, wifiChannelEntity ->
                    if (channelId == mWifiChannel[i].id) {

                        val fileMacNameWithPath: String = "" + mInstance.filesDir + "/tables/export-" + "wifilist-" +
                                Pattern.compile("[^0-9a-f]").matcher(mWifiChannel[i].mac.orEmpty()).replaceAll("-")  + "-" +
                                Pattern.compile("[^0-9a-zA-Z]").matcher(mWifiChannel[i].ssid.orEmpty()).replaceAll("-") + ".csv"

                        val fileWriter: Writer = FileWriter(fileMacNameWithPath)

                        fileWriter.append("quality;")
                        fileWriter.append("x;")
                        fileWriter.append("y")

                        fileWriter.append("\n")

                        if (mHeatMapItem[i].heatMapItemWifiChannel.size > 0) {

                            mHeatMapItem[i].heatMapItemWifiChannel.forEach {

                                fileWriter.append("${it.quality};")
                                fileWriter.append("${it.x};")
                                fileWriter.append("${it.y}")

                                fileWriter.append("\n")
                            }
                        }

                        fileWriter.close()

                        val fileMacName = File(fileMacNameWithPath)

                        if (fileMacName.exists()) {
                            uri.add(
                                FileProvider.getUriForFile(
                                    mInstance,
                                    "${mInstance.applicationContext.packageName}.fileprovider",
                                    fileMacName
                                )
                            )
                        }

                    }
                }



                if (uri.size > 0) {
                    // Each pass replaces data and EXTRA_STREAM with the next URI and grants read
                    // access, so a single URI goes out as a plain send.
                    for (f in uri) {
                        val u: Uri = f
                        sharingIntent.data = u
                        sharingIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, u);
                    }
                    // The background image and the CSV go out together in one multiple send.
                    if (uri.size > 1) {
                        sharingIntent.action = Intent.ACTION_SEND_MULTIPLE
                        sharingIntent.type = "*/*"
                        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri)
                    }
                }
            }

            mInstance.startActivity(Intent.createChooser(sharingIntent, "Share via"))
        } catch (e: IOException) {
        }
    }

    /**
     * Starts the image export: the working flag is set on the activity, doExportHeatMap runs on
     * the IO dispatcher, and when it returns exportHeatMapFinished runs back on the main
     * dispatcher, where the chooser activity can be started.
     */
    fun exportHeatMap(channelId: Long) {

        uri.clear()

        mInstance.setFragmentWorking(true)


        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                doExportHeatMap(channelId)
            }

            exportHeatMapFinished()
        }
    }

    /**
     * Clears the working flag and opens a PNG share chooser. Each URI in uri overwrites data and
     * EXTRA_STREAM in turn, so the last one is attached, and FLAG_GRANT_READ_URI_PERMISSION lets
     * the chosen app open it; with an empty list the chooser still opens with only the subject and
     * text.
     */
    fun exportHeatMapFinished() {

        mInstance.setFragmentWorking(false)
        val sharingIntent = Intent(Intent.ACTION_SEND)
        val txtToSend =
            mInstance.getString(R.string.app_name) + "\n" + mInstance.getString(R.string.export_txt2)
        sharingIntent.type = "image/png"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mInstance.getString(R.string.export_desc))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, txtToSend)

        if (this.uri.size > 0) {
            for (f in this.uri) {
                val u: Uri = f
                sharingIntent.data = u
                sharingIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                sharingIntent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }

        mInstance.startActivity(Intent.createChooser(sharingIntent, "Share via"))

    }



    /**
     * Linear search for an exact integer match; when two points share coordinates the first wins,
     * and a point not found yields 0.
     */
    fun getValueAtPoint(x:Int,y:Int):Int{
        var retval = 0
        if (pointValue.size>0) pointValue.forEach {
            if (it.xPos==x&&it.yPos==y) {
                return getValueFromQuality(it.quality)
            }
        }
        return retval
    }

    /**
     * Maps the absolute quality onto 0..100 so it can index paintColors: 45 gives 100, 60 gives
     * 100 - 50 = 50, 75 gives 0, and values beyond either end are clamped, so 30 gives 100 and 90
     * gives 0.
     */
    fun getValueFromQuality(quality:Int):Int
    {
        // 0 is stored where the network was not heard: no signal, the worst value.
        if (quality == 0) return 0
        val x = abs(quality)
        var ret = 100-((x-45)/0.3f).roundToInt()
        if (ret<0) {ret = 0}
        if (ret>100) {ret = 100}

        return  ret
    }

    /**
     * Fills one triangle with Canvas.drawVertices, giving each corner the table colour for its
     * 0..100 value so the canvas blends the colours across the face. verts holds three x,y pairs,
     * which is why the vertex count passed is 6 values; c1 to c3 must lie in 0..100 for the table
     * lookup.
     */
    fun myDrawTriangleGradient(
        canvas: Canvas,
        x1: Int,
        y1: Int,
        c1: Int,
        x2: Int,
        y2: Int,
        c2: Int,
        x3: Int,
        y3: Int,
        c3: Int
    ) {

        val col = IntArray(6)

        val verts = FloatArray(6);
        val brush = Paint()
        col[0] = this.paintColors[c1].color
        col[1] = this.paintColors[c2].color
        col[2] = this.paintColors[c3].color

        verts[0] = x1.toFloat();
        verts[1] = y1.toFloat();

        verts[2] = x2.toFloat();
        verts[3] = y2.toFloat();

        verts[4] = x3.toFloat();
        verts[5] = y3.toFloat();

        for (i in 0..2) {
            col[i + 3] = Color.parseColor("#ff000000")
        }

        canvas.drawVertices(
            Canvas.VertexMode.TRIANGLES,
            6,
            verts,
            0,
            null,
            0,
            col,
            0,
            null,
            0,
            0,
            brush
        );
    }
}
