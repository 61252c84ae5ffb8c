/*
 * A PointF that also carries an id, which defaults to 0.
 */
package cz.renvilin.wifianalyzer.heatmap.classes

import android.graphics.PointF

/**
 * Generated equals, hashCode and copy use xPos, yPos and id, not PointF's mutable x and y.
 */
data class PointFId(
    val xPos: Float,
    val yPos: Float,
    val id: Long = 0L,
) : PointF(xPos, yPos)
