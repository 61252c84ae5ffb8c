package cz.renvilin.wifianalyzer.heatmap.ui.measure

// Deletes the undone point once for every known wifi channel
suspend fun MeasureFragment.deleteWifiChannelPoints(entry: MeasureFragment.UndoEntry) {
    // If wifiChannels is empty, nothing is deleted.
    for (item in wifiChannels) {
        heatMapActivity.db.appDao().deletePoint(entry.sessionId, entry.posX, entry.posY)
    }
}
