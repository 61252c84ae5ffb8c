package cz.renvilin.wifianalyzer.networktools.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Common base for every tool screen.
 *
 * Layout contract (all tool fragments inflate [R.layout.fragment_tool]):
 *   text_input_host     — primary input  (hostname / IP)
 *   input_host_layout   — its wrapper view
 *   input_secondary     — optional second input
 *   btn_run             — Run / Stop
 *   progress_bar        — spinner shown while running
 *   text_output         — append-only output TextView
 */
abstract class BaseToolFragment : Fragment() {

    lateinit var inputHost:        EditText
    lateinit var inputHostLayout:  View
    lateinit var inputSecondary:   EditText
    lateinit var btnRun:           MaterialButton
    lateinit var progress:         ProgressBar
    lateinit var textOutput:       TextView

    private var runJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_tool, container, false)

        inputHost        = root.findViewById(R.id.text_input_host)
        inputHostLayout  = root.findViewById(R.id.input_host_layout)
        inputSecondary   = root.findViewById(R.id.input_secondary)
        btnRun           = root.findViewById(R.id.btn_run)
        progress         = root.findViewById(R.id.progress_bar)
        textOutput       = root.findViewById(R.id.text_output)

        // Runs after every view field is bound, so subclasses can use any of them.
        setupInputs()

        inputHost.setOnEditorActionListener(FragmentEditorActionListener(this, 0))
        // The button toggles on whether the last job is still active, so once a run finishes on
        // its own the next tap starts a new one.
        btnRun.setOnClickListener(FragmentClickListener(this, 0))

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // lifecycleScope belongs to the fragment, not its view, so a running tool is cancelled
        // here, before its views are discarded.
        runJob?.cancel()
    }

    companion object {
        @JvmStatic fun handleClick(fragment: BaseToolFragment, view: View) =
            if (fragment.runJob?.isActive == true) fragment.stopRun() else fragment.startRun()
        @JvmStatic fun handleEditorAction(fragment: BaseToolFragment, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            if (actionId == EditorInfo.IME_ACTION_GO) { fragment.startRun(); true } else false
    }

    // ── Run / stop ───────────────────────────────────────────────────────────

    private fun startRun() {
        // A null text counts as empty, and surrounding spaces are dropped before validation and
        // before the target reaches execute.
        val host = inputHost.text?.toString()?.trim() ?: ""
        if (needsHost() && host.isEmpty()) {
            inputHost.error = getString(R.string.validation_empty_host)
            return
        }
        textOutput.text = ""
        progress.visibility = View.VISIBLE
        btnRun.text = getString(R.string.btn_stop)
        // lifecycleScope launches on the main dispatcher, so execute must switch dispatchers
        // itself for blocking work.
        runJob = lifecycleScope.launch {
            try {
                execute(host)
            } catch (e: CancellationException) {
                // Stopped: stopRun has already ended the output.
                throw e
            } catch (e: Exception) {
                appendOutput("\n" + getString(R.string.tool_error_prefix, e.message))
            }
            withContext(Dispatchers.Main) {
                progress.visibility = View.GONE
                btnRun.text = getString(R.string.btn_run)
            }
        }
    }

    private fun stopRun() {
        runJob?.cancel()
        runJob = null
        // A cancelled job throws at its own withContext, so its UI reset never runs; stopRun
        // restores the spinner and label itself.
        progress.visibility = View.GONE
        btnRun.text = getString(R.string.btn_run)
        appendOutput("\n--- ${getString(R.string.status_cancelled)} ---\n")
    }

    // ── Abstract / open ──────────────────────────────────────────────────────

    /** Implement tool logic here — runs in the fragment's lifecycle scope; use [appendOutput] to write. */
    abstract suspend fun execute(target: String)

    /** Hook for subclasses to configure the inputs after the views are bound. */
    open fun setupInputs() {}

    /** Return false for tools that don't need a target. */
    open fun needsHost(): Boolean = true

    // ── Output helpers ───────────────────────────────────────────────────────

    fun appendOutput(text: String) {
        // Posting to Main lets appendOutput be called from any dispatcher; each call queues its
        // own append.
        lifecycleScope.launch(Dispatchers.Main) { textOutput.append(text) }
    }

    /**
     * Write a section header like:
     *   ━━ DNS lookup ━━
     */
    fun section(title: String) =
        appendOutput("\n━━ $title ━━\n\n")

    /** ✓ success line. */
    fun ok(msg: String) = appendOutput("  ✓  $msg\n")

    /** ✗ fail line. */
    fun fail(msg: String) = appendOutput("  ✗  $msg\n")

    /** ⚠ warning line. */
    fun warn(msg: String) = appendOutput("  ⚠  $msg\n")

    /** Indented informational line (no icon). */
    fun info(msg: String) = appendOutput("     $msg\n")

    /** Key–value output line, key padded to 14 columns. */
    fun kv(key: String, value: String, indent: Int = 2) {
        val pad = " ".repeat(indent)
        appendOutput("$pad${key.padEnd(14)} $value\n")
    }

    /** Disabled / not-applicable line. */
    fun na(msg: String) = appendOutput("  ─  $msg\n")

    /** A verdict line in the given colour. */
    fun status(color: Int, msg: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            textOutput.append(SpannableString("  ●  $msg\n").apply { setSpan(ForegroundColorSpan(color), 0, length, 0) })
        }
    }
}
