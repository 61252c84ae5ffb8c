package cz.renvilin.wifianalyzer.networktools.ui

import android.view.View
import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Port scan: a TCP connect to each port of a range (`1-1024`, `80` or `22,80,443`) with a bounded wait per port.
 * Open ports are listed; closed (refused) and filtered (no answer in time) ones are counted.
 */
class PortScanFragment : BaseToolFragment() {
    private val colorOk by lazy(PortScanValueSupplier(this, 0))
    private val colorWarn by lazy(PortScanValueSupplier(this, 1))
    private val colorFail by lazy(PortScanValueSupplier(this, 2))
    private val colorNa by lazy(PortScanValueSupplier(this, 3))

    override fun setupInputs() {
        inputSecondary.visibility = View.VISIBLE
        inputSecondary.hint = getString(R.string.portscan_ports_hint)
    }

    override suspend fun execute(target: String) {
        val ports = parsePorts(inputSecondary.text?.toString().orEmpty())
        if (ports == null) {
            status(colorFail, getString(R.string.portscan_bad_range))
            return
        }
        val address = withContext(Dispatchers.IO) { InetAddress.getByName(target) }
        section(getString(R.string.tool_portscan))
        kv(getString(R.string.ping_label_host), "$target (${address.hostAddress})")
        kv(getString(R.string.portscan_ports), "${ports.first()}-${ports.last()} (${ports.size})")
        // 0 open, 1 closed, 2 filtered; at most 64 connects at once
        val results = withContext(Dispatchers.IO) {
            ports.chunked(64).flatMap { chunk ->
                coroutineScope { chunk.map { port -> async { port to probe(address, port) } }.awaitAll() }
            }
        }
        section(getString(R.string.portscan_results))
        results.filter { it.second == 0 }.forEach { status(colorOk, getString(R.string.portscan_open, it.first)) }
        status(colorNa, getString(R.string.portscan_closed, results.count { it.second == 1 }))
        val filtered = results.count { it.second == 2 }
        if (filtered > 0) status(colorWarn, getString(R.string.portscan_filtered, filtered))
    }

    private fun probe(address: InetAddress, port: Int): Int = try {
        Socket().use { it.connect(InetSocketAddress(address, port), TIMEOUT_MS) }
        0
    } catch (e: ConnectException) {
        1
    } catch (e: Exception) {
        2
    }

    companion object {
        private const val TIMEOUT_MS = 500

        /** The ports of "a-b", "a" or "a,b,c" (1..65535, a range not reversed); null when that is not what was typed. */
        private fun parsePorts(text: String): List<Int>? {
            val parts = text.replace(" ", "").split(',')
            val ports = mutableListOf<Int>()
            for (part in parts) {
                val bounds = part.split('-').map { it.toIntOrNull() ?: return null }
                if (bounds.size > 2 || bounds.any { it !in 1..65535 }) return null
                if (bounds.size == 2 && bounds[0] > bounds[1]) return null
                ports.addAll(bounds.first()..bounds.last())
            }
            return ports.distinct().sorted()
        }

        @JvmStatic fun resolveOkColor(fragment: PortScanFragment) = fragment.requireContext().getColor(R.color.colorNetworkOk)
        @JvmStatic fun resolveWarnColor(fragment: PortScanFragment) = fragment.requireContext().getColor(R.color.colorNetworkWarning)
        @JvmStatic fun resolveFailColor(fragment: PortScanFragment) = fragment.requireContext().getColor(R.color.colorNetworkFail)
        @JvmStatic fun resolveNaColor(fragment: PortScanFragment) = fragment.requireContext().getColor(R.color.colorNetworkNa)
    }
}
