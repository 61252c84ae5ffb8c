/*
 * Shows the full details of one scanned Wi-Fi network, picked by its position in the scanner's
 * network list. The position comes from the "networkIndex" fragment argument. Every time the
 * scanner's networks flow emits, the collector looks up the entry at that position and rewrites
 * all detail views from it. Connection details come from the scanner's current connected-network
 * value, which is read on each emission rather than collected. So that section refreshes only when
 * the network list emits.
 */
package cz.renvilin.wifianalyzer.ui.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DetailFragment : Fragment() {

    /**
     * The cast throws if the host activity is not a MainActivity, and requireActivity throws once
     * the fragment is detached.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    /**
     * -1 marks "no valid position"; the range check in the collector turns it into a no-op.
     */
    private var networkIndex: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_detail, container, false)
        // A missing bundle or key both give -1, so the screen then never renders any network data.
        networkIndex = arguments?.getInt("networkIndex", -1) ?: -1
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scope belongs to the view lifecycle, so collection stops when the view is destroyed
        // and the captured view is never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            mainActivity.wifiScanner.networks.collectLatest { networks ->
                if (networkIndex < 0 || networkIndex >= networks.size) return@collectLatest
                // The index is positional in the latest list; an emission where it is out of range
                // returns early and leaves the previously shown values in place.
                val n = networks[networkIndex]

                view.findViewById<TextView>(R.id.detailSsid).text =
                    n.ssid.ifEmpty { getString(R.string.hidden_ssid) }

                // Security
                val tvSecurity = view.findViewById<TextView>(R.id.detailSecurity)
                // Branch order sets priority: a connected network that is also open shows the
                // connected text, not the open one.
                val securityText = when {
                    n.isConnected -> getString(R.string.security_connected)
                    n.isOpen -> getString(R.string.security_open)
                    else -> n.securityType
                }
                tvSecurity.text = securityText
                // The color follows the same priority as the text above, so the label and its
                // color always agree.
                tvSecurity.setTextColor(when {
                    n.isConnected -> tvSecurity.resources.getColor(R.color.green_accent, null)
                    n.isOpen -> tvSecurity.resources.getColor(R.color.yellow_accent, null)
                    else -> tvSecurity.resources.getColor(R.color.text_secondary, null)
                })

                // For example, a level of -60 with quality 70 shows "-60 dBm (70%)".
                view.findViewById<TextView>(R.id.detailSignal).text = "${n.signalLevel} dBm (${n.quality}%)"
                view.findViewById<TextView>(R.id.detailFrequency).text =
                    "${n.frequency} MHz \u00B7 ${getString(R.string.channel_label)}${n.channel} \u00B7 ${n.band.label}"
                // Channel width codes as reported by the scanner
                val detailChannelWidth = when (n.channelWidth) {
                    // Codes 0 to 5 map to the labels shown; any other code falls back to the same
                    // label as code 0.
                    0 -> "20 MHz"
                    1 -> "40 MHz"
                    2 -> "80 MHz"
                    3 -> "160 MHz"
                    4 -> "80+80 MHz"
                    5 -> "320 MHz"
                    else -> "20 MHz"
                }
                view.findViewById<TextView>(R.id.detailChannelWidth).text = detailChannelWidth

                // Quality gauge
                view.findViewById<QualityGaugeView>(R.id.detailQualityGauge).setQuality(n.quality)

                // BSSID & Vendor
                view.findViewById<TextView>(R.id.detailBssid).text = n.bssid
                // An empty vendor result is replaced by the unknown-vendor string on the next
                // line.
                val vendor = mainActivity.vendorLookup.getVendorFromMac(n.bssid)
                view.findViewById<TextView>(R.id.detailVendor).text = vendor.ifEmpty { getString(R.string.unknown_vendor) }

                // Security details
                view.findViewById<TextView>(R.id.detailSecurityType).text = n.securityType
                // Order matters: a type containing "WPA3" matches first, even if it also mentions
                // WPA2. The exact "WPA/WPA2" is checked before the looser "WPA2" and "WPA"
                // substring tests. Any unmatched type, including an empty one, gets the
                // open-network description.
                val secDesc = when {
                    n.securityType.contains("WPA3") ->
                        getString(R.string.security_wpa3_desc)
                    n.securityType == "WPA/WPA2" ->
                        getString(R.string.security_wpa_wpa2_desc)
                    n.securityType.contains("WPA2") ->
                        getString(R.string.security_wpa2_desc)
                    n.securityType.contains("WPA") ->
                        getString(R.string.security_wpa_desc)
                    n.securityType == "WEP" ->
                        getString(R.string.security_wep_desc)
                    else -> getString(R.string.security_open_desc)
                }
                // The raw details string and the chosen description are shown on separate lines.
                view.findViewById<TextView>(R.id.detailSecurityDetails).text =
                    "${n.securityDetails}\n$secDesc"

                // Interference
                val tvInterference = view.findViewById<TextView>(R.id.detailInterference)
                tvInterference.text = "${n.interference}%"
                tvInterference.setTextColor(when {
                    // Cutoffs are inclusive: 20 gets the first color, 21 to 50 the second, 51 and
                    // above the third.
                    n.interference <= 20 -> Color.parseColor("#4CAF50")
                    n.interference <= 50 -> Color.parseColor("#FFC107")
                    else -> Color.parseColor("#F44336")
                })

                // Overlap — nearby networks on same channel
                val overlapCount = networks.count {
                    // The identity check leaves out only this exact entry, so another entry with
                    // equal fields still counts. Entries with a signal level of exactly 0 are
                    // skipped.
                    it !== n && it.channel == n.channel && it.band == n.band && it.signalLevel != 0
                }
                view.findViewById<TextView>(R.id.detailOverlap).text =
                    getString(R.string.overlapping_networks, overlapCount)

                // WiFi Standard
                view.findViewById<TextView>(R.id.detailWifiStandard).text = n.wifiStandard

                // Stability
                view.findViewById<TextView>(R.id.detailStability).text = n.signalStability

                // First seen
                view.findViewById<TextView>(R.id.detailFirstSeen).text = n.timeSinceFirstSeen

                // Signal history mini chart
                val miniChart = view.findViewById<SignalHistoryMiniView>(R.id.detailSignalChart)
                // History, count and color are pushed on every emission, so the chart redraws with
                // the latest values.
                miniChart.setHistory(n.signalHistory)
                miniChart.setHistoryCount(n.historyCount)
                miniChart.setColor(n.color)

                // Connection info section
                val connectedInfo = mainActivity.wifiScanner.connectedNetwork.value
                val connectionSection = view.findViewById<View>(R.id.connectionInfoSection)
                val btnConnect = view.findViewById<MaterialButton>(R.id.btnConnect)

                // Both conditions are needed: the entry must be flagged connected and the scanner
                // must also have connection info.
                if (n.isConnected && connectedInfo != null) {
                    connectionSection.visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.detailIpAddress).text = connectedInfo.ip
                    view.findViewById<TextView>(R.id.detailGateway).text = connectedInfo.gateway
                    view.findViewById<TextView>(R.id.detailNetmask).text = connectedInfo.netmask
                    val dns = buildString {
                        append(connectedInfo.dns1)
                        // The second DNS entry is appended only when it is non-empty and not the
                        // all-zero address.
                        if (connectedInfo.dns2.isNotEmpty() && connectedInfo.dns2 != "0.0.0.0")
                            append(" / ${connectedInfo.dns2}")
                    }
                    view.findViewById<TextView>(R.id.detailDns).text = dns
                    view.findViewById<TextView>(R.id.detailLinkSpeed).text =
                        "${connectedInfo.linkSpeed} Mbps"

                    // Show connect/settings button
                    btnConnect.visibility = View.VISIBLE
                    // The listener is set again on every emission, replacing the previous one.
                    btnConnect.setOnClickListener {
                        findNavController().navigate(R.id.wifiSettingsFragment)
                    }
                } else {
                    // Both the section and the button are hidden, so a network that drops its
                    // connection loses them on the next emission.
                    connectionSection.visibility = View.GONE
                    btnConnect.visibility = View.GONE
                }
            }
        }
    }
}
