/*
 * Runs an interactive network speed test screen: it discovers test servers on a background thread,
 * lets the user pick one server or an automatic multi-server set, and drives a MeterTestEngine
 * that is started and stopped from one toggle button. Separate coroutines collect the engine's
 * result flows for phase, progress, ping, download and upload, and push them into the views and a
 * speed graph. When a DONE phase arrives, the run is recorded twice: in an in-memory history list
 * shown by a RecyclerView, and in a timestamp list that caps starts per hour. The start button
 * stays disabled until discovery yields at least one server, and pausing or destroying the screen
 * stops the engine.
 */
package cz.renvilin.wifianalyzer.metertest.ui

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import cz.drasavia.android.CZWAuditCounter
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.metertest.engine.MeterTestEngine
import cz.renvilin.wifianalyzer.metertest.engine.MeterTestResult
import cz.renvilin.wifianalyzer.metertest.engine.MeterTestServer
import cz.renvilin.wifianalyzer.metertest.engine.ServerDiscovery
import cz.renvilin.wifianalyzer.ui.detail.SpeedGraphView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeterTestActivity : AppCompatActivity() {

    private val engine = MeterTestEngine()
    /**
     * Empty until discovery finishes. The spinner listener's bounds check keeps a selection made
     * before then from indexing past the list.
     */
    private var servers: List<MeterTestServer> = emptyList()
    /**
     * Taken from the discovery result and passed to engine.start on every run. It stays false
     * until discovery succeeds.
     */
    private var forceHttps = false

    // UI elementy
    private lateinit var textPhase: TextView
    private lateinit var btnStart: MaterialButton
    private lateinit var progressBar: ProgressBar
    private lateinit var spinnerServer: Spinner
    private lateinit var textUserInfo: TextView
    private lateinit var phasePing: TextView
    private lateinit var phaseDownload: TextView
    private lateinit var phaseUpload: TextView
    private lateinit var valuePing: TextView
    private lateinit var valueDownload: TextView
    private lateinit var valueUpload: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-Edge
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                getColor(R.color.morpho_bg), getColor(R.color.morpho_bg)
            ), navigationBarStyle = SystemBarStyle.auto(
                getColor(R.color.morpho_bg), getColor(R.color.morpho_bg)
            )
        )

        super.onCreate(savedInstanceState)

        // Devices whose smallest width is at least 600dp may rotate freely; narrower screens are
        // locked to portrait.
        requestedOrientation =
            if (resources.configuration.smallestScreenWidthDp >= 600)
                SCREEN_ORIENTATION_UNSPECIFIED
            else
                SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.activity_metertest)


        // --- DrasaVia REPORT (Přibude se po každém otevření této aktivity) ---
        try {
            // The count call runs once per onCreate call. Any exception it throws is swallowed, so
            // the screen still opens.
            val counter = CZWAuditCounter(true)
            counter.count(
                applicationContext,
                DRASAVIA_APP_ID,
                "speed_test",
                "cz.renvilin.wifianalyzer",
                "9.06",
                "speed_test",
                0,
                0.0,
                0.0
            )
        } catch (ex: Exception) {
            // Chyba se tiše ignoruje
        }

        // Apply window insets (Edge-to-Edge)
        val root = findViewById<View>(R.id.metertestRoot)
        // Pads the root by the system bar insets so content clears the status and navigation bars.
        // It then returns CONSUMED so child views are not padded for the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom,
            )
            WindowInsetsCompat.CONSUMED
        }

        // --- Propojení UI prvků z layoutu ---
        textPhase = findViewById(R.id.textPhase)
        btnStart = findViewById(R.id.btnRestart)
        progressBar = findViewById(R.id.progressBar)
        spinnerServer = findViewById(R.id.spinnerServer)
        textUserInfo = findViewById(R.id.textUserInfo)
        phasePing = findViewById(R.id.phasePing)
        phaseDownload = findViewById(R.id.phaseDownload)
        phaseUpload = findViewById(R.id.phaseUpload)
        valuePing = findViewById(R.id.valuePing)
        valueDownload = findViewById(R.id.valueDownload)
        valueUpload = findViewById(R.id.valueUpload)
        speedGraph = findViewById(R.id.speedGraph)
        recyclerHistory = findViewById(R.id.recyclerHistory)

        // Historie
        historyAdapter = HistoryAdapter(history)
        // The adapter receives the activity's own history list, so later add and removeAt calls on
        // history appear after notifyDataSetChanged without handing it a new list.
        recyclerHistory.layoutManager = LinearLayoutManager(this)
        recyclerHistory.adapter = historyAdapter

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(MeterTestClickListener(this, 0))

        // Blokovat tlačítko, dokud servery nejsou připravené
        btnStart.isEnabled = false
        // Shown until discovery finishes. It is then replaced by an error text if no servers are
        // found, or cleared once the button is enabled.
        textPhase.text = getString(R.string.meter_test_pretest)

        spinnerServer.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Position 0 is the automatic entry prepended to the server names. It selects as
                // many servers as the larger of the two thread limits: with limits 4 and 2 the
                // first 4 servers are used, or fewer if the list is shorter.
                if (pos == 0) {
                    engine.setMultiServers(servers.take(maxOf(engine.maxThreadsDown, engine.maxThreadsUp)))
                } else {
                    // Other positions are shifted by one for that entry, so position 3 picks
                    // servers[2]. The size check ignores positions beyond the current list.
                    val idx = pos - 1
                    if (idx < servers.size) engine.setServer(servers[idx])
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        btnStart.setOnClickListener(MeterTestClickListener(this, 1))

        // Observery
        lifecycleScope.launch {
            // With collectLatest, a new phase cancels handling of the previous one. The button
            // label, progress visibility and spinner lock are derived from engine.isRunning at the
            // moment each phase arrives.
            engine.result.phase.collectLatest { phase ->
                textPhase.text = when (phase) {
                    MeterTestResult.Phase.IDLE     -> ""
                    MeterTestResult.Phase.PING     -> getString(R.string.meter_test_ping_phase)
                    MeterTestResult.Phase.DOWNLOAD -> getString(R.string.meter_test_download_phase)
                    MeterTestResult.Phase.UPLOAD   -> getString(R.string.meter_test_upload_phase)
                    MeterTestResult.Phase.DONE     -> getString(R.string.meter_test_done_phase)
                    MeterTestResult.Phase.ERROR    -> getString(R.string.meter_test_error_phase)
                }
                btnStart.text = if (engine.isRunning) {
                    getString(R.string.meter_test_stop)
                } else {
                    getString(R.string.meter_test_start)
                }
                progressBar.visibility = if (engine.isRunning) View.VISIBLE else View.GONE
                spinnerServer.isEnabled = !engine.isRunning

                updatePhaseIndicators(phase)

                // Only a DONE phase is recorded. Stopped or failed runs add neither a history row
                // nor a timestamp, so they do not count toward the hourly limit.
                if (phase == MeterTestResult.Phase.DONE) {
                    testTimestamps.add(System.currentTimeMillis())
                    val serverName = when {
                        engine.isMultiServer -> getString(R.string.meter_test_server_multi)
                        else -> engine.selectedServer?.shortLabel ?: "?"
                    }
                    // Newest entries go to index 0, and the oldest is dropped once the list
                    // exceeds HISTORY_MAX, which keeps at most 20 rows.
                    history.add(
                        0,
                        HistoryEntry(
                            ping = engine.result.pingMs.value,
                            downMbps = engine.result.downloadMbps,
                            upMbps = engine.result.uploadMbps,
                            server = serverName
                        )
                    )
                    if (history.size > HISTORY_MAX) history.removeAt(history.lastIndex)
                    historyAdapter.notifyDataSetChanged()
                }
            }
        }

        lifecycleScope.launch {
            // Progress is scaled by 100 and truncated, so 0.456 becomes 45.
            engine.result.progress.collectLatest { progress ->
                progressBar.progress = (progress * 100).toInt()
            }
        }

        lifecycleScope.launch {
            // Non-positive values are skipped, so the "-" set by resetValues stays until a real
            // ping arrives.
            engine.result.pingMs.collectLatest { ms ->
                if (ms > 0) {
                    valuePing.text = "$ms"
                }
            }
        }

        lifecycleScope.launch {
            // Only positive values emitted while the phase is DOWNLOAD are shown and graphed. A
            // value arriving during another phase therefore neither overwrites this field nor adds
            // to the graph.
            engine.result.downloadKBps.collectLatest { kbps ->
                if (engine.result.phase.value == MeterTestResult.Phase.DOWNLOAD && kbps > 0) {
                    // Kilobytes per second times 8 gives kilobits, and dividing by 1000 gives
                    // megabits, so 2500 becomes 20.0 Mbps. The format uses the default locale, so
                    // the decimal mark can be a comma.
                    val mbps = kbps * 8 / 1000f
                    valueDownload.text = String.format("%.1f", mbps)
                    speedGraph.addValue(kbps)
                }
            }
        }

        lifecycleScope.launch {
            // Mirrors the download collector for the UPLOAD phase. Both feed the same speed graph,
            // which onStartClick clears before each run.
            engine.result.uploadKBps.collectLatest { kbps ->
                if (engine.result.phase.value == MeterTestResult.Phase.UPLOAD && kbps > 0) {
                    val mbps = kbps * 8 / 1000f
                    valueUpload.text = String.format("%.1f", mbps)
                    speedGraph.addValue(kbps)
                }
            }
        }

        // Started after the screen's collectors, so the first (idle) phase is shown before the discovery's outcome.
        // Načíst servery
        lifecycleScope.launch {
            // Discovery runs on the IO dispatcher; the rest of this block resumes on the main
            // thread, where it updates views.
            val initResult = withContext(Dispatchers.IO) {
                ServerDiscovery.fetchServers()
            }

            // With no servers, the block returns before the button is enabled, leaving the error
            // text in place.
            if (initResult.allServers.isEmpty()) {
                textPhase.text = getString(R.string.meter_test_server_error)
                return@launch
            }

            servers = initResult.allServers

            // Zobrazit IP a ISP
            forceHttps = initResult.forceHttps
            textUserInfo.text = getString(R.string.meter_test_info_ip) + initResult.userIp +
                "  " + getString(R.string.meter_test_info_isp) + initResult.isp

            // Nastavit spinner se servery
            val displayNames = mutableListOf(getString(R.string.meter_test_server_auto))
            // The automatic entry is inserted first, which is why the spinner listener subtracts
            // one from every other position.
            displayNames.addAll(servers.map { it.displayName })
            val spinnerAdapter = ArrayAdapter(
                this@MeterTestActivity,
                android.R.layout.simple_spinner_item,
                displayNames
            )
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerServer.adapter = spinnerAdapter
            // Index 0 matches the multi-server default set just below, so the spinner and the
            // engine agree before the button is enabled.
            spinnerServer.setSelection(0)

            // Výchozí: multi-server (auto)
            engine.setMultiServers(servers.take(maxOf(engine.maxThreadsDown, engine.maxThreadsUp)))

            // Odblokovat tlačítko
            btnStart.isEnabled = true
            textPhase.text = ""
        }
    }

    /**
     * One button both starts and stops. A running engine is stopped; otherwise the hourly limit is
     * checked, old values and the graph are cleared, and the engine starts with the forceHttps
     * value from discovery.
     */
    fun onStartClick() {
        if (engine.isRunning) {
            engine.stop()
        } else {
            if (!canStartTest()) {
                Toast.makeText(this, getString(R.string.meter_test_limit), Toast.LENGTH_LONG).show()
                return
            }
            resetValues()
            speedGraph.clear()
            engine.start(forceHttps)
        }
    }

    private fun canStartTest(): Boolean {
        val now = System.currentTimeMillis()
        // 60 * 60 * 1000 = 3,600,000 ms, which fits in an Int before it is subtracted from the
        // Long time.
        val oneHourAgo = now - 60 * 60 * 1000
        // Timestamps older than one hour are removed first. With 15 runs recorded in the last
        // hour, a sixteenth start is refused until the oldest one ages out.
        testTimestamps.removeAll { it < oneHourAgo } // cleanup starších
        return testTimestamps.size < maxTestsPerHour
    }

    override fun onDestroy() {
        super.onDestroy()
        engine.stop()
    }

    override fun onPause() {
        super.onPause()
        // Called on every pause, so a running test is stopped whenever the screen leaves the
        // foreground. onDestroy calls stop again.
        engine.stop()
    }

    private fun resetValues() {
        valuePing.text = "-"
        valueDownload.text = "-"
        valueUpload.text = "-"
    }

    /**
     * Each phase label gets status 0 (pending), 1 (active) or 2 (completed). During UPLOAD, ping
     * and download are green and upload is blue and bold; IDLE or ERROR leaves all three gray.
     */
    private fun updatePhaseIndicators(phase: MeterTestResult.Phase) {
        val green = Color.parseColor("#4CAF50")
        val blue = Color.parseColor("#4FC3F7")
        val gray = Color.parseColor("#5C6670")

        // Ping
        applyPhaseStyle(
            green, blue, gray, phasePing,
            when (phase) {
                MeterTestResult.Phase.PING -> 1  // active
                MeterTestResult.Phase.DOWNLOAD,
                MeterTestResult.Phase.UPLOAD,
                MeterTestResult.Phase.DONE -> 2  // done
                else -> 0  // pending
            }
        )
        // Download
        applyPhaseStyle(
            green, blue, gray, phaseDownload,
            when (phase) {
                MeterTestResult.Phase.DOWNLOAD -> 1
                MeterTestResult.Phase.UPLOAD,
                MeterTestResult.Phase.DONE -> 2
                else -> 0
            }
        )
        // Upload
        applyPhaseStyle(
            green, blue, gray, phaseUpload,
            when (phase) {
                MeterTestResult.Phase.UPLOAD -> 1
                MeterTestResult.Phase.DONE -> 2
                else -> 0
            }
        )
    }

    private fun applyPhaseStyle(
        green: Int, blue: Int, gray: Int,
        view: TextView, status: Int
    ) {
        // Any status other than 1 or 2 falls back to gray. Only the active status is bold, so the
        // typeface returns to normal once a phase moves on.
        val color = when (status) {
            2 -> green  // completed
            1 -> blue   // active
            else -> gray // pending
        }
        view.setTextColor(color)
        view.setTypeface(null, if (status == 1) Typeface.BOLD else Typeface.NORMAL)
    }

    // --- History ---
    data class HistoryEntry(
        val ping: Long,
        val downMbps: Float,
        val upMbps: Float,
        val server: String
    )

    /**
     * Binds rows directly from the list it is given. Changes to that list reach the screen only
     * after a notify call, as the phase collector makes.
     */
    class HistoryAdapter(private val items: List<HistoryEntry>) :
        RecyclerView.Adapter<HistoryAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_metertest_history, parent, false)
            return VH(v)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val entry = items[position]
            holder.ping.text = "${entry.ping} ms"
            // Speeds are shown with one decimal after an arrow and no unit, unlike the ping text.
            holder.down.text = "↓ %.1f".format(entry.downMbps)
            holder.up.text = "↑ %.1f".format(entry.upMbps)
            holder.server.text = entry.server
        }

        /**
         * Looks up the four row views once per inflated row, so binding only assigns text.
         */
        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val ping: TextView  = view.findViewById(R.id.hPing)
            val down: TextView  = view.findViewById(R.id.hDown)
            val up: TextView    = view.findViewById(R.id.hUp)
            val server: TextView = view.findViewById(R.id.hServer)
        }
    }

    private lateinit var speedGraph: SpeedGraphView
    private lateinit var recyclerHistory: RecyclerView
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * History and the hourly timestamps are held only in memory, so both start empty for each new
     * activity instance.
     */
    private val history = mutableListOf<HistoryEntry>()
    private val maxTestsPerHour = 15
    private val testTimestamps = mutableListOf<Long>()

    companion object {
        // Both helpers ignore the view argument and forward to the activity: finish closes the
        // screen, and onStartClick toggles the test.
        @JvmStatic fun onBackButtonClick(activity: MeterTestActivity, view: View) = activity.finish()
        @JvmStatic fun onStartButtonClick(activity: MeterTestActivity, view: View) = activity.onStartClick()

        const val HISTORY_MAX = 20
        private const val DRASAVIA_APP_ID = 0
    }
}
