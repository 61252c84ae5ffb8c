package cz.renvilin.wifianalyzer.networktools.ui

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.net.InetAddress

/**
 * LAN scan: the hosts that answer on the Wi-Fi link's own subnet, as the Wi-Fi's DHCP info gives it (at most the
 * /24 around the device's address; no other range is ever probed).
 */
class LanScanFragment : BaseToolFragment() {
    private val colorAlive by lazy(LanScanCountProvider(this, 0))
    private val colorNone by lazy(LanScanCountProvider(this, 1))
    private val colorError by lazy(LanScanCountProvider(this, 2))

    override fun needsHost() = false

    override fun setupInputs() {
        inputHostLayout.visibility = View.GONE
    }

    override suspend fun execute(target: String) {
        val wifi = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION") val dhcp = wifi.dhcpInfo
        val ip = dhcp?.ipAddress ?: 0
        if (ip == 0) {
            status(colorError, getString(R.string.lanscan_no_ipv4))
            return
        }
        // DhcpInfo keeps the address little-endian: the lowest byte is the first octet. The scan keeps the first three
        // octets and the mask's host part, up to 254 hosts.
        val mask = (dhcp.netmask.takeIf { it != 0 } ?: 0x00FFFFFF) or 0x00FFFFFF
        val base = ip and mask
        val prefix = "${base and 0xFF}.${(base shr 8) and 0xFF}.${(base shr 16) and 0xFF}"
        section(getString(R.string.tool_lanscan))
        kv(getString(R.string.lanscan_subnet), "$prefix.0/24")
        val alive = withContext(Dispatchers.IO) {
            (1..254).chunked(32).flatMap { chunk ->
                coroutineScope {
                    chunk.map { host ->
                        async { "$prefix.$host".takeIf { InetAddress.getByName(it).isReachable(TIMEOUT_MS) } }
                    }.awaitAll().filterNotNull()
                }
            }
        }
        section(getString(R.string.lanscan_results))
        alive.forEach { status(colorAlive, it) }
        if (alive.isEmpty()) status(colorNone, getString(R.string.lanscan_none))
        else info(getString(R.string.lanscan_count, alive.size))
    }

    companion object {
        private const val TIMEOUT_MS = 300
        @JvmStatic fun readColorOk(fragment: LanScanFragment) = fragment.requireContext().getColor(R.color.colorNetworkOk)
        @JvmStatic fun readColorNa(fragment: LanScanFragment) = fragment.requireContext().getColor(R.color.colorNetworkNa)
        @JvmStatic fun readColorFail(fragment: LanScanFragment) = fragment.requireContext().getColor(R.color.colorNetworkFail)
    }
}
