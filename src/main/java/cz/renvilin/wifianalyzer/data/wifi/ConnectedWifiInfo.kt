/*
 * Holds a snapshot of the connected Wi-Fi link's identity, speeds, signal and IP settings, with
 * empty or zero defaults, and turns the numeric standard code into a readable name.
 */
package cz.renvilin.wifianalyzer.data.wifi

data class ConnectedWifiInfo(
    val ssid: String = "",
    val bssid: String = "",
    val linkSpeed: Int = 0,
    val txLinkSpeed: Int = 0,
    val rxLinkSpeed: Int = 0,
    val rssi: Int = 0,
    val wifiStandard: Int = 0,
    val ip: String = "",
    val gateway: String = "",
    val netmask: String = "",
    val dns1: String = "",
    val dns2: String = "",
    val networkIndex: Int = -1,
) {
    /**
     * Codes 1 to 7 map to named generations; the default 0 and any other value give Unknown.
     */
    val wifiStandardName: String
        get() = when (wifiStandard) {
            1 -> "WiFi 1 (802.11a)"
            2 -> "WiFi 2 (802.11b)"
            3 -> "WiFi 3 (802.11g)"
            4 -> "WiFi 4 (802.11n)"
            5 -> "WiFi 5 (802.11ac)"
            6 -> "WiFi 6 (802.11ax)"
            7 -> "WiFi 7 (802.11be)"
            else -> "Unknown"
        }
}
