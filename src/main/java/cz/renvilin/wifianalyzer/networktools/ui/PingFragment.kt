package cz.renvilin.wifianalyzer.networktools.ui

import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.InetAddress

/**
 * Ping: four echo requests to a host with the system's ping, each reply as it comes, then the loss and the
 * min/avg/max round trip, with a verdict coloured ok, warn or fail.
 */
class PingFragment : BaseToolFragment() {
    private val colorOk by lazy(PingValueSupplier(this, 0))
    private val colorWarn by lazy(PingValueSupplier(this, 1))
    private val colorFail by lazy(PingValueSupplier(this, 2))

    override suspend fun execute(target: String) {
        val ip = withContext(Dispatchers.IO) { InetAddress.getByName(target).hostAddress }
        section(getString(R.string.tool_ping))
        kv(getString(R.string.ping_label_host), target)
        kv(getString(R.string.ping_label_ip), ip ?: "")
        val times = mutableListOf<Double>()
        coroutineScope {
            val process = withContext(Dispatchers.IO) {
                ProcessBuilder("ping", "-c", COUNT.toString(), "-W", "3", target).redirectErrorStream(true).start()
            }
            val reader = launch(Dispatchers.IO) {
                process.inputStream.bufferedReader().forEachLine { line ->
                    val time = Regex("time[=<]([0-9.]+)").find(line)?.groupValues?.get(1)?.toDouble()
                    if (time != null && isActive) {
                        times.add(time)
                        info(line.trim())
                    }
                }
                process.waitFor()
            }
            // Stop cancels this wait at once: ping is ended, and its output with it.
            try {
                reader.join()
            } finally {
                process.destroy()
            }
        }
        val loss = (COUNT - times.size) * 100 / COUNT
        section(getString(R.string.ping_section_summary))
        kv(getString(R.string.ping_sent), COUNT.toString())
        kv(getString(R.string.ping_received), times.size.toString())
        kv(getString(R.string.ping_loss), "$loss %")
        if (times.isNotEmpty()) {
            kv(getString(R.string.ping_rtt), "%.3f / %.3f / %.3f ms".format(times.min(), times.average(), times.max()))
        }
        when {
            loss == 0 && times.average() < 100 -> status(colorOk, getString(R.string.ping_verdict_ok))
            loss < 50 -> status(colorWarn, getString(R.string.ping_verdict_warn))
            else -> status(colorFail, getString(R.string.ping_verdict_fail))
        }
    }

    companion object {
        private const val COUNT = 4
        @JvmStatic fun defaultColorOk(fragment: PingFragment) = fragment.requireContext().getColor(R.color.colorNetworkOk)
        @JvmStatic fun defaultColorWarn(fragment: PingFragment) = fragment.requireContext().getColor(R.color.colorNetworkWarning)
        @JvmStatic fun defaultColorFail(fragment: PingFragment) = fragment.requireContext().getColor(R.color.colorNetworkFail)
    }
}
