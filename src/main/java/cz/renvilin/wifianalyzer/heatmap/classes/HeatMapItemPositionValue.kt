/*
 * Pairs a floating-point x/y position with an integer quality value.
 */
package cz.renvilin.wifianalyzer.heatmap.classes

data class HeatMapItemPositionValue(
    val x: Float,
    val y: Float,
    val quality: Int,
)
