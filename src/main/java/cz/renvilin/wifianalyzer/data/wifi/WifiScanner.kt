/*
 * Keeps a running list of nearby Wi‑Fi networks built from Android scan broadcasts, and publishes
 * it as StateFlows along with the connected link and the bands seen. Callers register the receiver
 * and then call startScan. Each SCAN_RESULTS_AVAILABLE_ACTION broadcast runs processScanResults,
 * which merges the results into networkList, marks the connected entry, recomputes 2.4 GHz
 * interference and publishes a fresh snapshot. setUniqueMode chooses how a scan result is matched
 * to an existing entry. The same WifiNetwork objects live across scans and are changed in place.
 */
package cz.renvilin.wifianalyzer.data.wifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build

import androidx.core.app.ActivityCompat

import cz.renvilin.wifianalyzer.domain.model.FrequencyUtils
import cz.renvilin.wifianalyzer.domain.model.WifiBand
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import kotlin.math.abs

class WifiScanner(private val context: Context) {
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Guards register and unregister so that repeated calls do nothing.
     */
    private var registered = false
    /**
     * Set by startScan and cleared at the end of processScanResults.
     */
    private var scanning = false
    var scanInterval = 10000L
    var prefSsidOnly = false
        private set
    var prefMacOnly = false
        private set
    private val _networks = MutableStateFlow<List<WifiNetwork>>(emptyList())
    val networks: StateFlow<List<WifiNetwork>> = _networks.asStateFlow()
    private val _connectedNetwork = MutableStateFlow<ConnectedWifiInfo?>(null)
    val connectedNetwork: StateFlow<ConnectedWifiInfo?> = _connectedNetwork.asStateFlow()
    /**
     * Starts with 2.4 GHz only, and every scan keeps 2.4 GHz in the set even when no result is on
     * that band.
     */
    private val _supportedBands = MutableStateFlow(setOf(WifiBand.BAND_2_4GHZ))
    val supportedBands: StateFlow<Set<WifiBand>> = _supportedBands.asStateFlow()
    /**
     * Persists across scans: entries are updated or added, never removed here.
     */
    private val networkList = mutableListOf<WifiNetwork>()
    private val wifiReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) { processScanResults() }
    }

    fun register() {
        if (!registered) { context.registerReceiver(wifiReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); registered = true }
    }

    fun unregister() {
        // Any exception from unregistering is swallowed, and the flag is reset either way.
        if (registered) { try { context.unregisterReceiver(wifiReceiver) } catch (_: Exception) {}; registered = false }
    }

    @SuppressLint("MissingPermission")
    fun startScan() {
        // Without fine location permission the call returns silently, and scanning stays
        // unchanged.
        if (!hasPermission()) return
        scanning = true
        @Suppress("DEPRECATION") wifiManager.startScan()
    }

    fun setWifiEnabled(enabled: Boolean) {
        try { @Suppress("DEPRECATION") wifiManager.setWifiEnabled(enabled) } catch (_: Exception) {}
    }

    fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    /**
     * prefSsidOnly takes precedence in findExisting when both flags are true.
     */
    fun setUniqueMode(prefSsidOnly: Boolean, prefMacOnly: Boolean) {
        this.prefSsidOnly = prefSsidOnly; this.prefMacOnly = prefMacOnly
    }

    private fun hasPermission(): Boolean =
        ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun processScanResults() {
        if (!hasPermission()) return
        // A null result list leaves every entry and flow as it was.
        @Suppress("DEPRECATION") val results = wifiManager.scanResults ?: return
        // Clears each entry's updated state, so entries missing from this scan can be found after
        // the loop.
        networkList.forEach { it.markNotUpdated() }
        val newBands = mutableSetOf(WifiBand.BAND_2_4GHZ)
        for (sr in results) {
            // Results whose SSID contains this marker are skipped and add no band.
            if (sr.SSID.contains("NFRAM WARNING:")) continue
            val band = WifiBand.fromFrequency(sr.frequency); newBands.add(band)
            val existing = findExisting(sr)
            if (existing != null) {
                existing.addSignalValue(sr.level); updateChannelInfo(existing, sr)
            } else {
                val n = WifiNetwork(ssid=sr.SSID, bssid=sr.BSSID ?: "", capabilities=sr.capabilities ?: "",
                    frequency=sr.frequency, channelWidth=sr.channelWidth, centerFreq0=sr.centerFreq0, centerFreq1=sr.centerFreq1, signalLevel=sr.level)
                n.color = FrequencyUtils.nextColor(); n.addSignalValue(sr.level); networkList.add(n)
            }
        }
        // Entries whose updatedNow flag is still false after the loop get addZeroValue instead of
        // a signal reading.
        networkList.filter { !it.updatedNow }.forEach { it.addZeroValue() }
        // Interference runs after the signal updates, and a new list is published each time.
        updateConnectedWifi(); calculateInterference(); _supportedBands.value = newBands; _networks.value = ScanSnapshot(networkList); scanning = false
    }

    /**
     * Returns the first entry in list order that matches. With prefSsidOnly, the SSID alone must
     * match. With prefMacOnly, the BSSID alone must match. Otherwise SSID, frequency and BSSID
     * must all match. A null BSSID is compared as an empty string.
     */
    private fun findExisting(sr: ScanResult): WifiNetwork? {
        for (n in networkList) {
            if (prefSsidOnly) { if (n.ssid == sr.SSID) return n }
            else if (prefMacOnly) { if (n.bssid == (sr.BSSID ?: "")) return n }
            else { if (n.ssid == sr.SSID && n.frequency == sr.frequency && n.bssid == (sr.BSSID ?: "")) return n }
        }; return null
    }

    private fun updateChannelInfo(n: WifiNetwork, sr: ScanResult) {}

    // Overlapping 2.4 GHz networks add a share of their quality, weighted by channel distance
    private fun calculateInterference() {
        // Each 2.4 GHz network on channel 6 that sees one on channel 8 with quality 80 gets d=2,
        // p=40, and adds 80*40/100=32. The total is capped at 100, and other bands get 0.
        for (n in networkList) {
            if (n.band != WifiBand.BAND_2_4GHZ) { n.interference = 0; continue }
            var t = 0
            // Networks whose signalLevel is 0 add nothing.
            for (o in networkList) { if (o === n || o.band != WifiBand.BAND_2_4GHZ || o.signalLevel == 0) continue
                val d = abs(n.channel - o.channel)
                if (d < 5) { val p = when(d) { 0 -> 100; 1 -> 70; 2 -> 40; 3 -> 20; 4 -> 5; else -> 0 }; t += o.quality*p/100 }
            }; n.interference = minOf(t, 100)
        }
    }

    @SuppressLint("MissingPermission")
    private fun updateConnectedWifi() {
        try {
            // A null connection info or BSSID returns before the connected flags are cleared, so
            // the previous flags and value remain.
            @Suppress("DEPRECATION") val info = wifiManager.connectionInfo ?: return
            // Strips the surrounding quotes the platform puts on SSIDs, so "\"Home\"" becomes
            // Home.
            val bssid = info.bssid ?: return; val ssid = (info.ssid ?: "").trim().removeSurrounding("\"")
            networkList.forEach { it.isConnected = false }
            networkList.find { it.bssid == bssid }?.isConnected = true
            @Suppress("DEPRECATION") val dhcp = wifiManager.dhcpInfo
            // Below Android R, the tx and rx speeds are reported as -1, and the standard as 0.
            val tx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) info.txLinkSpeedMbps else -1
            val rx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) info.rxLinkSpeedMbps else -1
            val std = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) info.wifiStandard else 0
            _connectedNetwork.value = ConnectedWifiInfo(ssid, bssid, @Suppress("DEPRECATION") info.linkSpeed, tx, rx, info.rssi, std, intToIp(dhcp?.ipAddress?:0), intToIp(dhcp?.gateway?:0), intToIp(dhcp?.netmask?:0), intToIp(dhcp?.dns1?:0), intToIp(dhcp?.dns2?:0),
                networkList.indexOfFirst { it.bssid == bssid })
        } catch (_: Exception) {}
    }

    // The networks are the same objects from scan to scan, so a plain copy of the list would equal the previous one
    // and the StateFlow would not emit it: each scan's list equals only itself.
    private class ScanSnapshot(list: List<WifiNetwork>) : ArrayList<WifiNetwork>(list) {
        override fun equals(other: Any?) = this === other
        override fun hashCode() = System.identityHashCode(this)
    }

    /**
     * Reads the low byte first, so 0x0100A8C0 becomes 192.168.0.1.
     */
    private fun intToIp(ip: Int): String = "${ip and 0xFF}.${(ip shr 8) and 0xFF}.${(ip shr 16) and 0xFF}.${(ip shr 24) and 0xFF}"
}
