/*
 * Represents one access point seen in a Wi-Fi scan. The constructor holds the raw scan values, and
 * the derived properties read the capabilities string and the frequency to report security, band,
 * channel and standard. Each scan should call addSignalValue when the network was found, or
 * addZeroValue when it was missing. Both calls write into a fixed-size history of quality
 * percentages and set updatedNow. signalStability then reads the newest entries of that history.
 */
package cz.renvilin.wifianalyzer.domain.model

import android.net.wifi.ScanResult

data class WifiNetwork(
    val ssid: String,
    val bssid: String,
    val capabilities: String,
    val frequency: Int,
    val channelWidth: Int = -1,
    val centerFreq0: Int = 0,
    val centerFreq1: Int = 0,
    var signalLevel: Int = 0,   // dBm
    var isConnected: Boolean = false,
    var updatedNow: Boolean = true,
    var isStale: Boolean = false,
) {
    companion object {
        const val HISTORY_MAX = 60

        /**
         * The check for exactly 0 comes first, so 0 dBm counts as no signal instead of a strong
         * one. Between -100 and -50 the scale is linear: -70 gives 2 * 30 = 60.
         */
        fun calculateQuality(dbm: Int): Int = when {
            dbm == 0 -> 0
            dbm >= -50 -> 100
            dbm <= -100 -> 0
            else -> 2 * (dbm + 100)
        }
    }

    // mutable state
    val signalHistory = IntArray(HISTORY_MAX)
    /**
     * Counts up to HISTORY_MAX and then stays there. Body properties are not constructor
     * parameters, so copy() starts with an empty history, color 0 and a new firstSeenTime.
     */
    var historyCount = 0
        private set
    private var historyIndex = 0
    var color = 0
    var interference = 0
    var interferenceDetailed = 0
    var firstSeenTime = System.currentTimeMillis()

    // Checks if network is hidden (SSID not broadcast)
    val isHidden: Boolean get() = ssid.isEmpty()

    // Checks if network is open (no security)
    val isOpen: Boolean get() = !isSecured

    // Checks if network uses any security
    val isSecured: Boolean get() =
            capabilities.contains("WPA") || capabilities.contains("RSN") ||
            capabilities.contains("WEP")

    // Checks if network supports WPS
    val hasWps: Boolean get() = capabilities.contains("WPS")

    // Gets signal quality as percentage (0-100)
    val quality: Int get() = calculateQuality(signalLevel)

    // Gets wireless band from frequency
    val band: WifiBand get() = WifiBand.fromFrequency(frequency)

    // Gets channel number from frequency
    val channel: Int get() = FrequencyUtils.frequencyToChannel(frequency)

    // Gets channel width in MHz
    val channelWidthMhz: Int get() = when (channelWidth) {
        // The default of -1 and any unlisted constant fall to the else branch, which gives 20.
        // 80+80 reports the combined 160 MHz.
        ScanResult.CHANNEL_WIDTH_20MHZ -> 20
        ScanResult.CHANNEL_WIDTH_40MHZ -> 40
        ScanResult.CHANNEL_WIDTH_80MHZ -> 80
        ScanResult.CHANNEL_WIDTH_160MHZ -> 160
        ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ -> 160
        ScanResult.CHANNEL_WIDTH_320MHZ -> 320
        else -> 20
    }

    // Parses and formats security type
    val securityType: String get() = parseSecurityType()

    // Parses and formats authentication method
    val authMethod: String get() {
        // The first match wins, so "[RSN-SAE+PSK-CCMP]" reports SAE. "[WEP]" has none of these
        // tokens but is secured, so it gives "Unknown".
        return when {
            capabilities.contains("SAE") -> "SAE (WPA3 Personal)"
            capabilities.contains("EAP") -> "802.1X (Enterprise)"
            capabilities.contains("PSK") -> "PSK (Pre-Shared Key)"
            capabilities.contains("OWE") -> "OWE (Enhanced Open)"
            isOpen -> "None"
            else -> "Unknown"
        }
    }

    // Parses and formats encryption method
    val encryption: String get() {
        val methods = mutableListOf<String>()

        // "GCMP-256" also contains "GCMP", so the else-if keeps "GCMP" from being added a second
        // time.
        if (capabilities.contains("GCMP-256")) {
            methods.add("GCMP-256")
        } else if (capabilities.contains("GCMP")) {
            methods.add("GCMP")
        }

        if (capabilities.contains("CCMP")) methods.add("AES-CCMP")
        if (capabilities.contains("TKIP")) methods.add("TKIP")

        // WEP is listed only when no other cipher was found.
        if (methods.isEmpty() && capabilities.contains("WEP")) {
            methods.add("WEP")
        }

        return if (methods.isNotEmpty()) {
            methods.joinToString(", ")
        } else {
            if (isOpen) "None" else "Unknown"
        }
    }

    // Gets detailed security info for network security analysis
    val securityDetails: String get() {
        val details = mutableListOf<String>()
        details.add("Auth: ${authMethod}")
        details.add("Encryption: ${encryption}")

        // A network can be in both ESS and IBSS mode, so both lines are appended when both tokens
        // appear.
        if (hasWps) details.add("WPS: enabled (security risk!)")
        if (capabilities.contains("ESS")) details.add("Mode: Infrastructure")
        if (capabilities.contains("IBSS")) details.add("Mode: Ad-hoc")

        return details.joinToString("\n")
    }

    // Parses and formats security type
    private fun parseSecurityType(): String {
        // Order matters because "WPA2" contains "WPA". A mixed "[WPA-PSK-TKIP][WPA2-PSK-CCMP]"
        // matches "WPA-" and gives "WPA/WPA2". RSN without the text "WPA2" still reports WPA2.
        return when {
            capabilities.contains("WPA3") || capabilities.contains("SAE") -> "WPA3"
            capabilities.contains("WPA2") && capabilities.contains("WPA-") -> "WPA/WPA2"
            capabilities.contains("WPA2") || capabilities.contains("RSN") -> "WPA2"
            capabilities.contains("WPA") -> "WPA"
            capabilities.contains("WEP") -> "WEP"
            else -> "Open"
        }
    }

    // Parses and formats WiFi standard
    private fun parseWifiStandard(): String {
        // These are plain substring tests, checked from newest standard to oldest. When none
        // match, only the frequency decides: above 5000 MHz gives 802.11a.
        return when {
            capabilities.contains("EHT") || capabilities.contains("BE") -> "WiFi 7 (802.11be)"
            capabilities.contains("HE") || capabilities.contains("AX") -> "WiFi 6 (802.11ax)"
            capabilities.contains("VHT") || capabilities.contains("AC") -> "WiFi 5 (802.11ac)"
            capabilities.contains("HT") || capabilities.contains("MIMO") -> "WiFi 4 (802.11n)"
            frequency > 5000 -> "802.11a"
            else -> "802.11b/g"
        }
    }

    // Parses and formats WiFi standard
    val wifiStandard: String get() = parseWifiStandard()

    // Gets start frequency of channel
    val frequencyFrom: Int get() = FrequencyUtils.getFrequencyFrom(frequency, channelWidth, centerFreq0)

    // Gets end frequency of channel
    val frequencyTo: Int get() = FrequencyUtils.getFrequencyTo(frequency, channelWidth, centerFreq0)

    // Gets time since first seen in human-readable format
    val timeSinceFirstSeen: String get() {
        // Integer division truncates the result. 3725 s gives "1h 2m", and 59.9 s gives "59s".
        val diff = System.currentTimeMillis() - firstSeenTime
        val seconds = diff / 1000
        return when {
            seconds < 60 -> "${seconds}s"
            seconds < 3600 -> "${seconds / 60}m"
            else -> "${seconds / 3600}h ${(seconds % 3600) / 60}m"
        }
    }

    // Calculates signal stability based on the variance of the last 10 recorded samples
    val signalStability: String get() {
        // Works on quality percentages, not dBm, and needs at least 5 samples. For qualities
        // 60,60,70,70,60 the average is 64 and the variance is (16+16+36+36+16)/5 = 24, which is
        // "Stable".
        if (historyCount < 5) return "N/A"
        val values = signalHistory.take(historyCount).takeLast(10)
        val avg = values.average()
        val variance = values.map { (it - avg) * (it - avg) }.average()
        return when {
            variance < 25 -> "Stable"
            variance < 100 -> "Moderate"
            else -> "Unstable"
        }
    }

    // Adds signal value to history
    fun addSignalValue(dbm: Int) {
        // Until the array is full, entries fill index historyCount. After that the array shifts
        // left by one, drops the oldest value and writes the newest at index 59, so the newest
        // value is always at historyCount - 1.
        signalLevel = dbm
        updatedNow = true
        if (historyCount < HISTORY_MAX) {
            signalHistory[historyCount] = calculateQuality(dbm)
            historyCount++
        } else {
            System.arraycopy(signalHistory, 1, signalHistory, 0, HISTORY_MAX - 1)
            signalHistory[HISTORY_MAX - 1] = calculateQuality(dbm)
        }
    }

    // Adds zero value to history (network not found in scan)
    fun addZeroValue() {
        // Sets signalLevel to 0 and records quality 0. It then clears updatedNow, which
        // addSignalValue had just set to true, so this order must stay.
        addSignalValue(0)
        updatedNow = false
    }

    // Marks network as not updated in current scan
    fun markNotUpdated() {
        updatedNow = false
    }

    /**
     * Compares only constructor fields, including the mutable signalLevel and flags. History,
     * color, interference and firstSeenTime are ignored, so the result changes when those vars
     * change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiNetwork) return false
        return ssid == other.ssid &&
                bssid == other.bssid &&
                capabilities == other.capabilities &&
                frequency == other.frequency &&
                channelWidth == other.channelWidth &&
                centerFreq0 == other.centerFreq0 &&
                centerFreq1 == other.centerFreq1 &&
                signalLevel == other.signalLevel &&
                isConnected == other.isConnected &&
                updatedNow == other.updatedNow &&
                isStale == other.isStale
    }

    /**
     * Hashes the same fields as equals, so equal objects get equal hashes. The hash also changes
     * when signalLevel or the flags change.
     */
    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + bssid.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + frequency
        result = 31 * result + channelWidth
        result = 31 * result + centerFreq0
        result = 31 * result + centerFreq1
        result = 31 * result + signalLevel
        result = 31 * result + isConnected.hashCode()
        result = 31 * result + updatedNow.hashCode()
        result = 31 * result + isStale.hashCode()
        return result
    }
}
