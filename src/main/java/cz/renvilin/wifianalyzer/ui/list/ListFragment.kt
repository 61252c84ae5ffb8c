/*
 * Shows the scanner's Wi‑Fi networks as a list that is rebuilt on every scan or frequency‑mode
 * change, with sorting, a channel filter, and vanished networks kept for five minutes as stale
 * rows. onResume starts a collector that feeds each network list to updateList, which calls
 * buildDisplayList and hands copies to the adapter. The stale‑tracking sets live in MainActivity,
 * so they outlast this fragment. The sort and filter dialogs change the fragment's state and
 * rebuild the list at once. A tap rebuilds the same list to turn a row position back into a
 * network.
 */
package cz.renvilin.wifianalyzer.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ListFragment : Fragment() {

    private lateinit var recycler: RecyclerView
    private lateinit var textNothing: TextView
    private lateinit var btnChannelFilter: MaterialButton
    private lateinit var adapter: WifiListAdapter

    /**
     * TIME keeps the scanner's own order; the other modes re-sort the active rows only.
     */
    private var sortMode = SortMode.TIME
    private var filterChannel: Int = -1  // -1 = all channels
    private var collectJob: Job? = null

    enum class SortMode { TIME, QUALITY, SSID, INTERFERENCE }

    // Stale network tracking is kept in MainActivity
    private val mainActivity get() = requireActivity() as MainActivity
    /**
     * BSSIDs of the active rows from the previous build; comparing them with the current ones is
     * how disappearance is detected.
     */
    private val previousBssids get() = mainActivity.stalePreviousBssids
    /**
     * Maps a BSSID to a stale copy of the network and the time it was marked; expiry is measured
     * from that time.
     */
    private val staleNetworks get() = mainActivity.staleNetworks
    private val staleDurationMs = 5 * 60_000L // 5 minutes

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        recycler = view.findViewById(R.id.recycler)
        textNothing = view.findViewById(R.id.textNothing)
        adapter = WifiListAdapter { onNetworkClick(it) }

        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        // A changed row is rebound in place: the change animation's fade would undo a stale row's dimming.
        (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Read filter channel from arguments
        filterChannel = arguments?.getInt("filterChannel", -1) ?: -1
        // Clear arguments after reading them
        setArguments(null)

        view.findViewById<MaterialButton>(R.id.btnSort).setOnClickListener(ListClickListener(this, 0))
        btnChannelFilter = view.findViewById(R.id.btnChannelFilter)
        btnChannelFilter.setOnClickListener(ListClickListener(this, 1))
        // Labels the button for a channel passed in through the arguments.
        updateFilterButton()

        return view
    }

    override fun onResume() {
        super.onResume()
        // The collector of the last resume is replaced, so only one follows the scans.
        collectJob?.cancel()
        // Runs in the view's lifecycle scope, so it ends with the view. combine emits when either
        // flow emits; the mode value is dropped and only triggers a rebuild.
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            mainActivity.wifiScanner.networks
                .combine(mainActivity.freqModeFlow) { nets, _ -> nets }
                .collectLatest { networks ->
                    updateList(networks)
                }
        }
    }

    private fun updateList(networks: List<WifiNetwork>) {
        val displayList = buildDisplayList(networks)
        val empty = displayList.isEmpty()
        textNothing.visibility = if (empty) View.VISIBLE else View.GONE
        recycler.visibility = if (empty) View.GONE else View.VISIBLE
        // The scanner updates the same network objects each scan, so the adapter gets copies that keep this scan's
        // values for the next diff.
        adapter.submitList(displayList.map { network -> network.copy().also { it.color = network.color } })
    }

    /** Builds the display list: filters, merges stale networks, and sorts. */
    private fun buildDisplayList(networks: List<WifiNetwork>): List<WifiNetwork> {
        val visible = mainActivity.visibleBands
        val now = System.currentTimeMillis()

        // Filter by visible bands, non-zero signal and channel if set
        val filtered = networks.filter {
            // Zero-signal networks are left out of the active rows but remain in the scanner list,
            // so they can still be marked stale below.
            it.band in visible && it.signalLevel != 0
                && (filterChannel < 0 || it.channel == filterChannel)
        }

        val currentBssids = filtered.map { it.bssid }.toSet()

        // Detect disappeared networks and mark them as stale
        val visibleNetworks = networks.filter { it.band in visible }
        // A BSSID shown last time but not now is marked stale only if the scanner still holds it
        // in a visible band. An entry already stale keeps its first timestamp, so its five minutes
        // are not restarted.
        for (bssid in previousBssids) {
            if (bssid !in currentBssids && bssid !in staleNetworks) {
                val lastKnown = visibleNetworks.find { it.bssid == bssid }
                if (lastKnown != null) {
                    staleNetworks[bssid] = Pair(lastKnown.copy(isStale = true), now)
                }
            }
        }
        // Remove stale entries that are now active again
        for (bssid in currentBssids) {
            // A network that is active again loses its stale copy, so it is not listed twice.
            staleNetworks.remove(bssid)
        }
        // Remove expired stale entries
        staleNetworks.entries.removeAll { (now - it.value.second) > staleDurationMs }

        // Replaced only after the comparison above; clearing it earlier would hide every
        // disappearance.
        previousBssids.clear()
        previousBssids.addAll(currentBssids)

        // Build combined list (active + stale)
        val staleList = staleNetworks.values.map { it.first }
            .filter { it.band in visible && (filterChannel < 0 || it.channel == filterChannel) }

        // Sort active networks
        val sortedActive = when (sortMode) {
            SortMode.TIME -> filtered
            SortMode.QUALITY -> filtered.sortedByDescending { it.quality }
            SortMode.SSID -> filtered.sortedBy { it.ssid.lowercase() }
            SortMode.INTERFERENCE -> filtered.sortedByDescending { it.interference }
        }

        // Connected rows come first, then the others in sort order, then stale rows in map order.
        // For example, with QUALITY, a connected network of quality 40 still precedes an
        // unconnected one of quality 90.
        val connected = sortedActive.filter { it.isConnected }
        val others = sortedActive.filter { !it.isConnected }
        return connected + others + staleList
    }

    private fun updateFilterButton() {
        // -1 means all channels, so any positive channel gets its own label.
        btnChannelFilter.text = if (filterChannel > 0) {
            getString(R.string.btn_filter_channel, filterChannel)
        } else {
            getString(R.string.btn_filter_all)
        }
    }

    private fun showFilterDialog() {
        val networks = mainActivity.wifiScanner.networks.value
        val visible = mainActivity.visibleBands
        // Distinct channels in ascending order, taken from all visible-band networks, including
        // zero-signal ones.
        val channels = networks
            .filter { it.band in visible }
            .map { it.channel }
            .toSet()
            .sorted()

        val options = mutableListOf(getString(R.string.list_filter_all))
        options.addAll(channels.map { getString(R.string.wifi_channel_format, it) })

        MaterialAlertDialogBuilder(requireContext(), R.style.Theme_WifiAnalyzer_Dialog_Item)
            .setTitle(requireContext().getText(R.string.list_filter))
            .setItems(options.toTypedArray()) { _, which ->
                filterChannel = if (which == 0) -1 else channels[which - 1]
                updateFilterButton()
                updateList(mainActivity.wifiScanner.networks.value)
            }
            .show()
    }

    private fun showSortDialog() {
        // SortMode.entries[which] picks the mode, so these labels must stay in the enum's
        // declaration order.
        val options = arrayOf(
            getString(R.string.sort_time),
            getString(R.string.sort_quality),
            getString(R.string.sort_ssid),
            getString(R.string.sort_interference)
        )
        MaterialAlertDialogBuilder(requireContext(), R.style.Theme_WifiAnalyzer_Dialog_Item)
            .setTitle(requireContext().getText(R.string.sort_title))
            .setItems(options) { _, which ->
                sortMode = SortMode.entries[which]
                updateList(mainActivity.wifiScanner.networks.value)
            }
            .show()
    }

    companion object {
        /**
         * Static entry points that open the dialogs for a given fragment.
         */
        @JvmStatic fun onSortClick(fragment: ListFragment, view: View) = fragment.showSortDialog()
        @JvmStatic fun onFilterClick(fragment: ListFragment, view: View) = fragment.showFilterDialog()
    }

    private fun onNetworkClick(position: Int) {
        val networks = mainActivity.wifiScanner.networks.value
        // The position is looked up in a freshly rebuilt list, which assumes the adapter shows the
        // same order. The rebuild also runs the stale bookkeeping again.
        val displayList = buildDisplayList(networks)
        // Guards against a position beyond the rebuilt list, e.g. when a network vanished after
        // the list was drawn.
        if (position >= displayList.size) return
        val network = displayList[position]

        if (network.isStale) return // no detail for stale networks
        if (network.isConnected) {
            findNavController().navigate(R.id.action_list_to_active, null, null)
        } else {
            // The detail screen receives the index in the scanner's unfiltered list, not the row
            // position; a network not found there opens nothing.
            val originalIndex = networks.indexOf(network)
            if (originalIndex >= 0) {
                val args = Bundle().apply { putInt("networkIndex", originalIndex) }
                findNavController().navigate(R.id.action_list_to_detail, args, null)
            }
        }
    }
}
