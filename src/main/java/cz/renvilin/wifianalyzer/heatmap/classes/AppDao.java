package cz.renvilin.wifianalyzer.heatmap.classes;

import X2.d_2;

/**
 * Each method takes the caller's continuation as its last argument and returns Object instead of a
 * typed result. Callers must cast the result to what the query yields.
 */
public interface AppDao {

    // Sessions

    Object getWifiSession(long id, d_2 continuation);

    Object getActiveSession(d_2 continuation);

    Object getWifiSessions(d_2 continuation);

    Object deleteSession(long id, d_2 continuation);

    Object disableAllOtherSessions(long id, d_2 continuation);

    Object enableSession(long id, d_2 continuation);

    Object insertSession(WifiSessionEntity item, d_2 continuation);

    Object updateSession(WifiSessionEntity item, d_2 continuation);

    Object setSessionRunning(long id, boolean running, d_2 continuation);

    Object setSessionStarted(long id, d_2 continuation);

    Object setSessionFinished(long id, d_2 continuation);

    // Channels

    Object getWifiChannels(long id, d_2 continuation);

    Object getWifiChannelByMac(long id, String mac, d_2 continuation);

    Object deleteWifiChannel(long idSession, String mac, d_2 continuation);

    Object deleteWifiChannelItems(long id, d_2 continuation);

    Object insertWifiChannel(WifiChannelEntity item, d_2 continuation);

    Object setActiveWifiChannel(long id, long channel, d_2 continuation);

    Object setExportCount(long id, long count, d_2 continuation);

    // Channel items
    Object getPointsForChannel(long id, d_2 continuation);

    Object getPointCount(long id, d_2 continuation);

    Object insertWifiChannelItem(WifiChannelItemEntity item, d_2 continuation);

    Object getItemById(long id, d_2 continuation);

    Object getItemsByChannel(long id, d_2 continuation);

    Object getHeatMapData(long id, d_2 continuation);

    Object removePointById(long id, d_2 continuation);

    /**
     * A point is matched by its id together with both coordinates, not by id alone.
     */
    Object deletePoint(long idPoint, float posX, float posY, d_2 continuation);

    /**
     * The radius is an int, while the point id is a long.
     */
    Object rotateClockwise(long idPoint, int radius, d_2 continuation);

    Object rotateAntiClockwise(long idPoint, int radius, d_2 continuation);
}
