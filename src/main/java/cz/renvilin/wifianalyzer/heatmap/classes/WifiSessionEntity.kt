/*
 * Holds one session record: nullable title, the useGps, running, enabled, started and finished
 * flags, activeWc, exportCount and utimeFirst/utimeLast, each defaulting to false, zero or null.
 */
package cz.renvilin.wifianalyzer.heatmap.classes

data class WifiSessionEntity(
    val id: Long = 0L,
    val title: String? = null,
    val useGps: Boolean = false,
    val running: Boolean = false,
    val enabled: Boolean = false,

    val started: Boolean = false,
    val finished: Boolean = false,
    val activeWc: Int = 0,
    val exportCount: Long = 0L,

    val utimeFirst: Long = 0L,
    val utimeLast: Long = 0L,
)
