/*
 * Loads the session's floor plan like loadFloorPlan, but with a context passed in by the caller
 * instead of the fragment's own.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import android.content.Context
import android.graphics.Bitmap
import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository

suspend fun MeasureFragment.loadFloorPlanForRotation(repo: HeatMapRepository, ctx: Context): Bitmap? {
    return repo.loadFloorPlan(ctx, sessionId)
}
