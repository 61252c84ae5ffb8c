/*
 * Runs a hop-by-hop route trace to a host the user types in and shows the result as cards in a
 * results list. The button or the keyboard's Go action launches a coroutine in the fragment's
 * lifecycle scope. That coroutine resolves the host, then runs the system ping once for each TTL
 * from 1 upward, parses the replying address and round-trip time, and appends one colored row per
 * hop to the last card. Blocking DNS and process work runs on the IO dispatcher, while every view
 * change goes through the Main dispatcher. The run job is the only shared state: it decides
 * whether the button stops or starts a run, and it is cancelled when the view is destroyed.
 */
package cz.renvilin.wifianalyzer.networktools.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import cz.renvilin.wifianalyzer.R
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TracerouteFragment : Fragment() {

    private lateinit var inputHost: EditText
    private lateinit var btnRun: MaterialButton
    private lateinit var progress: ProgressBar
    private lateinit var resultsContainer: LinearLayout

    /**
     * Holds the current trace; null before the first run and after stopRun, and also non-null but
     * inactive once a run has finished.
     */
    private var runJob: Job? = null

    /**
     * The lazy delegate computes each color on first access and caches it, so nothing is resolved
     * while the fragment is being constructed.
     */
    private val colorOk by lazy(TracerouteValueSupplier(this, 0))
    private val colorWarn by lazy(TracerouteValueSupplier(this, 1))
    private val colorFail by lazy(TracerouteValueSupplier(this, 2))
    private val colorNa by lazy(TracerouteValueSupplier(this, 3))

    /**
     * requireContext throws if the fragment is not attached, so these should only run while the
     * fragment is attached.
     */
    private fun resolveColorOk() = requireContext().getColor(R.color.colorNetworkOk)
    private fun resolveColorWarn() = requireContext().getColor(R.color.colorNetworkWarning)
    private fun resolveColorFail() = requireContext().getColor(R.color.colorNetworkFail)
    private fun resolveColorNa() = requireContext().getColor(R.color.colorNetworkNa)

    /**
     * MAX_HOPS caps the TTL loop, so a trace never sends more than 30 probes.
     */
    companion object {
        private const val MAX_HOPS = 30
        @JvmStatic fun resolveColorOk(fragment: TracerouteFragment) = fragment.resolveColorOk()
        @JvmStatic fun resolveColorWarn(fragment: TracerouteFragment) = fragment.resolveColorWarn()
        @JvmStatic fun resolveColorFail(fragment: TracerouteFragment) = fragment.resolveColorFail()
        @JvmStatic fun resolveColorNa(fragment: TracerouteFragment) = fragment.resolveColorNa()
        // One button toggles the run: an active job is stopped, anything else starts a new trace,
        // including a job that has already completed.
        @JvmStatic fun handleClick(fragment: TracerouteFragment, view: View) =
            if (fragment.runJob?.isActive == true) fragment.stopRun() else fragment.startRun()
        // Only the Go action starts a run and consumes the event; other actions return false and
        // keep their default handling.
        @JvmStatic fun handleEditorAction(fragment: TracerouteFragment, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            if (actionId == EditorInfo.IME_ACTION_GO) { fragment.startRun(); true } else false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_traceroute, container, false)
        inputHost        = view.findViewById(R.id.input_host)
        btnRun           = view.findViewById(R.id.btn_run)
        progress         = view.findViewById(R.id.progress)
        resultsContainer = view.findViewById(R.id.results_container)

        inputHost.setOnEditorActionListener(FragmentEditorActionListener(this, 6))
        btnRun.setOnClickListener(FragmentClickListener(this, 6))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // lifecycleScope follows the fragment, not its view, so the trace is cancelled here to
        // keep it from touching views that no longer exist.
        runJob?.cancel()
    }

    private fun startRun() {
        // Null text becomes an empty string, and whitespace-only input counts as empty.
        val host = inputHost.text?.toString()?.trim().orEmpty()
        if (host.isEmpty()) {
            inputHost.error = getString(R.string.ping_error_host)
            return
        }

        // Cards from the previous run are removed before new ones are added.
        resultsContainer.removeAllViews()
        resultsContainer.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        btnRun.text = getString(R.string.traceroute_stop)

        runJob = lifecycleScope.launch {
            try {
                executeTrace(host)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    addSection(getString(R.string.ping_section_error)) {
                        addRow(it, "", e.message ?: "")
                    }
                }
            }
            // Restores the idle UI after both a normal finish and a handled failure.
            withContext(Dispatchers.Main) {
                progress.visibility = View.GONE
                btnRun.text = getString(R.string.traceroute_run)
            }
        }
    }

    private fun stopRun() {
        // Cancellation is cooperative: the loop sees it at its next check or suspension point,
        // while the UI is reset here at once.
        runJob?.cancel()
        runJob = null
        progress.visibility = View.GONE
        btnRun.text = getString(R.string.traceroute_run)
    }

    private suspend fun executeTrace(host: String) {
        // An empty string marks a failed lookup; later code skips the IP row, never counts the
        // target as reached, and falls back to the host name in the summary.
        val resolvedIp = withContext(Dispatchers.IO) {
            try { InetAddress.getByName(host).hostAddress } catch (e: Exception) { "" }
        }

        withContext(Dispatchers.Main) {
            addSection(getString(R.string.ping_section_target)) {
                addRow(it, getString(R.string.ping_label_host), host)
                if (resolvedIp.isNotEmpty()) addRow(it, getString(R.string.ping_label_ip), resolvedIp)
            }
            // The hops card starts empty; the loop appends one row to it per TTL.
            addSection(getString(R.string.traceroute_hops)) {}
        }

        var reached = false
        var totalHops = 0

        for (ttl in 1..MAX_HOPS) {
            // Ends the loop early once the job is no longer active.
            if (coroutineContext[Job]?.isActive == false) break

            val (hopIp, hopRtt) = withContext(Dispatchers.IO) {
                // Each probe is a single ping whose TTL equals the hop number. The router where it
                // expires answers with "From <ip>" (-n: addresses, not names). With -W 3, a silent
                // hop adds about three seconds before its "* * *" row.
                val process = Runtime.getRuntime().exec(
                    arrayOf("ping", "-n", "-c", "1", "-t", ttl.toString(), "-W", "3", host)
                )
                // stdout is read to the end before stderr is read; waitFor only runs after both
                // streams are exhausted.
                val stdout = BufferedReader(InputStreamReader(process.inputStream)).readText()
                val stderr = BufferedReader(InputStreamReader(process.errorStream)).readText()
                process.waitFor()
                process.destroy() // closes the process's pipes
                Pair(extractHopIp(stdout, stderr), extractRtt(stdout))
            }

            // Records the last TTL tried, silent hops included: a target answering at TTL 7 gives
            // 7, and an unreached target gives 30.
            totalHops = ttl

            withContext(Dispatchers.Main) {
                // The last child is the hops card added above, because nothing else is added to
                // resultsContainer during the loop; if it is missing, this hop is skipped.
                val section = resultsContainer.getChildAt(resultsContainer.childCount - 1)
                    ?: return@withContext
                val rows = section.findViewById<LinearLayout>(R.id.card_rows_container)
                    ?: return@withContext

                if (hopIp == null) {
                    // Hvězdičky
                    val stars = "$ttl.  * * *"
                    addStatusRow(rows, colorNa, stars)
                    return@withContext
                }

                // Reverse lookup of the hop address; it stays empty when the lookup fails or only
                // returns the address itself.
                val hostname = withContext(Dispatchers.IO) {
                    try {
                        InetAddress.getByName(hopIp).canonicalHostName.let {
                            if (it != hopIp) it else ""
                        }
                    } catch (_: Exception) { "" }
                }

                val rttText = if (hopRtt != null) "${hopRtt}ms" else "*"
                val rttFloat = hopRtt?.toDoubleOrNull()
                // For example, "15.3" gives ok, "45" gives warn and "150" gives fail, while a
                // non-null value that cannot be parsed also gives fail.
                val color = when {
                    hopRtt == null -> colorNa
                    rttFloat != null && rttFloat < 20  -> colorOk
                    rttFloat != null && rttFloat < 100 -> colorWarn
                    else -> colorFail
                }

                val nameText = if (hostname.isNotEmpty()) "  ($hostname)" else ""
                val line = "$ttl.  $hopIp  $rttText$nameText"

                addStatusRow(rows, color, line)
            }

            // Compared outside the UI block, so a hop skipped at 153 can still end the trace; a
            // failed lookup never matches, so the loop then runs until 30 or cancellation.
            if (resolvedIp == hopIp) {
                reached = true
                break
            }
        }

        // The summary card lists the hop count and the target, with a green reached status or a
        // warning status.
        withContext(Dispatchers.Main) {
            addSection(getString(R.string.ping_section_summary)) {
                addRow(it, getString(R.string.traceroute_hops),
                    totalHops.toString())
                addRow(it, getString(R.string.ping_section_target),
                    resolvedIp.ifEmpty { host })
                if (reached) {
                    addStatusRow(it, colorOk, getString(R.string.traceroute_reached))
                } else {
                    addStatusRow(it, colorWarn, getString(R.string.traceroute_unknown))
                }
            }
        }
    }

    /** Z výstupu pingu vytáhne IP adresu odesílajícího hopu. */
    private fun extractHopIp(stdout: String, stderr: String): String? {
        // "From <ip>: ..." do stderr nebo stdout
        val fromRegex = Regex("From ([\\d.]+)")
        // stderr is searched first, then stdout; the first "From" match wins.
        fromRegex.find(stderr)?.let { return it.groupValues[1] }
        fromRegex.find(stdout)?.let { return it.groupValues[1] }
        // "bytes from <ip>" při cílovém hostu
        val bytesRegex = Regex("bytes from ([\\d.]+)")
        // The echo-reply form appears when the probe reaches the target itself.
        bytesRegex.find(stdout)?.let { return it.groupValues[1] }
        return null
    }

    /**
     * "time=12.4 ms" yields "12.4" and "time<1 ms" yields "1"; output with no time field yields
     * null.
     */
    private fun extractRtt(stdout: String): String? =
        Regex("time[=<](\\d+\\.?\\d*)").find(stdout)?.groupValues?.get(1)

    // ── UI helpers ───────────────────────────────────────────────────────────

    private fun addSection(title: String, populate: (LinearLayout) -> Unit) {
        // Inflated against resultsContainer only for layout parameters, then filled before it is
        // attached, so the card appears complete.
        val section = layoutInflater.inflate(R.layout.item_ping_section, resultsContainer, false)
        section.findViewById<TextView>(R.id.section_title).text = title
        populate(section.findViewById(R.id.card_rows_container))
        resultsContainer.addView(section)
    }

    private fun addRow(container: LinearLayout, label: String, value: String) {
        val row = layoutInflater.inflate(R.layout.item_ping_row, container, false)
        row.findViewById<TextView>(R.id.row_label).text = label
        row.findViewById<TextView>(R.id.row_value).text = value
        container.addView(row)
    }

    private fun addStatusRow(container: LinearLayout, color: Int, text: String) {
        val row = layoutInflater.inflate(R.layout.item_ping_status, container, false)
        // Each row gets its own GradientDrawable, so setting one dot's color never changes another
        // row.
        row.findViewById<View>(R.id.row_status_dot).background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
        row.findViewById<TextView>(R.id.row_status_text).text = text
        // Hop and summary rows use the text line only, so the detail line is hidden.
        row.findViewById<TextView>(R.id.row_status_detail).visibility = View.GONE
        container.addView(row)
    }
}
