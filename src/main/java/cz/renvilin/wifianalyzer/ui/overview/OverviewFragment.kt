package cz.renvilin.wifianalyzer.ui.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.databinding.FragmentOverviewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The main screen: the channel graph of the band chosen in the toolbar, redrawn on every scan and
 * band switch, with a row naming each drawn network in its colour.
 */
class OverviewFragment : Fragment() {

    private val mainActivity get() = requireActivity() as MainActivity
    private var _binding: FragmentOverviewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            mainActivity.wifiScanner.networks.combine(mainActivity.freqModeFlow) { nets, band -> nets to band }
                .collectLatest { (nets, band) ->
                    // Networks missing from the last scan (signal 0) are not drawn.
                    val shown = nets.filter { it.band in mainActivity.visibleBands && it.signalLevel != 0 }
                    binding.signalGraph.setData(shown, band)
                    binding.wifiFilterList.removeAllViews()
                    for (net in shown) {
                        binding.wifiFilterList.addView(TextView(requireContext()).apply {
                            text = net.ssid.ifEmpty { "?" }
                            setTextColor(net.color)
                            setPadding(16, 8, 16, 8)
                        })
                    }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
