/*
 * Sends the active wifi channel to the repository on the IO dispatcher.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MeasureFragment.updateWifiSelector() {
    withContext(Dispatchers.IO) {
        setActiveWifiChannelInRepository()
    }
}
