/*
 * Looks up WHOIS data for a domain typed by the user and shows it as titled sections of label and
 * value rows. A first query goes to a root server, taken from a system property or whois.iana.org
 * by default. The next server comes from that server's "refer:" or "whois:" line, or else from a
 * fixed table of top-level domains, and a second query goes to it. Socket work runs on the IO
 * dispatcher and view work on Main. runJob holds the one running lookup, and handleClick uses its
 * state to choose between starting and stopping.
 */
package cz.renvilin.wifianalyzer.networktools.ui

import android.graphics.Typeface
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
import java.io.OutputStreamWriter
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * WHOIS Lookup — queries IANA whois server for domain info.
 * Parses key fields: registrar, status, nameservers, dates, etc.
 */
class WhoisFragment : Fragment() {

    /**
     * These views are bound in onCreateView, so startRun, stopRun and the section builders may
     * only run after it.
     */
    private lateinit var inputHost: EditText
    private lateinit var btnRun: MaterialButton
    private lateinit var progress: ProgressBar
    private lateinit var resultsContainer: LinearLayout

    /**
     * startRun replaces this job, and handleClick reads isActive on it to decide whether a click
     * stops or starts a lookup.
     */
    private var runJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_whois, container, false)
        inputHost = view.findViewById(R.id.inputHost)
        inputHost.hint = getString(R.string.whois_hint)
        btnRun = view.findViewById(R.id.btnRun)
        progress = view.findViewById(R.id.progress)
        resultsContainer = view.findViewById(R.id.resultsContainer)

        inputHost.setOnEditorActionListener(FragmentEditorActionListener(this, 7))
        btnRun.setOnClickListener(FragmentClickListener(this, 7))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // lifecycleScope follows the fragment, not its view, so the job is cancelled here to keep
        // it from adding rows to a destroyed view hierarchy.
        runJob?.cancel()
    }

    private fun startRun() {
        val host = inputHost.text?.toString()?.trim() ?: ""
        // Input is trimmed first, so input made only of spaces also shows the field error and
        // starts nothing.
        if (host.isEmpty()) { inputHost.error = getString(R.string.error_empty_host); return }

        // Earlier results are cleared, and the button shows the stop label while the job runs.
        resultsContainer.removeAllViews()
        resultsContainer.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        btnRun.text = getString(R.string.btn_stop)

        // An exception from the lookup, such as an unknown host or a read timeout, becomes an
        // error section with its class name and message; the final block then hides progress and
        // restores the start label on both paths.
        runJob = lifecycleScope.launch {
            try { executeWhois(host) }
            catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    addSection(getString(R.string.error_title)) {
                        addRow(it, "", "${e.javaClass.simpleName}: ${e.message}")
                    }
                }
            }
            withContext(Dispatchers.Main) {
                progress.visibility = View.GONE
                btnRun.text = getString(R.string.btn_start)
            }
        }
    }

    private fun stopRun() {
        // The view is reset at once instead of waiting for the cancelled job to run its own final
        // block.
        runJob?.cancel()
        runJob = null
        progress.visibility = View.GONE
        btnRun.text = getString(R.string.btn_start)
    }

    private suspend fun executeWhois(domain: String) {
        val cleanDomain = domain.removePrefix("http://").removePrefix("https://").split("/")[0]
        // The root server can be swapped through a JVM system property; port 43 is fixed in
        // queryWhois.
        val ianaResult = withContext(Dispatchers.IO) { queryWhois(System.getProperty("wifianalyzer.whois.server", "whois.iana.org"), cleanDomain) }
        // If the root reply names no referral server, the top-level domain table supplies one.
        val whoisServer = extractReferServer(ianaResult) ?: guessWhoisServer(cleanDomain)
        val whoisResult = withContext(Dispatchers.IO) { queryWhois(whoisServer, cleanDomain) }

        withContext(Dispatchers.Main) {
            addSection(getString(R.string.section_whois_request)) {
                addRow(it, getString(R.string.field_domain), cleanDomain)
                addRow(it, getString(R.string.field_whois_server), whoisServer)
            }
        }

        val rows = mutableListOf<Pair<String, String>>()
        val nameservers = mutableListOf<String>()
        val statuses = mutableListOf<String>()

        whoisResult.lines().forEach { raw ->
            val line = raw.trim()
            // Lines starting with "%" or "#" and lines with ">>>" or "<<<" markers are skipped
            // here, as is any line without a colon.
            if (line.isEmpty() || line.startsWith("%") || line.startsWith("#")) return@forEach
            if (line.startsWith(">>>") || line.startsWith("<<<")) return@forEach
            if (!line.contains(":")) return@forEach

            // Text is split at the first colon, so the value keeps any later colons, such as those
            // in timestamps.
            val key = line.substringBefore(":").trim().lowercase()
            val value = line.substringAfter(":").trim()
            if (value.isEmpty()) return@forEach

            // The first matching branch wins, so "Registrar Registration Expiration Date" becomes
            // a Registrar row and not an expiration row; keys matching no branch, such as
            // "registrar abuse contact email", are dropped.
            when {
                key.contains("domain name") -> rows.add(Pair(getString(R.string.field_domain), value))
                key.contains("registrar") && !key.contains("abuse") -> rows.add(Pair(getString(R.string.field_registrar), value))
                key.contains("creation") || key.contains("created") -> rows.add(Pair(getString(R.string.field_creation_date), value))
                key.contains("expir") || key.contains("expire") -> rows.add(Pair(getString(R.string.field_expiration), value))
                key.contains("updated") || key.contains("changed") -> rows.add(Pair(getString(R.string.field_updated_date), value))
                key.contains("dnssec") -> rows.add(Pair("DNSSEC", value))
                key.contains("name server") || key.contains("nserver") -> nameservers.add(value)
                key.contains("status") -> statuses.add(value)
            }
        }

        withContext(Dispatchers.Main) {
            // Each parsed section appears only when it has entries, while the raw section below is
            // always added.
            if (rows.isNotEmpty()) {
                addSection(getString(R.string.section_domain_info)) {
                    rows.forEach { (label, value) ->
                        addRow(it, label, value)
                    }
                }
            }
            if (nameservers.isNotEmpty()) {
                addSection(getString(R.string.field_nameserver)) {
                    nameservers.forEach { ns ->
                        addRow(it, "NS", ns)
                    }
                }
            }
            if (statuses.isNotEmpty()) {
                addSection(getString(R.string.field_status)) { container ->
                    statuses.forEach { status ->
                        addRow(container, "", status)
                    }
                }
            }
            addSection(getString(R.string.section_raw_whois)) { container ->
                val tv = TextView(requireContext())
                // Unlike the parser, this keeps "%" and "#" comment lines and drops only blank
                // lines and ">>>"/"<<<" lines, trimming each line.
                val filteredText = whoisResult.lines().filter { l ->
                    val t = l.trim()
                    t.isNotEmpty() && !t.startsWith(">>>") && !t.startsWith("<<<")
                }.joinToString("\n", transform = { it.trim() })
                tv.text = filteredText
                tv.setTextColor(requireContext().getColor(R.color.wp_text_secondary))
                tv.textSize = 10f
                tv.typeface = Typeface.MONOSPACE
                tv.setTextIsSelectable(true)
                container.addView(tv)
            }
        }
    }

    companion object {
        /**
         * A click on an active lookup stops it; otherwise it starts a new one.
         */
        @JvmStatic fun handleClick(fragment: WhoisFragment, view: View) =
            if (fragment.runJob?.isActive == true) fragment.stopRun() else fragment.startRun()
        /**
         * The GO action starts a lookup and returns true to consume the event; any other action
         * returns false.
         */
        @JvmStatic fun handleEditorAction(fragment: WhoisFragment, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            if (actionId == EditorInfo.IME_ACTION_GO) { fragment.startRun(); true } else false
    }

    private fun queryWhois(server: String, domain: String): String {
        val socket = Socket(server, 43)
        // The ten second timeout applies to each blocking read, and a longer wait throws
        // SocketTimeoutException, which startRun shows as an error section.
        socket.soTimeout = 10_000
        val out = OutputStreamWriter(socket.getOutputStream())
        // The query is the bare domain followed by CRLF.
        out.write("$domain\r\n")
        out.flush()
        // The server closes the connection after replying, so readText returns the whole response
        // at EOF. The socket is closed also when the read times out or fails.
        val response = try { BufferedReader(InputStreamReader(socket.getInputStream())).readText() } finally { socket.close() }
        return response
    }

    private fun extractReferServer(response: String): String? {
        for (line in response.lines()) {
            val lower = line.lowercase()
            // The prefix check is case-insensitive but does not trim the line, so an indented
            // "refer:" line is not matched.
            if (lower.startsWith("refer:") || lower.startsWith("whois:")) {
                val server = line.substringAfter(":").trim()
                // The first value that has a dot is returned, for example "refer:   whois.nic.cz"
                // gives "whois.nic.cz"; null means no line qualified.
                if (server.isNotEmpty() && server.contains(".")) return server
            }
        }
        return null
    }

    private fun guessWhoisServer(domain: String): String {
        // The part after the last dot is the TLD, so "example.co.uk" gives "uk" and whois.nic.uk;
        // a name with no dot is taken whole and falls to the IANA default.
        val tld = domain.substringAfterLast(".")
        return when (tld) {
            "com", "net" -> "whois.verisign-grs.com"
            "org" -> "whois.pir.org"
            "cz" -> "whois.nic.cz"
            "sk" -> "whois.sk-nic.sk"
            "de" -> "whois.denic.de"
            "uk" -> "whois.nic.uk"
            "eu" -> "whois.eu"
            "io" -> "whois.nic.io"
            else -> "whois.iana.org"
        }
    }

    /**
     * The builder fills the section's content before it is attached to resultsContainer; like
     * addRow, this touches views and so runs on Main.
     */
    private fun addSection(title: String, builder: (LinearLayout) -> Unit) {
        val sectionView = layoutInflater.inflate(R.layout.item_section, resultsContainer, false)
        sectionView.findViewById<TextView>(R.id.sectionTitle).text = title
        val contentLayout = sectionView.findViewById<LinearLayout>(R.id.sectionContent)
        builder(contentLayout)
        resultsContainer.addView(sectionView)
    }

    /**
     * An empty label is used for error and status rows, where only the value matters.
     */
    private fun addRow(layout: LinearLayout, label: String, value: String) {
        val rowView = layoutInflater.inflate(R.layout.item_result_row, layout, false)
        rowView.findViewById<TextView>(R.id.rowLabel).text = label
        rowView.findViewById<TextView>(R.id.rowValue).text = value
        layout.addView(rowView)
    }
}
