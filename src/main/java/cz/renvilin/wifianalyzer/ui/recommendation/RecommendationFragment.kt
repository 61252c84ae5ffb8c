/*
 * Ranks the channels of MainActivity's current band from highest to lowest score, lists them and
 * names the top three. update runs on each combined emission of scan results and band, and again
 * when the user picks the new or the connected access point; forConnected keeps that choice
 * between updates. In connected mode it finds the connected network in the scan list by index and
 * passes its channel and BSSID to the scorer. With no such network it shows a not-connected
 * message and empties the list.
 */
package cz.renvilin.wifianalyzer.ui.recommendation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.databinding.FragmentRecommendationBinding
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import cz.renvilin.wifianalyzer.domain.recommendation.ChannelRecommendation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The channels of the visible band, best first: for a new access point, or for the connected one (whose own signal
 * then does not count against its channel).
 */
class RecommendationFragment : Fragment() {

    private val mainActivity get() = requireActivity() as MainActivity
    private var _binding: FragmentRecommendationBinding? = null
    private val binding get() = _binding!!
    private val adapter = ChannelScoreAdapter()
    private var forConnected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecommendationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerRecommendation.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerRecommendation.adapter = adapter
        binding.btnNewAp.setOnClickListener(RecommendationClickListener(this, 0))
        binding.btnConnectedAp.setOnClickListener(RecommendationClickListener(this, 1))
        viewLifecycleOwner.lifecycleScope.launch {
            // The band is dropped here; combining only makes a band switch re-run update, which
            // reads freqMode itself.
            mainActivity.wifiScanner.networks.combine(mainActivity.freqModeFlow) { nets, _ -> nets }
                .collectLatest { update(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun select(connected: Boolean) {
        forConnected = connected
        // Re-renders at once from the latest scan value instead of waiting for the next emission.
        update(mainActivity.wifiScanner.networks.value)
    }

    private fun update(networks: List<WifiNetwork>) {
        // Does nothing once onDestroyView has cleared the binding.
        val b = _binding ?: return
        b.btnNewAp.isChecked = !forConnected
        b.btnConnectedAp.isChecked = forConnected
        val band = mainActivity.freqMode
        // -1 when nothing is connected, which getOrNull turns into null, as it does for any index
        // past the end of the list.
        val connectedIndex = mainActivity.wifiScanner.connectedNetwork.value?.networkIndex ?: -1
        val connected = networks.getOrNull(connectedIndex)
        val scores = if (!forConnected) {
            ChannelRecommendation.getBestChannels(networks, band)
        } else if (connected != null) {
            ChannelRecommendation.getBestChannels(networks, band, true, connected.channel, connected.bssid)
        } else {
            b.textBestChannels.text = getString(R.string.recommendation_not_connected)
            adapter.submitList(emptyList())
            return
        }
        // A stable sort, so channels with equal scores keep the order the scorer returned them in.
        val ranked = scores.sortedByDescending { it.score }
        b.textBestChannels.text = getString(R.string.recommendation_best, ranked.take(3).joinToString(", ") { it.channel.toString() })
        adapter.submitList(ranked)
    }

    companion object {
        @JvmStatic fun onNewApClicked(fragment: RecommendationFragment, view: View) = fragment.select(false)
        @JvmStatic fun onConnectedApClicked(fragment: RecommendationFragment, view: View) = fragment.select(true)
    }
}
