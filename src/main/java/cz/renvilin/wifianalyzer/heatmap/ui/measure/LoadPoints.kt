/*
 * Queries the database for the points of the currently active wifi channel.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

suspend fun MeasureFragment.loadPoints() =
    heatMapActivity.db.appDao().getPointsForChannel(activeWifiChannel)
