/*
 * Passes the session id and active wifi channel to the repository.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

suspend fun MeasureFragment.setActiveWifiChannelInRepository() {
    heatMapActivity.repository.setActiveWifiChannel(
        sessionId,
        activeWifiChannel
    )
}
