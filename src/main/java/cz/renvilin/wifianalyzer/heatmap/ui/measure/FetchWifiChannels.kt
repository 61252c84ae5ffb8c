/*
 * Fetches the session's Wi-Fi channel list from the given repository.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository

suspend fun MeasureFragment.fetchWifiChannels(repo: HeatMapRepository) =
    repo.getWifiChannels(sessionId)
