package cz.renvilin.wifianalyzer.networktools.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.view.View
import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.NetworkInterface

/**
 * Network info, loaded whenever the screen shows: the Wi-Fi connection, its DHCP settings, the active network's
 * capabilities and the addresses of every network interface.
 */
class NetworkInfoFragment : BaseToolFragment() {

    override fun needsHost() = false

    override fun setupInputs() {
        inputHostLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        btnRun.performClick()
    }

    override suspend fun execute(target: String) {
        val context = requireContext().applicationContext
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION") val info = wifi.connectionInfo
        section(getString(R.string.netinfo_wifi))
        kv("SSID", info?.ssid?.removeSurrounding("\"") ?: "-") // Android gives the name in quotes
        kv("BSSID", info?.bssid ?: "-")
        kv("RSSI", "${info?.rssi} dBm")
        kv(getString(R.string.label_link_speed), "${info?.linkSpeed} Mbps")
        kv(getString(R.string.label_frequency), "${info?.frequency} MHz")

        @Suppress("DEPRECATION") val dhcp = wifi.dhcpInfo
        section(getString(R.string.netinfo_dhcp))
        if (dhcp != null) {
            kv(getString(R.string.label_ip), ip(dhcp.ipAddress))
            kv(getString(R.string.label_gateway), ip(dhcp.gateway))
            kv(getString(R.string.label_netmask), ip(dhcp.netmask))
            kv("DNS 1", ip(dhcp.dns1))
            kv("DNS 2", ip(dhcp.dns2))
            kv(getString(R.string.netinfo_lease), "${dhcp.leaseDuration} s")
        } else na(getString(R.string.label_unknown))

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        section(getString(R.string.netinfo_capabilities))
        if (caps != null) {
            val transports = mapOf(NetworkCapabilities.TRANSPORT_WIFI to "Wi-Fi", NetworkCapabilities.TRANSPORT_CELLULAR to "cellular",
                NetworkCapabilities.TRANSPORT_ETHERNET to "Ethernet", NetworkCapabilities.TRANSPORT_VPN to "VPN")
                .filterKeys { caps.hasTransport(it) }.values
            kv(getString(R.string.netinfo_transport), transports.joinToString().ifEmpty { "-" })
            kv(getString(R.string.netinfo_bandwidth), "${caps.linkDownstreamBandwidthKbps} / ${caps.linkUpstreamBandwidthKbps} kbps")
            kv(getString(R.string.netinfo_validated), caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).toString())
            kv(getString(R.string.netinfo_metered), (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)).toString())
        } else na(getString(R.string.label_unknown))

        section(getString(R.string.netinfo_interfaces))
        val interfaces = withContext(Dispatchers.IO) { NetworkInterface.getNetworkInterfaces()?.toList().orEmpty() }
        for (nif in interfaces) {
            val addresses = nif.inetAddresses.toList().map { it.hostAddress?.substringBefore('%') }
            if (addresses.isNotEmpty()) kv(nif.name, addresses.joinToString())
        }
    }

    private fun ip(value: Int) = "${value and 0xFF}.${(value shr 8) and 0xFF}.${(value shr 16) and 0xFF}.${(value shr 24) and 0xFF}"
}
