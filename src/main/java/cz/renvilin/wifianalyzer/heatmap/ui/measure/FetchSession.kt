/*
 * Fetches the fragment's session from the repository by its session id.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository

private suspend fun MeasureFragment.fetchSession(repo: HeatMapRepository) =
    repo.getSession(sessionId)
