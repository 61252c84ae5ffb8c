/*
 * Keeps survey data for a Wi-Fi heat map: sessions, the Wi-Fi channels recorded in each session,
 * and the measurement points (position plus quality) taken for each channel, all through the DAO
 * from appDatabase, plus one floor-plan image and one thumbnail per session under the app's files
 * directory. Creating a session makes it the enabled one. Channels and points are then added with
 * that session id, and points are later read back as a HeatMapItem or searched for the one nearest
 * a tap. Deleting a session removes its channel items, its row and both image files, using the
 * same paths that getFloorPlanFile and getThumbnailFile build. Image saving runs on
 * Dispatchers.Default.
 */
package cz.renvilin.wifianalyzer.heatmap.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cz.renvilin.wifianalyzer.heatmap.classes.AppDao
import cz.renvilin.wifianalyzer.heatmap.classes.AppDatabase
import cz.renvilin.wifianalyzer.heatmap.classes.HeatMapItem
import cz.renvilin.wifianalyzer.heatmap.classes.PointFId
import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelEntity
import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelItemEntity
import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs
import kotlin.math.max

class HeatMapRepository(private val appDatabase: AppDatabase) {
    /**
     * Fetched from appDatabase on each call instead of being stored; every repository method goes
     * through it.
     */
    private fun dao(): AppDao = appDatabase.appDao()

    suspend fun getSessions(): List<WifiSessionEntity> = dao().getWifiSessions()

    suspend fun getSession(id: Long): WifiSessionEntity? = dao().getWifiSession(id)

    suspend fun createSession(name: String, makeActive: Boolean): Long {
        // Timestamps are whole seconds since the epoch, the same unit used for channel and point
        // times below.
        val now = System.currentTimeMillis() / 1000
        val session = WifiSessionEntity(
            title = name,
            enabled = makeActive,
            running = true,
            started = true,
            utimeFirst = now,
            utimeLast = now,
        )
        // The returned row id drives the enable/disable steps and is the method's result.
        val id = dao().insertSession(session)
        // The new session becomes the only enabled one
        dao().disableAllOtherSessions(id)
        // Runs after the disable step, so the new session ends up enabled whatever the disable
        // query matched.
        dao().enableSession(id)
        return id
    }

    suspend fun deleteSession(sessionId: Long, context: Context) {
        dao().deleteWifiChannelItems(sessionId)
        dao().deleteSession(sessionId)
        // The paths match getFloorPlanFile and getThumbnailFile; File.delete just returns false
        // when a file is absent, so a session without images deletes without error.
        File(context.filesDir, "bg/bg-$sessionId.png").delete()
        File(context.filesDir, "thumb/th-$sessionId.png").delete()
    }

    suspend fun getActiveSession(): WifiSessionEntity? = dao().getActiveSession()

    suspend fun getWifiChannels(sessionId: Long): List<WifiChannelEntity> = dao().getWifiChannels(sessionId)

    suspend fun getWifiChannelByMac(sessionId: Long, mac: String): WifiChannelEntity? = dao().getWifiChannelByMac(sessionId, mac)

    suspend fun setActiveWifiChannel(sessionId: Long, wifiChannelId: Long) {
        dao().setActiveWifiChannel(sessionId, wifiChannelId)
    }

    suspend fun addWifiChannel(sessionId: Long, mac: String, name: String) =
        dao().insertWifiChannel(WifiChannelEntity(
            idsess = sessionId,
            ssid = name,
            mac = mac,
            utimeFirst = System.currentTimeMillis() / 1000,
            utimeLast = System.currentTimeMillis() / 1000,
        ))

    suspend fun removeWifiChannel(sessionId: Long, mac: String) {
        dao().deleteWifiChannel(sessionId, mac)
    }

    suspend fun addMeasurementPoint(sessionId: Long, wifiChannelId: Long, x: Float, y: Float, quality: Int) =
        dao().insertWifiChannelItem(WifiChannelItemEntity(
            idsess = sessionId,
            idwc = wifiChannelId,
            quality = quality,
            posX = x,
            posY = y,
            utime = System.currentTimeMillis() / 1000,
        ))

    /**
     * The id only locates the row; deletion is by that row's session and exact position, not by
     * id, and an unknown id does nothing.
     */
    suspend fun removePoint(sessionId: Long, pointId: Long) {
        val item = dao().getItemById(pointId) ?: return
        dao().deletePoint(item.idsess, item.posX, item.posY)
    }

    /**
     * Returns false when the channel has no points; otherwise the newest point by utime is removed
     * by position, the same way as removePoint.
     */
    suspend fun removeLastPoint(sessionId: Long, wifiChannelId: Long): Boolean {
        val items = dao().getItemsByChannel(wifiChannelId)
        if (items.isEmpty()) return false
        // Points saved in the same second tie, and maxBy keeps the first such one in list order.
        val last = items.maxBy { it.utime }
        dao().deletePoint(last.idsess, last.posX, last.posY)
        return true
    }

    suspend fun getHeatMapData(wifiChannelId: Long): HeatMapItem {
        // Each row is folded into the HeatMapItem in order; no rows gives an empty item.
        val itemList = dao().getHeatMapData(wifiChannelId)
        val heat = HeatMapItem()
        for (item in itemList) {
            heat.addPositionValue(item.posX, item.posY, item.quality)
        }
        return heat
    }

    suspend fun getPointCount(sessionId: Long): Long = dao().getPointCount(sessionId).toLong()

    // Returns the point nearest by Manhattan distance, if it lies within maxDistance
    suspend fun getClosestPoint(wifiChannelId: Long, x: Float, y: Float, maxDistance: Float): PointFId? {
        val items = dao().getItemsByChannel(wifiChannelId)
        // -1 marks that no point has been seen yet, since real distances are never negative.
        var bestDist = -1f
        var bestX = 0f
        var bestY = 0f
        var bestId = 0L
        for (item in items) {
            val dist = abs(item.posX - x) + abs(item.posY - y)
            // Strict less-than keeps the earlier point on ties. Example: points (10,10) and (3,4),
            // query (0,0): distances 20 and 7, so (3,4) wins.
            if (bestDist == -1f || dist < bestDist) {
                bestX = item.posX
                bestY = item.posY
                bestId = item.id
                bestDist = dist
            }
        }
        // With maxDistance 5 the example above returns null because 7 is out of range; an empty
        // channel keeps -1 and also returns null.
        if (bestDist in 0f..maxDistance) {
            return PointFId(bestX, bestY, bestId)
        }
        return null
    }

    fun getFloorPlanFile(context: Context, sessionId: Long): File {
        val dir = File(context.filesDir, "bg")
        // Creates the directory as a side effect so callers can write the file straight away; the
        // file itself is not created.
        dir.mkdirs()
        return File(dir, "bg-$sessionId.png")
    }

    fun getThumbnailFile(context: Context, sessionId: Long): File {
        val dir = File(context.filesDir, "thumb")
        dir.mkdirs()
        return File(dir, "th-$sessionId.png")
    }

    suspend fun saveFloorPlan(context: Context, sessionId: Long, bitmap: Bitmap) {
        withContext(Dispatchers.Default) {
            val file = getFloorPlanFile(context, sessionId)
            // Downscale so that the longer side is at most 1600 px
            val scaled = if (bitmap.getWidth() <= 1600 && bitmap.getHeight() <= 1600) {
                bitmap
            } else {
                // Example: 3200x2400 gives scale 0.5 and a 1600x1200 result, which keeps the
                // aspect ratio.
                val scale = 1600f / max(bitmap.getWidth(), bitmap.getHeight())
                val w = (bitmap.getWidth() * scale).toInt()
                val h = (bitmap.getHeight() * scale).toInt()
                Bitmap.createScaledBitmap(bitmap, w, h, true)
            }
            // outputStream truncates any earlier image for this session before the new one is
            // written.
            file.outputStream().use { out ->
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, out)
            }
        }
    }

    suspend fun saveThumbnail(context: Context, sessionId: Long, bitmap: Bitmap) {
        withContext(Dispatchers.Default) {
            val file = getThumbnailFile(context, sessionId)
            // The thumbnail is written at its given size; PNG is lossless, so Android ignores the
            // quality value.
            file.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, out)
            }
        }
    }

    fun loadFloorPlan(context: Context, sessionId: Long): Bitmap? {
        val file = getFloorPlanFile(context, sessionId)
        // Not suspend, so decoding runs on the caller's thread; it gives null when no file exists.
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    suspend fun rotatePoints(sessionId: Long, rotatedWidth: Int, rotatedHeight: Int, rotateCw: Boolean) {
        // Each channel of the session gets its own DAO rotate call.
        for (channel in dao().getWifiChannels(sessionId)) {
            // Only one of the two sizes is used, picked by rotateCw.
            if (rotateCw) {
                dao().rotateClockwise(channel.id, rotatedWidth)
            } else {
                dao().rotateAntiClockwise(channel.id, rotatedHeight)
            }
        }
    }

    suspend fun setSessionFinished(sessionId: Long) {
        dao().setSessionFinished(sessionId)
    }

    suspend fun updateSession(entity: WifiSessionEntity) {
        dao().updateSession(entity)
    }

    suspend fun setExportCount(sessionId: Long, count: Long) {
        dao().setExportCount(sessionId, count)
    }
}
