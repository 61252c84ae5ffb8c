/*
 * Loads the session's floor-plan bitmap via the repository using the fragment's context; the
 * result may be null.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import android.graphics.Bitmap
import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository

suspend fun MeasureFragment.loadFloorPlan(repo: HeatMapRepository): Bitmap? {
    return repo.loadFloorPlan(requireContext(), sessionId)
}
