/*
 * Stores a thumbnail bitmap for this session through the activity's repository.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import android.graphics.Bitmap

private suspend fun MeasureFragment.saveThumbnail(thumb: Bitmap) {
    heatMapActivity.repository.saveThumbnail(requireContext(), sessionId, thumb)
}
