/*
 * An integer Point with a mutable quality that starts at 0.
 */
package cz.renvilin.wifianalyzer.heatmap.classes

import android.graphics.Point

data class PointValue (
    val xPos: Int,
    val yPos: Int,
    var quality: Int = 0,
): Point(xPos, yPos)
