/*
 * Shows the connected Wi-Fi network across three tabs: an info card, a LAN speed test against the
 * gateway, and a list of diagnostic verdicts. onViewCreated wires tab clicks to switchTab, which
 * shows one content row and hides the rest. Three coroutines tied to the view lifecycle collect
 * the test's running state, its throughput samples and the scanner's network list. Each list
 * emission finds the connected network by index and rebuilds the info card and diagnostics from
 * it. One RouterLanTest is shared by the button, the disclaimer dialog and switchTab, and is
 * stopped on pause, on view destruction and on leaving the speed tab.
 */
package cz.renvilin.wifianalyzer.ui.detail

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.data.wifi.ConnectedWifiInfo
import cz.renvilin.wifianalyzer.data.wifi.RouterLanTest
import cz.renvilin.wifianalyzer.domain.model.WifiBand
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import cz.renvilin.wifianalyzer.domain.recommendation.ChannelRecommendation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConnectedDetailFragment : Fragment() {
    
    /**
     * One test instance lives as long as the fragment, and every start, stop and state read below
     * goes through it, so the collected flows always describe the same test.
     */
    private val lanTest = RouterLanTest()
    /**
     * Index of the tab last passed to switchTab: 0 info, 1 speed, 2 diagnostics.
     */
    private var currentTab = 0
    
    /**
     * requireActivity throws if the fragment is detached, and the cast throws if the host is any
     * other activity; the scanner and the vendor lookup are both reached through this.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_connected_detail, container, false)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Repeats the stop from onPause for the case where the view is destroyed.
        lanTest.stop()
    }
    
    override fun onPause() {
        super.onPause()
        // Stopping whenever the fragment leaves the foreground keeps the LAN test from running
        // while the screen is in the background.
        lanTest.stop()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Tab switching
        val tabInfo = view.findViewById<TextView>(R.id.tabInfo)
        val tabSpeed = view.findViewById<TextView>(R.id.tabSpeedTest)
        val tabDiag = view.findViewById<TextView>(R.id.tabDiagnostics)
        val rowInfo = view.findViewById<View>(R.id.rowInfoDetail)
        val rowSpeed = view.findViewById<View>(R.id.rowSpeedTest)
        val rowDiag = view.findViewById<View>(R.id.rowDiagnostics)
        
        // Each tab gets its own listener carrying the same six views plus its index, 0, 1 or 2,
        // which are the indexes switchTab understands.
        tabInfo.setOnClickListener(ConnectedDetailClickListener(this, tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, 0))
        tabSpeed.setOnClickListener(ConnectedDetailClickListener(this, tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, 1))
        tabDiag.setOnClickListener(ConnectedDetailClickListener(this, tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, 2))
        
        // Set initial tab from args
        val initialTab = arguments?.getInt("tab", 0) ?: 0
        // A missing bundle or key yields 0, and 0 skips the call, so the layout stays as inflated;
        // 1 or 2 opens that tab, and any other number would hide all three rows.
        if (initialTab != 0) {
            switchTab(tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, initialTab)
        }
        
        // Speed test UI
        val speedValue = view.findViewById<TextView>(R.id.speedValue)
        val speedGateway = view.findViewById<TextView>(R.id.speedGateway)
        val btnLanTest = view.findViewById<MaterialButton>(R.id.btnLanTest)
        val speedGraph = view.findViewById<SpeedGraphView>(R.id.speedGraph)
        
        btnLanTest.setOnClickListener {
            // A second tap while running stops the test, and this is checked before the gateway and
            // the disclaimer, so a test can be stopped after the connection is lost and never needs
            // consent to stop.
            if (lanTest.isRunning.value) {
                lanTest.stop()
                return@setOnClickListener
            }

            // The gateway comes from the scanner's connected-network snapshot at tap time, not
            // from the text on the info card.
            val connected = mainActivity.wifiScanner.connectedNetwork.value
            // With no connection, or an empty or all-zero gateway, there is nothing to test
            // against, so the button is relabelled and disabled; nothing in this file enables it
            // again, so it stays disabled for the rest of this view.
            if (connected == null || connected.gateway.isEmpty() || connected.gateway == "0.0.0.0") {
                btnLanTest.text = getString(R.string.btn_speed_test_no_lan)
                btnLanTest.isEnabled = false
                return@setOnClickListener
            }
            
            
            // Check disclaimer
            val prefs = requireContext().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
            // Consent is stored once under speed_test_agreed in the PREFERENCE file; until it is
            // true a tap only opens the disclaimer, which starts the test itself when accepted.
            if (!prefs.getBoolean("speed_test_agreed", false)) {
                showLanTestDisclaimer(connected.gateway, speedGraph)
                return@setOnClickListener
            }
            
            // Old samples are cleared first so the graph shows only the run being started.
            speedGraph.clear()
            lanTest.start(connected.gateway)
        }
        
        // Collect test running state
        viewLifecycleOwner.lifecycleScope.launch {
            // Relabels the button between start and stop whenever the running state changes;
            // collection ends with the view's lifecycle.
            lanTest.isRunning.collectLatest { running ->
                btnLanTest.text = if (running) getString(R.string.btn_stop_test) else getString(R.string.btn_speed_test)
                if (!running && speedValue.text == "-") {
                }
            }
        }
        
        // Collect speed
        viewLifecycleOwner.lifecycleScope.launch {
            lanTest.speedKBps.collectLatest { kbps ->
                if (!lanTest.isRunning.value && kbps == 0L) {
                    // A zero while idle shows a dash instead of 0.0, but a zero sample during a
                    // run is shown as 0.0.
                    speedValue.text = "-"
                } else {
                    // Converts kilobytes per second to megabits: 1500 KB/s times 8 is 12000,
                    // divided by 1000 gives 12.0 Mbps; the multiplication happens in Long before
                    // the float division.
                    val mbps = 8 * kbps / 1000f
                    // %.1f uses the default locale, so the decimal separator follows the device
                    // settings.
                    speedValue.text = String.format("%.1f", mbps)
                }
                
                // Only positive samples reach the graph, so idle zeros never draw a dip.
                if (kbps > 0) {
                    speedGraph.addValue(kbps)
                }
            }
        }
        
        // Collect network data
        viewLifecycleOwner.lifecycleScope.launch {
            // Every scan emission refreshes both the info card and the diagnostics, so the two
            // always reflect the same list.
            mainActivity.wifiScanner.networks.collectLatest { networks ->
                val connected = mainActivity.wifiScanner.connectedNetwork.value ?: return@collectLatest
                // networkIndex points into this list; a negative value or one past its end skips
                // the update and leaves the previous content on screen.
                if (connected.networkIndex < 0 || connected.networkIndex >= networks.size) return@collectLatest
                val network = networks[connected.networkIndex]
                
                updateInfo(view, network, connected)
                updateDiagnostics(view, network, networks)
                
                // Refreshed with each scan so the label follows the current connection.
                speedGateway.text = getString(R.string.label_gateway_prefix) + connected.gateway
            }
        }
    }
    
    companion object {
        /**
         * Each helper ignores its final view argument and forwards to switchTab with a fixed
         * index, the same indexes the listeners in onViewCreated carry.
         */
        @JvmStatic fun onInfoTabClick(fragment: ConnectedDetailFragment, tabInfo: TextView, tabSpeed: TextView, tabDiag: TextView,
                                      rowInfo: View, rowSpeed: View, rowDiag: View, view: View) =
            fragment.switchTab(tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, 0)
        @JvmStatic fun onSpeedTabClick(fragment: ConnectedDetailFragment, tabInfo: TextView, tabSpeed: TextView, tabDiag: TextView,
                                       rowInfo: View, rowSpeed: View, rowDiag: View, view: View) =
            fragment.switchTab(tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, 1)
        @JvmStatic fun onDiagTabClick(fragment: ConnectedDetailFragment, tabInfo: TextView, tabSpeed: TextView, tabDiag: TextView,
                                      rowInfo: View, rowSpeed: View, rowDiag: View, view: View) =
            fragment.switchTab(tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, 2)
    }

    /**
     * Highlights the chosen tab in bold accent colour, greys the others and shows only its content
     * row; any index other than 0, 1 or 2 leaves every tab grey and every row hidden.
     */
    private fun switchTab(tabInfo: TextView, tabSpeed: TextView, tabDiag: TextView,
                          rowInfo: View, rowSpeed: View, rowDiag: View, tab: Int) {
        currentTab = tab
        val activeColor = resources.getColor(R.color.accent_teal, null)
        val inactiveColor = resources.getColor(R.color.text_secondary, null)
        
        tabInfo.setTextColor(if (tab == 0) activeColor else inactiveColor)
        tabInfo.setTypeface(null, if (tab == 0) Typeface.BOLD else Typeface.NORMAL)
        tabSpeed.setTextColor(if (tab == 1) activeColor else inactiveColor)
        tabSpeed.setTypeface(null, if (tab == 1) Typeface.BOLD else Typeface.NORMAL)
        tabDiag.setTextColor(if (tab == 2) activeColor else inactiveColor)
        tabDiag.setTypeface(null, if (tab == 2) Typeface.BOLD else Typeface.NORMAL)
        
        rowInfo.visibility = if (tab == 0) View.VISIBLE else View.GONE
        rowSpeed.visibility = if (tab == 1) View.VISIBLE else View.GONE
        rowDiag.visibility = if (tab == 2) View.VISIBLE else View.GONE
        
        // Stop speed test when leaving the tab
        if (tab != 1 && lanTest.isRunning.value) {
            lanTest.stop()
        }
    }
    
    /**
     * Declining dismisses without storing anything, so the next tap shows the dialog again;
     * accepting saves consent with apply, which writes asynchronously, then clears the graph and
     * starts against the gateway captured when the button was tapped.
     */
    private fun showLanTestDisclaimer(gateway: String, speedGraph: SpeedGraphView) {
        AlertDialog.Builder(requireContext(), R.style.Theme_WiFiAnalyzer_Dialog)
            .setTitle(requireContext().getText(R.string.speed_test_disclaimer_title))
            .setMessage(requireContext().getText(R.string.speed_test_disclaimer))
            .setPositiveButton(requireContext().getText(R.string.speed_test_agree)) { _, _ ->
                requireContext().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                    .edit().putBoolean("speed_test_agreed", true).apply()
                speedGraph.clear()
                lanTest.start(gateway)
            }
            .setNegativeButton(requireContext().getText(R.string.cancel), null)
            .show()
    }
    
    // ===== Diagnostics =====
    private fun updateDiagnostics(view: View, network: WifiNetwork, allNetworks: List<WifiNetwork>) {
        // The container is emptied and refilled on every scan emission, so rows never accumulate.
        val container = view.findViewById<LinearLayout>(R.id.diagnosticsContainer)
        container.removeAllViews()
        val ctx = requireContext()
        
        // Read separately from the emitted list; when it is null the link speed row is left out,
        // so the list has four or five rows.
        val wifiInfo = mainActivity.wifiScanner.connectedNetwork.value
        
        // Signal (RSSI)
        val signalEmoji = when {
            // The icon follows quality percent: 72 gives a tick, 45 a warning, 12 a cross;
            // qualityColor uses the same 60 and 30 cut-offs.
            network.quality >= 60 -> "✅"; network.quality >= 30 -> "⚠️"; else -> "❌"
        }
        val signalColor = qualityColor(network.quality)
        val signalDesc = when {
            // The description uses raw dBm instead: -58 is below -50 but not below -65, so it
            // reads as good, while its icon still follows quality.
            network.signalLevel >= -50 -> getString(R.string.diag_signal_excellent)
            network.signalLevel >= -65 -> getString(R.string.diag_signal_good)
            network.signalLevel >= -75 -> getString(R.string.diag_signal_fair)
            else -> getString(R.string.diag_signal_poor)
        }
        addItem(ctx, container, signalEmoji, signalColor, getString(R.string.diag_signal_title, network.signalLevel), signalDesc)
        
        // Interference
        val intEmoji = if (network.interference <= 20) "✅" else if (network.interference <= 50) "⚠️" else "❌"
        // Interference up to 20 percent is low and up to 50 medium; 35 gives the warning icon, the
        // medium text and amber.
        val intDesc = getString(if (network.interference <= 20) R.string.diag_interference_low
            else if (network.interference <= 50) R.string.diag_interference_medium
            else R.string.diag_interference_high)
        val intColor = if (network.interference <= 20) Color.parseColor("#4CAF50")
            else if (network.interference <= 50) Color.parseColor("#FFC107") else Color.parseColor("#F44336")
        addItem(ctx, container, intEmoji, intColor, getString(R.string.diag_interference_title, network.channel, network.interference), intDesc)
        
        // Security
        val isInsecure = network.isOpen
        // Open is tested before WEP, so an open network always gets the cross; every other
        // security type counts as good.
        val isWep = network.securityType == "WEP"
        val secEmoji = when { isInsecure -> "❌"; isWep -> "⚠️"; else -> "✅" }
        val secDesc = getString(when { isInsecure -> R.string.diag_security_open; isWep -> R.string.diag_security_wep; else -> R.string.diag_security_good })
        val secColor = when { isInsecure -> Color.parseColor("#F44336"); isWep -> Color.parseColor("#FFC107"); else -> Color.parseColor("#4CAF50") }
        addItem(ctx, container, secEmoji, secColor, getString(R.string.diag_security_title, network.securityType), secDesc)
        
        // Link Speed
        if (wifiInfo != null) {
            // Cut-offs are in the same units as the Mbps on the info card: 150 is good, 72 medium,
            // 24 low.
            val speed = wifiInfo.linkSpeed
            val spEmoji = if (speed >= 100) "✅" else if (speed >= 50) "⚠️" else "❌"
            val spDesc = getString(if (speed >= 100) R.string.diag_speed_good
                else if (speed >= 50) R.string.diag_speed_medium else R.string.diag_speed_low)
            val spColor = if (speed >= 100) Color.parseColor("#4CAF50")
                else if (speed >= 50) Color.parseColor("#FFC107") else Color.parseColor("#F44336")
            addItem(ctx, container, spEmoji, spColor, getString(R.string.diag_speed_title, speed), spDesc)
        }
        
        // Channel recommendation
        val targetBand = network.band
        val bestForOther = ChannelRecommendation.getBestChannels(allNetworks, targetBand, true, network.channel, network.bssid)
        val otherBest = bestForOther.maxByOrNull { it.score }
        val currentCh = bestForOther.firstOrNull { it.channel == network.channel }
        // When the current channel has no entry in the result its score counts as 0, so a warning
        // follows whenever any candidate scores above 5.
        val currentScore = currentCh?.score ?: 0
        
        // A better channel is suggested only when it beats the current one by more than 5: best 80
        // with current 74 warns, with current 75 it does not. The warning lists up to three
        // channels by descending score.
        if (otherBest != null && currentScore < otherBest.score - 5) {
            val chColor = Color.parseColor("#FFC107")
            addItem(ctx, container, "⚠️", chColor,
                getString(R.string.diag_channel_title, network.channel),
                getString(R.string.diag_channel_better, bestForOther.sortedByDescending{it.score}.take(3).joinToString(", ") { it.channel.toString() }))
        } else {
            addItem(ctx, container, "✅", Color.parseColor("#4CAF50"),
                getString(R.string.diag_channel_title, network.channel),
                getString(R.string.diag_channel_optimal))
        }
    }
    
    // ===== Info Card =====
    private fun updateInfo(view: View, network: WifiNetwork, wifiInfo: ConnectedWifiInfo) {
        // An empty SSID is shown as the hidden-network label.
        view.findViewById<TextView>(R.id.detailSsid).text =
            network.ssid.ifEmpty { getString(R.string.hidden_ssid) }
        
        val gauge = view.findViewById<QualityGaugeView>(R.id.detailQualityGauge)
        gauge.setQuality(network.quality)
        
        val detailSignal = view.findViewById<TextView>(R.id.detailSignal)
        detailSignal.text = "• Signal: ${network.signalLevel} dBm (${network.quality}%)"
        detailSignal.setTextColor(qualityColor(network.quality))
        
        val detailInt = view.findViewById<TextView>(R.id.detailInterference)
        detailInt.text = "• Interference: ${network.interference}%"
        detailInt.setTextColor(
            if (network.interference <= 20) Color.parseColor("#4CAF50")
            else if (network.interference <= 50) Color.parseColor("#FFC107") else Color.parseColor("#F44336")
        )
        
        val targetBand = network.band
        // Reads the scanner's current list, not the one passed to updateDiagnostics, then applies
        // the same more-than-5 rule but names only the single best channel.
        val allNetworks = mainActivity.wifiScanner.networks.value
        val bestOther = ChannelRecommendation.getBestChannels(allNetworks, targetBand, true, network.channel, network.bssid)
        val bestOtherCh = bestOther.maxByOrNull { it.score }
        // As in the diagnostics, a current channel missing from the result scores 0.
        val curScore = bestOther.firstOrNull { it.channel == network.channel }?.score ?: 0
        
        val detailCh = view.findViewById<TextView>(R.id.detailChannel)
        if (bestOtherCh != null && curScore < bestOtherCh.score - 5) {
            detailCh.text = "• Ch. ${network.channel} — try Ch. ${bestOtherCh.channel}"
            detailCh.setTextColor(Color.parseColor("#FFC107"))
        } else {
            detailCh.text = "• Ch. ${network.channel} — optimal"
            detailCh.setTextColor(Color.parseColor("#4CAF50"))
        }
        
        view.findViewById<TextView>(R.id.detailIp).text = wifiInfo.ip
        view.findViewById<TextView>(R.id.detailGateway).text = wifiInfo.gateway
        view.findViewById<TextView>(R.id.detailSubnet).text = wifiInfo.netmask
        
        // The second DNS server is appended only when present and not all zeros; otherwise the
        // first is shown alone.
        val dnsText = wifiInfo.dns1 + (if (wifiInfo.dns2.isNotEmpty() && wifiInfo.dns2 != "0.0.0.0") " / ${wifiInfo.dns2}" else "")
        view.findViewById<TextView>(R.id.detailDns).text = dnsText
        
        val speedSb = StringBuilder("${wifiInfo.linkSpeed} Mbps")
        // TX/RX detail appears only when a TX speed above zero is known, and the standard name
        // only when the standard code is above zero.
        if (wifiInfo.txLinkSpeed > 0) speedSb.append(" (TX: ${wifiInfo.txLinkSpeed}, RX: ${wifiInfo.rxLinkSpeed})")
        if (wifiInfo.wifiStandard > 0) speedSb.append("\n${wifiInfo.wifiStandardName}")
        view.findViewById<TextView>(R.id.detailLinkSpeed).text = speedSb.toString()
        
        view.findViewById<TextView>(R.id.detailFrequency).text =
            "${network.frequency} MHz · Ch. ${network.channel} · ${network.band.label}"
        // Codes 1 to 5 map to wider channels; 0 and any unlisted code show 20 MHz.
        view.findViewById<TextView>(R.id.detailChannelWidth).text =
            when (network.channelWidth) { 1 -> "40 MHz"; 2 -> "80 MHz"; 3 -> "160 MHz"; 4 -> "80+80 MHz"; 5 -> "320 MHz"; else -> "20 MHz" }
        
        view.findViewById<TextView>(R.id.detailBssid).text = network.bssid
        // An empty vendor result shows the unknown label.
        val vendor = mainActivity.vendorLookup.getVendorFromMac(network.bssid)
        view.findViewById<TextView>(R.id.detailVendor).text = vendor.ifEmpty { getString(R.string.label_unknown) }
        
        view.findViewById<TextView>(R.id.detailSecurity).text = network.securityType
        // Order matters: WPA3 is matched first, so a type containing both WPA2 and WPA3 gets the
        // WPA3 text; the exact WPA/WPA2 string is caught before the WPA2 substring test; anything
        // unmatched falls through to the open description.
        val protoName = when {
            network.securityType.contains("WPA3") -> getString(R.string.security_wpa3_desc)
            network.securityType == "WPA/WPA2" -> getString(R.string.security_wpa_wpa2_mixed_desc)
            network.securityType.contains("WPA2") -> getString(R.string.security_wpa2_desc)
            network.securityType.contains("WPA") -> getString(R.string.security_wpa_desc)
            network.securityType == "WEP" -> getString(R.string.security_wep_desc)
            else -> getString(R.string.security_open_desc)
        }
        view.findViewById<TextView>(R.id.detailSecurityDetails).text = "${network.securityDetails}\n$protoName"
        
        val miniHistory = view.findViewById<SignalHistoryMiniView>(R.id.mainMiniHistory)
        // History, its count and the network colour are handed over together on every refresh.
        miniHistory.setHistory(network.signalHistory)
        miniHistory.setHistoryCount(network.historyCount)
        miniHistory.setColor(network.color)
    }
    
    /**
     * Shared by the signal diagnostic and the info card so both use identical green, amber and red
     * cut-offs.
     */
    private fun qualityColor(quality: Int): Int = when {
        quality >= 60 -> Color.parseColor("#4CAF50")
        quality >= 30 -> Color.parseColor("#FFC107")
        else -> Color.parseColor("#F44336")
    }
    
    /**
     * Builds one diagnostic row in code: an 80-pixel icon column tinted with the verdict colour,
     * beside a bold title over a smaller grey description. Padding and widths are raw pixels, not
     * dp, and the text colours are fixed rather than taken from the theme.
     */
    private fun addItem(ctx: Context, container: LinearLayout, emoji: String, color: Int, title: String, desc: String) {
        val row = LinearLayout(ctx)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPadding(0, 16, 0, 16)
        row.gravity = Gravity.CENTER_VERTICAL
        
        val emojiView = TextView(ctx)
        emojiView.text = emoji
        emojiView.textSize = 20f
        emojiView.setTextColor(color)
        emojiView.layoutParams = LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.WRAP_CONTENT)
        emojiView.gravity = Gravity.CENTER
        
        val textStack = LinearLayout(ctx)
        textStack.orientation = LinearLayout.VERTICAL
        
        val t = TextView(ctx)
        t.text = title
        t.setTextColor(Color.parseColor("#DDE1E5"))
        t.textSize = 14f
        t.setTypeface(null, Typeface.BOLD)
        
        val d = TextView(ctx)
        d.text = desc
        d.setTextColor(Color.parseColor("#8A939B"))
        d.textSize = 12f
        
        textStack.addView(t)
        textStack.addView(d)
        row.addView(emojiView)
        row.addView(textStack)
        container.addView(row)
    }
}
