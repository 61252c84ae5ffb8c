/*
 * Declares the persistence calls for sessions, their Wi-Fi channels and the positioned quality
 * points recorded for each channel, as Kotlin suspend functions seen from Java. Every method ends
 * with a Continuation that receives the typed result, and the Object it returns is either that
 * result or the coroutine suspension marker. Kotlin callers simply suspend, while Java callers
 * must supply the continuation themselves. The three insert calls are the only ones resuming with
 * a Long; every other write resumes with Unit. AppDatabase_Impl.appDao hands out AppDao_Impl as
 * the implementation.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AppDao {

    // Sessions

    Object getWifiSession(long id, Continuation<? super WifiSessionEntity> continuation);

    /**
     * Unlike getWifiSession it takes no id, so which session comes back is decided inside the
     * implementation, not by the caller.
     */
    Object getActiveSession(Continuation<? super WifiSessionEntity> continuation);

    Object getWifiSessions(Continuation<? super List<WifiSessionEntity>> continuation);

    Object deleteSession(long id, Continuation<? super Unit> continuation);

    Object disableAllOtherSessions(long id, Continuation<? super Unit> continuation);

    Object enableSession(long id, Continuation<? super Unit> continuation);

    Object insertSession(WifiSessionEntity item, Continuation<? super Long> continuation);

    Object updateSession(WifiSessionEntity item, Continuation<? super Unit> continuation);

    Object setSessionRunning(long id, boolean running, Continuation<? super Unit> continuation);

    Object setSessionStarted(long id, Continuation<? super Unit> continuation);

    Object setSessionFinished(long id, Continuation<? super Unit> continuation);

    // Channels

    Object getWifiChannels(long id, Continuation<? super List<WifiChannelEntity>> continuation);

    Object getWifiChannelByMac(long id, String mac, Continuation<? super WifiChannelEntity> continuation);

    /**
     * Channels are addressed here by session id plus MAC text rather than by a channel id.
     */
    Object deleteWifiChannel(long idSession, String mac, Continuation<? super Unit> continuation);

    Object deleteWifiChannelItems(long id, Continuation<? super Unit> continuation);

    Object insertWifiChannel(WifiChannelEntity item, Continuation<? super Long> continuation);

    Object setActiveWifiChannel(long id, long channel, Continuation<? super Unit> continuation);

    /**
     * The count is a long, matching WifiSession.exportCount and the export_count column.
     */
    Object setExportCount(long id, long count, Continuation<? super Unit> continuation);

    // Channel items
    Object getPointsForChannel(long id, Continuation<? super List<WifiChannelItemEntity>> continuation);

    Object getPointCount(long id, Continuation<? super Integer> continuation);

    Object insertWifiChannelItem(WifiChannelItemEntity item, Continuation<? super Long> continuation);

    Object getItemById(long id, Continuation<? super WifiChannelItemEntity> continuation);

    Object getItemsByChannel(long id, Continuation<? super List<WifiChannelItemEntity>> continuation);

    Object getHeatMapData(long id, Continuation<? super List<WifiChannelItemEntity>> continuation);

    /**
     * Removes one point by its own id, in contrast to deletePoint below.
     */
    Object removePointById(long id, Continuation<? super Unit> continuation);

    /**
     * Points are matched by their session together with both coordinates, not by id.
     */
    Object deletePoint(long sessionId, float posX, float posY, Continuation<? super Unit> continuation);

    /**
     * size is the rotated plan's width (clockwise) or height (anti-clockwise).
     */
    Object rotateClockwise(long channelId, int size, Continuation<? super Unit> continuation);

    Object rotateAntiClockwise(long channelId, int size, Continuation<? super Unit> continuation);
}
