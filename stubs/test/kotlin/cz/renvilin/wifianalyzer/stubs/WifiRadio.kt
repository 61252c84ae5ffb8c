// Stand-in for the device's Wi-Fi radio, for tests and the start command: it feeds a scan file (stubs/test/wifi-scan.txt
// or lines in the same format) to Robolectric's ShadowWifiManager, with the connected network's info and DHCP
// addresses on this machine (127.0.0.1) as the active Wi-Fi network, then announces the scan as the radio would.
package cz.renvilin.wifianalyzer.stubs

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File

object WifiRadio {
    const val SCAN_FILE = "stubs/test/wifi-scan.txt"
    private const val LOOPBACK = 0x0100007F // 127.0.0.1 as DhcpInfo stores it

    fun load(context: Context, lines: List<String> = File(SCAN_FILE).readLines()) {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val rows = lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.map { it.split('|') }
        shadowOf(wifi).setScanResults(rows.map { f ->
            ScanResult().apply {
                SSID = f[0]; BSSID = f[1]; capabilities = f[2]; frequency = f[3].toInt()
                channelWidth = f[4].toInt(); centerFreq0 = f[5].toInt(); centerFreq1 = f[6].toInt(); level = f[7].toInt()
            }
        })
        val connected = rows.firstOrNull { it.getOrNull(8)?.trim() == "*" }
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().apply {
            val info = shadowOf(this)
            if (connected != null) {
                info.setSSID(connected[0]); info.setBSSID(connected[1]); info.setFrequency(connected[3].toInt())
                info.setRssi(connected[7].toInt()); info.setLinkSpeed(300); info.setNetworkId(1)
            } else {
                info.setBSSID(null); info.setNetworkId(-1)
            }
        })
        if (connected != null) {
            // The connection is the active network, on Wi-Fi
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            })
        }
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply {
            ipAddress = LOOPBACK; gateway = LOOPBACK; netmask = 0x00FFFFFF; dns1 = LOOPBACK; dns2 = 0; serverAddress = LOOPBACK
        })
    }

    /** Announces finished scan results, as the radio does after a scan. */
    fun announce(context: Context) {
        context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
