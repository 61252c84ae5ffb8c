/*
 * Holds a channel record with id, idsess, nullable title, ssid and mac, and utimeFirst/utimeLast
 * values, all defaulted.
 */
package cz.renvilin.wifianalyzer.heatmap.classes

data class WifiChannelEntity(
    val id: Long = 0L,
    val idsess: Long = 0L,
    val title: String? = null,
    val ssid: String? = null,
    val mac: String? = null,
    val utimeFirst: Long = 0L,
    val utimeLast: Long = 0L,
)
