/*
 * Deletes a point on the IO dispatcher, then closes its bottom sheet and reloads the heat map.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import com.google.android.material.bottomsheet.BottomSheetDialog

import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelItemEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MeasureFragment.removePoint(dialog: BottomSheetDialog, point: WifiChannelItemEntity) {
    withContext(Dispatchers.IO) {
        deletePointFromDatabase(point)
    }

    // This runs back on the caller's dispatcher only after the delete returns, so the reload no
    // longer sees the point.
    dialog.dismiss()
    reloadHeatMap()
}
