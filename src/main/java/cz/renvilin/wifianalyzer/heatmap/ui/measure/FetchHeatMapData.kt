/*
 * Asks the repository for heat-map data of the active channel.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository

suspend fun MeasureFragment.fetchHeatMapData(repo: HeatMapRepository) =
    repo.getHeatMapData(activeWifiChannel)
