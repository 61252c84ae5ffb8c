/*
 * Feeds scans to MainActivity through WifiRadio and checks what wifiScanner.networks builds from
 * them. The checks cover band split, the connected network, signal history, interference, skipped
 * SSIDs and grouping modes. It also checks the frequency and channel-width arithmetic of
 * FrequencyUtils and WifiNetwork. scan() loads lines and announces them in one step; each line is
 * |-separated and carries the SSID, BSSID, capabilities, frequency and signal level among its
 * fields. drawn() reads the overview graph, which holds only the chosen band's networks.
 */
package cz.renvilin.wifianalyzer

import android.Manifest
import android.net.wifi.ScanResult
import android.os.Looper
import android.provider.Settings
import android.view.View
import cz.renvilin.wifianalyzer.domain.model.FrequencyUtils
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import cz.renvilin.wifianalyzer.stubs.WifiRadio
import cz.renvilin.wifianalyzer.ui.overview.SignalGraphView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        // Permission and location mode are set before the activity is built.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Replaces the scan with the given lines and announces it; each call is one scan round.
     */
    private fun scan(vararg lines: String) {
        WifiRadio.load(app, lines.toList())
        WifiRadio.announce(app)
    }

    private fun networks() = activity.wifiScanner.networks.value
    private fun named(ssid: String) = networks().single { it.ssid == ssid }
    private fun drawn() = activity.findViewById<SignalGraphView>(R.id.signal_graph).networks.map { it.ssid }.toSet()

    @Test
    fun scanOfThreeBandsReachesOverviewAndBandSwitchChangesDrawnNetworks() {
        WifiRadio.load(app)
        WifiRadio.announce(app)
        assertEquals(setOf("HomeNet", "Neighbour", "CafeGuest"), drawn())
        activity.findViewById<View>(R.id.btn5ghz).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("HomeNet-5G", "Office"), drawn())
        activity.findViewById<View>(R.id.btn6ghz).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("Studio6"), drawn())

        // The connected network, with the stand-in's DHCP addresses
        val connected = activity.wifiScanner.connectedNetwork.value!!
        assertEquals("00:1a:2b:3c:4d:01", connected.bssid)
        assertEquals("127.0.0.1", connected.gateway)
        assertTrue(named("HomeNet").isConnected)
        // networkIndex is HomeNet's position in the full networks list.
        assertEquals(networks().indexOf(named("HomeNet")), connected.networkIndex)
        // Six networks across the three bands get six distinct colours.
        assertEquals(6, networks().map { it.color }.toSet().size)
    }

    @Test
    fun networkMissingFromNextScanGetsZeroAndStaysListed() {
        scan("A|00:00:00:00:00:0a|[ESS]|2412|0|0|0|-60|", "B|00:00:00:00:00:0b|[ESS]|2437|0|0|0|-70|")
        scan("A|00:00:00:00:00:0a|[ESS]|2412|0|0|0|-50|")
        val b = named("B")
        // B is missing from the second scan but is kept with level 0. History stores quality, and
        // the expected values give 60 for -70 dBm, 80 for -60 and 100 for -50.
        assertEquals(0, b.signalLevel)
        assertEquals(listOf(60, 0), b.signalHistory.take(b.historyCount))
        assertEquals(listOf(80, 100), named("A").signalHistory.take(2))
        // A network at level 0 stays in the list but is not drawn.
        assertEquals(setOf("A"), drawn())
    }

    @Test
    fun interferenceOn24GhzIsWeightedByChannelDistance() {
        scan(
            "A|00:00:00:00:00:0a|[ESS]|2412|0|0|0|-50|",  // ch 1, quality 100
            "B|00:00:00:00:00:0b|[ESS]|2417|0|0|0|-60|",  // ch 2, quality 80
            "C|00:00:00:00:00:0c|[ESS]|2437|0|0|0|-70|",  // ch 6, quality 60
            "D|00:00:00:00:00:0d|[ESS]|2412|0|0|0|-40|",  // ch 1, quality 100
            "E|00:00:00:00:00:0e|[ESS]|5180|0|0|0|-40|",
        )
        // Worked from the expected numbers: a network on the same channel counts in full, one
        // channel away counts 70 % and four channels away 5 %. A and D, five channels from C, add
        // nothing. A network on another band, like E, counts 0, and each sum is capped at 100.
        assertEquals(100, named("A").interference)       // D 100 + B 56, capped
        assertEquals(100, named("B").interference)       // A 70 + D 70 + C 3, capped
        assertEquals(4, named("C").interference)          // B four channels away: 80 * 5 %
        assertEquals(0, named("E").interference)
    }

    @Test
    fun nframWarningSsidsAreSkipped() {
        // An SSID with this prefix is dropped from the list.
        scan("NFRAM WARNING: x|00:00:00:00:00:0a|[ESS]|2412|0|0|0|-50|", "ok|00:00:00:00:00:0b|[ESS]|2412|0|0|0|-50|")
        assertEquals(listOf("ok"), networks().map { it.ssid })
    }

    @Test
    fun groupingBySsidAndFrequencyAndMacOrSsidOnlyOrMacOnly() {
        val lines = arrayOf(
            "Net|00:00:00:00:00:0a|[ESS]|2412|0|0|0|-50|",
            "Net|00:00:00:00:00:0a|[ESS]|5180|0|0|0|-50|",
            "Net|00:00:00:00:00:0b|[ESS]|2412|0|0|0|-50|",
        )
        scan(*lines)
        // By default an entry is keyed by SSID, frequency and BSSID, so the three lines stay three
        // entries.
        assertEquals(3, networks().size)

        activity.wifiScanner.setUniqueMode(true, false)
        scan("Net|00:00:00:00:00:0c|[ESS]|2437|0|0|0|-55|")
        // SSID-only: the new BSSID joins the first "Net" entry
        assertEquals(3, networks().size)
        assertEquals(-55, networks()[0].signalLevel)

        // BSSID-only: Other shares 0b with the third entry and updates it instead of adding one.
        activity.wifiScanner.setUniqueMode(false, true)
        scan("Other|00:00:00:00:00:0b|[ESS]|2462|0|0|0|-65|")
        assertEquals(3, networks().size)
        assertEquals(-65, networks()[2].signalLevel)
    }

    @Test
    fun frequencyGivesChannelAndWidthGivesEdgesOnEachBand() {
        // On 2.4 GHz, 2412 is channel 1 and each 5 MHz step adds one up to 13 at 2472, while 14
        // sits apart at 2484.
        assertEquals(1, FrequencyUtils.frequencyToChannel(2412))
        assertEquals(13, FrequencyUtils.frequencyToChannel(2472))
        assertEquals(14, FrequencyUtils.frequencyToChannel(2484))
        assertEquals(184, FrequencyUtils.frequencyToChannel(4920))
        assertEquals(36, FrequencyUtils.frequencyToChannel(5180))
        assertEquals(165, FrequencyUtils.frequencyToChannel(5825))
        // On 6 GHz, 5955 is channel 1 and 5935 is channel 2; 3000 lies in no band and gives 0.
        assertEquals(1, FrequencyUtils.frequencyToChannel(5955))
        assertEquals(2, FrequencyUtils.frequencyToChannel(5935))
        assertEquals(233, FrequencyUtils.frequencyToChannel(7115))
        assertEquals(0, FrequencyUtils.frequencyToChannel(3000))

        // Builds a network from frequency, width constant and centre frequency, and returns its
        // lower and upper edges.
        fun edges(f: Int, w: Int, c0: Int) = WifiNetwork("x", "b", "", f, w, c0).let { it.frequencyFrom to it.frequencyTo }
        // Edges are the centre ± half the width. 20 MHz around 2437 gives 2427 to 2447, 40 around
        // 2452 gives 2432 to 2472, and 320 around 6105 gives 5945 to 6265.
        assertEquals(2427 to 2447, edges(2437, ScanResult.CHANNEL_WIDTH_20MHZ, 0))
        assertEquals(2432 to 2472, edges(2462, ScanResult.CHANNEL_WIDTH_40MHZ, 2452))
        assertEquals(5170 to 5250, edges(5180, ScanResult.CHANNEL_WIDTH_80MHZ, 5210))
        assertEquals(5170 to 5330, edges(5180, ScanResult.CHANNEL_WIDTH_160MHZ, 5250))
        // An 80+80 width is drawn as one 80 MHz block around the centre given, the same as plain
        // 80.
        assertEquals(5170 to 5250, edges(5180, ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ, 5210))
        assertEquals(5945 to 6265, edges(5975, ScanResult.CHANNEL_WIDTH_320MHZ, 6105))
        // A wide channel with no centre given is centred on its primary channel
        assertEquals(5140 to 5220, edges(5180, ScanResult.CHANNEL_WIDTH_80MHZ, 0))
        // An SAE token in the capabilities marks the network secured, while [IBSS] alone counts as
        // open.
        assertFalse(WifiNetwork("x", "b", "[RSN-SAE-CCMP][ESS]", 5180).isOpen)
        assertTrue(WifiNetwork("x", "b", "[IBSS]", 2412).isOpen)
    }
}
