/*
 * Deletes one point from the database, matched by session id and X/Y position.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelItemEntity

suspend fun MeasureFragment.deletePointFromDatabase(point: WifiChannelItemEntity) =
    heatMapActivity.db.appDao().deletePoint(
        point.idsess, point.posX, point.posY
    )
