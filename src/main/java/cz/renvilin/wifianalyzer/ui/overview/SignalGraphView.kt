/*
 * Draws one band's signal graph: a dark background, a dBm grid labelled on the left, a vertical
 * line per listed channel frequency with its number below, and one filled, outlined hill per
 * network from frequencyFrom to frequencyTo, rising to its signal level. setData stores the list
 * and the band and invalidates, and onDraw rebuilds the whole picture from those two fields on the
 * next frame. Frequencies map linearly across the width between the margins over the band's
 * minFreq..maxFreq. dBm maps onto the height from -20 at the top to -100 at the bottom. The Paints
 * and the Path are reused on every draw.
 */
package cz.renvilin.wifianalyzer.ui.overview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import cz.renvilin.wifianalyzer.domain.model.FrequencyUtils
import cz.renvilin.wifianalyzer.domain.model.WifiBand
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork

/**
 * Channel graph of one band: each network is a curve over its channel width (frequencyFrom to
 * frequencyTo) whose height is its signal in dBm, in the network's colour and labelled with its SSID.
 */
class SignalGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Readable from outside but replaced only through setData, so the list and the band change
     * together and every change triggers a redraw.
     */
    var networks: List<WifiNetwork> = emptyList()
        private set
    private var band: WifiBand = WifiBand.BAND_2_4GHZ

    private val paintCurve = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 3f }
    private val paintFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val paintGrid = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#353E47"); strokeWidth = 1f }
    private val paintText = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#8A939B"); textSize = 22f; textAlign = Paint.Align.RIGHT }
    private val paintChannel = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#8A939B"); textSize = 20f; textAlign = Paint.Align.CENTER }
    private val paintLabel = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 22f; textAlign = Paint.Align.CENTER }

    private val margin = 60f
    private val marginRight = 20f
    private val marginTop = 30f
    private val marginBottom = 30f
    /**
     * y clamps signals into -100..-20, so -110 dBm sits on the baseline and -10 on the top edge.
     */
    private val minDbm = -100
    private val maxDbm = -20

    private val path = Path()

    fun setData(networks: List<WifiNetwork>, band: WifiBand) {
        this.networks = networks
        this.band = band
        invalidate()
    }

    // Channels labelled under the axis: every channel on 2.4 GHz, every 4th (20 MHz) on 5 GHz and
    // every 16th on 6 GHz.
    private fun channelFrequencies(): List<Int> = when (band) {
        WifiBand.BAND_2_4GHZ -> (2412..2472 step 5).toList()
        // Gives 5180, 5220 and so on up to 5820, which is 17 lines; the 40 MHz step never lands on
        // 5825.
        WifiBand.BAND_5GHZ -> (5180..5825 step 40).toList()
        WifiBand.BAND_6GHZ -> (5955..7115 step 80).toList()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#1C2127"))
        val graphW = width - margin - marginRight
        val graphH = height - marginTop - marginBottom
        val fMin = band.minFreq.toFloat()
        val fMax = band.maxFreq.toFloat()
        fun x(f: Int) = margin + (f - fMin) / (fMax - fMin) * graphW
        // Worked case: -20 gives marginTop, -100 gives marginTop + graphH, and -60 gives (-20 -
        // -60) / 80 = 0.5 of graphH below marginTop, the middle of the graph.
        fun y(dbm: Int) = marginTop + (maxDbm - dbm.coerceIn(minDbm, maxDbm)).toFloat() / (maxDbm - minDbm) * graphH

        // dBm grid: -90 to -30 every 10 dB
        for (dbm in -90..-30 step 10) {
            canvas.drawLine(margin, y(dbm), width - marginRight, y(dbm), paintGrid)
            canvas.drawText("$dbm", margin - 8f, y(dbm) + 8f, paintText)
        }
        // Channel numbers are skipped where they would overlap.
        var lastLabelX = -1000f
        for (f in channelFrequencies()) {
            canvas.drawLine(x(f), marginTop, x(f), marginTop + graphH, paintGrid)
            val text = "${FrequencyUtils.frequencyToChannel(f)}"
            // A label is skipped if it is closer to the last drawn one than the width of three
            // digits plus 4 px. lastLabelX starts far to the left, so the first label always
            // shows.
            if (x(f) - lastLabelX < paintChannel.measureText("000") + 4f) continue
            canvas.drawText(text, x(f), height - 6f, paintChannel)
            lastLabelX = x(f)
        }

        for (net in networks) {
            val x0 = x(net.frequencyFrom)
            val x1 = x(net.frequencyTo)
            val base = y(minDbm)
            val top = y(net.signalLevel)
            // A rounded hill: steep sides over the channel edges, flat at the signal level.
            val w = x1 - x0
            path.reset()
            path.moveTo(x0, base)
            // With w = 100 px the curve climbs from x0 to the top at x0 + 25, runs flat to x1 -
            // 25, and falls back to the baseline at x1.
            path.quadTo(x0 + w * 0.1f, top, x0 + w * 0.25f, top)
            path.lineTo(x1 - w * 0.25f, top)
            path.quadTo(x1 - w * 0.1f, top, x1, base)
            // Keeps the network's RGB and replaces its alpha with 0x30, so the fill is faint and
            // overlapping hills stay visible through it.
            paintFill.color = net.color and 0x00FFFFFF or 0x30000000
            canvas.drawPath(path, paintFill)
            paintCurve.color = net.color
            canvas.drawPath(path, paintCurve)
            paintLabel.color = net.color
            val label = if (net.ssid.isEmpty()) "?" else net.ssid.take(16)
            canvas.drawText(label, (x0 + x1) / 2f, top - 6f, paintLabel)
        }
    }
}
