/*
 * Draws the signal history of several networks as a line chart on a dark background. setData
 * stores the network list and an optional set of selected positions, then requests a redraw.
 * onDraw first draws a five-level percent grid, then draws one coloured line per network that has
 * at least two history samples, labelled at its right end. With no selection, only networks with a
 * non-zero signalLevel are drawn; otherwise only those at the selected positions are drawn.
 */
package cz.renvilin.wifianalyzer.ui.history

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork

class HistoryGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var networks: List<WifiNetwork> = emptyList()
    private var selectedIndices: Set<Int> = emptySet()

    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 3f }
    private val paintGrid = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#353E47"); strokeWidth = 1f }
    private val paintText = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#8A939B"); textSize = 24f; textAlign = Paint.Align.RIGHT }
    private val paintLabel = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 22f; textAlign = Paint.Align.LEFT }

    private val margin = 60f
    private val marginRight = 20f
    private val marginTop = 30f
    private val marginBottom = 20f

    private val path = Path()

    /**
     * The indices in selected are positions in the networks list passed in the same call; the
     * empty default means drawing every network with a non-zero signal.
     */
    fun setData(networks: List<WifiNetwork>, selected: Set<Int> = emptySet()) {
        this.networks = networks
        this.selectedIndices = selected
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#1C2127"))
        val graphW = width - margin - marginRight
        val graphH = height - marginTop - marginBottom

        // Vodorovné mřížky s % (5 úrovní = 100%, 75%, 50%, 25%, 0%)
        for (i in 0..4) {
            // Grid lines sit at quarters of the plot height; with graphH 200 they fall at y 30,
            // 80, 130, 180 and 230.
            val y = marginTop + i * graphH / 4f
            canvas.drawLine(margin, y, width - marginRight, y, paintGrid)
            val pct = 100 - i * 25
            canvas.drawText("$pct%", margin - 8f, y + 8f, paintText)
        }

        // Filtruj: vybrané indexy, jinak jen sítě s nenulovým signálem
        val toDraw: List<WifiNetwork> = if (selectedIndices.isEmpty()) networks.filter { it.signalLevel != 0 }
               else networks.filterIndexed { i, _ -> selectedIndices.contains(i) }

        for (net in toDraw) {
            if (net.historyCount < 2) continue
            // The one Path is reused for every network, so it must be cleared or earlier lines
            // would be drawn again in this network's colour.
            path.reset()
            val n = net.historyCount
            for (i in 0 until n) {
                // Pozice podle indexu v historii
                val xPos = margin + (i.toFloat() / maxOf(n - 1, 1)) * graphW
                // History values are read as percent; 75 with graphH 200 gives marginTop + 50.
                val y = marginTop + graphH - (net.signalHistory[i] / 100f * graphH)
                if (i == 0) path.moveTo(xPos, y) else path.lineTo(xPos, y)
            }
            paintLine.color = net.color
            canvas.drawPath(path, paintLine)

            // Název sítě u konce
            val lastY = marginTop + graphH - (net.signalHistory[n - 1] / 100f * graphH)
            paintLabel.color = net.color
            val label = if (net.ssid.isEmpty()) "?" else net.ssid.take(12)
            canvas.drawText(label, margin + graphW + 4f, lastY + 6f, paintLabel)
        }
    }
}
