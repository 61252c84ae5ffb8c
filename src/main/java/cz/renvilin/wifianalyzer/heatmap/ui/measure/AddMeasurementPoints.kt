/*
 * Stores one point per channel at the pending position, using the current scan's quality for the
 * matching MAC.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

suspend fun MeasureFragment.addMeasurementPoints() {
    val scanResults = heatMapActivity.wifiScanManager.getChannels()
    wifiChannels.forEach { channel ->
        val scanResult = scanResults.find { it.mac == channel.mac }
        // A channel missing from the scan is saved with quality 0.
        val signalLevel = scanResult?.quality ?: 0
        heatMapActivity.repository.addMeasurementPoint(
            sessionId = sessionId,
            wifiChannelId = channel.id,
            x = pendingMeasureX,
            y = pendingMeasureY,
            quality = signalLevel
        )
    }
}
