package cz.renvilin.wifianalyzer.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistoryFragment : Fragment() {

    private val mainActivity get() = requireActivity() as MainActivity
    private lateinit var historyGraph: HistoryGraphView
    private var collectJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        historyGraph = view.findViewById(R.id.historyGraph)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Collection is scoped to the view lifecycle, so it is cancelled when the view is
        // destroyed; the collector of the last resume is replaced, so only one runs.
        collectJob?.cancel()
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on an older list when a newer one arrives. The visible
            // bands are read on each emission.
            mainActivity.wifiScanner.networks.collectLatest { nets ->
                // Filtruj podle viditelných pásem
                val filtered = nets.filter { it.band in mainActivity.visibleBands }
                historyGraph.setData(filtered)
            }
        }
    }
}
