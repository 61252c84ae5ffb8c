/*
 * Drives MainActivity's Wi-Fi screens under Robolectric, from the drawer menu through the list,
 * detail, connection, history and diagnostics screens, feeding scans through WifiRadio.load and
 * WifiRadio.announce. Before each test, start() grants location access, loads the default scan,
 * builds the activity and then announces that scan. Every test therefore opens on the same
 * networks: HomeNet, Neighbour and CafeGuest on 2.4 GHz, HomeNet-5G and Office on 5 GHz, and
 * Studio6 on 6 GHz. Most steps end with idle() so posted main-looper work has run, and list checks
 * poll because the adapter settles later. Some tests read state the screens cannot show:
 * staleNetworks, a graph's private field and the scanner's flow.
 */
package cz.renvilin.wifianalyzer

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import cz.renvilin.wifianalyzer.data.wifi.WifiScanner
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import cz.renvilin.wifianalyzer.stubs.HttpSink
import cz.renvilin.wifianalyzer.stubs.WifiRadio
import cz.renvilin.wifianalyzer.ui.history.HistoryGraphView
import cz.renvilin.wifianalyzer.ui.list.WifiListAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NetworkScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * Looked up again from the fragment manager on each access, so it always returns the host
     * fragment's current NavController.
     */
    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Runs the tasks queued on the main looper, so work posted by clicks and announcements has run
     * before the next assert reads the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun start() {
        // Permission and location mode are set before setup(), so the activity sees them from its
        // first lifecycle call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        // The default scan is loaded before the activity is built but announced only after
        // setup(), once the activity exists.
        WifiRadio.load(app)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        WifiRadio.announce(app)
    }

    private fun open(item: Int) {
        // Fires the drawer menu item as if it were tapped, without opening the drawer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun listed(): List<WifiNetwork> =
        (activity.findViewById<RecyclerView>(R.id.recycler).adapter as WifiListAdapter).currentList

    // The list adapter diffs off the main thread: wait for the list to show what is expected.
    private fun assertListed(vararg ssids: String) {
        // Polls every 10 ms for up to 5 s; the final assert runs either way, so a timeout fails
        // showing both the expected and the actual SSID lists.
        val deadline = System.currentTimeMillis() + 5_000
        while (listed().map { it.ssid } != ssids.toList() && System.currentTimeMillis() < deadline) {
            idle(); Thread.sleep(10)
        }
        assertEquals(ssids.toList(), listed().map { it.ssid })
    }

    private fun pickInDialog(index: Int) {
        // Takes the most recent dialog, so it must follow the click that opened the choice dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, index, index.toLong())
        idle()
    }

    @Test
    fun listShowsBandNetworksAndRowOpensTheRightDetail() {
        open(R.id.nav_wifi_list)
        assertListed("HomeNet", "Neighbour", "CafeGuest")
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // Position 1 is Neighbour by the order just checked; its holder is non-null only because
        // the row is laid out.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.nav_network_detail, nav.currentDestination?.id)
        assertEquals("Neighbour", text(R.id.detailSsid))
        assertEquals("Ayecom Technology Co., Ltd.", text(R.id.detailVendor))
        // An MA-M block's owner, not the Registration Authority that holds its 24-bit prefix
        assertEquals("IOG Products LLC", activity.vendorLookup.getVendorFromMac("20:85:93:b1:22:33"))
        assertEquals("WPA2", text(R.id.detailSecurityType))
        // On a network other than the connected one the connect button stays hidden; the next test
        // shows the button acting on HomeNet.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnConnect).visibility)

        nav.popBackStack()
        idle()
        // The recycler is looked up again after returning. Row 0 is HomeNet, the connected
        // network, and its row leads to the connected-network screen instead of the plain detail.
        activity.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.nav_connected_detail, nav.currentDestination?.id)
    }

    @Test
    fun detailOfTheConnectedNetworkShowsItsConnectionAndOpensWifiSettings() {
        // The detail takes a position in wifiScanner.networks as networkIndex, so the index comes
        // from that list and not from the on-screen order.
        val index = activity.wifiScanner.networks.value.indexOfFirst { it.ssid == "HomeNet" }
        nav.navigate(R.id.nav_network_detail, Bundle().apply { putInt("networkIndex", index) })
        idle()
        assertEquals("127.0.0.1", text(R.id.detailIpAddress))
        // Being the connected network, HomeNet's detail shows its IP and the connection section.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.connectionInfoSection).visibility)
        activity.findViewById<View>(R.id.btnConnect).performClick()
        // The shadow records the started intent instead of launching the settings screen.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun sortAndChannelFilter() {
        open(R.id.nav_wifi_list)
        // The sort button opens a choice dialog, whose entries pickInDialog clicks by index.
        activity.findViewById<View>(R.id.btnSort).performClick()
        idle()
        pickInDialog(2) // by name
        assertListed("HomeNet", "CafeGuest", "Neighbour")

        activity.findViewById<View>(R.id.btnChannelFilter).performClick()
        idle()
        pickInDialog(1) // the lowest channel of the band: 1
        // With the filter on channel 1 only Neighbour remains, and the button's label then names
        // the active channel.
        assertListed("Neighbour")
        assertEquals("Channel 1", text(R.id.btnChannelFilter))
    }

    /**
     * At 1000 dp tall all three rows are laid out; findViewHolderForAdapterPosition returns null
     * for rows that are not.
     */
    @Config(qualifiers = "h1000dp") // room for every row
    @Test
    fun staleNetworksStayDimmedThenDropOutByTimeAndByBand() {
        open(R.id.nav_wifi_list)
        assertListed("HomeNet", "Neighbour", "CafeGuest")
        // Neighbour missing from the next scan: kept, dimmed, last; the open list follows HomeNet's new level
        WifiRadio.load(app, java.io.File(WifiRadio.SCAN_FILE).readLines().filterNot { it.startsWith("Neighbour") }
            .map { it.replace("|-42|", "|-55|") })
        // The rescan reuses SCAN_FILE without Neighbour's line and with HomeNet's level rewritten
        // from -42 to -55. It takes effect only once announced.
        WifiRadio.announce(app)
        assertListed("HomeNet", "CafeGuest", "Neighbour")
        assertTrue(listed().last().isStale)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // layout and row animations
        val rows = activity.findViewById<RecyclerView>(R.id.recycler)
        assertEquals("-55 dBm", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text_dbm).text)
        // Stale rows are drawn at 40 % opacity; position 2 is Neighbour, now last.
        assertEquals(0.4f, rows.findViewHolderForAdapterPosition(2)!!.itemView.alpha)

        // Not on another band's list
        activity.findViewById<View>(R.id.btn5ghz).performClick()
        idle()
        assertListed("HomeNet-5G", "Office")
        activity.findViewById<View>(R.id.btn24ghz).performClick()
        idle()
        // Back on 2.4 GHz the stale Neighbour returns, still last, so a band switch does not drop
        // it.
        assertListed("HomeNet", "CafeGuest", "Neighbour")

        // Gone five minutes after it left
        val (copy, _) = activity.staleNetworks.getValue("00:1a:2b:3c:4d:02")
        // staleNetworks maps a BSSID to the kept copy and the time it left. Setting that time 5 ×
        // 60,000 + 1 = 300,001 ms back puts it just past the limit, so the next announce drops it.
        activity.staleNetworks["00:1a:2b:3c:4d:02"] = copy to System.currentTimeMillis() - 5 * 60_000L - 1
        WifiRadio.announce(app)
        assertListed("HomeNet", "CafeGuest")
    }

    @Test
    fun connectedDetailOpensOnTheTabAskedForAndRouterTestMeasuresAndStops() {
        // The sink records the requests it receives, and router.requests later proves that the
        // speed test reached it. use closes the sink when the block ends.
        HttpSink(port = 80).use { router ->
            open(R.id.nav_wifi_connection)
            // The connection screen opens on its speed-test tab, with the info tab hidden.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rowSpeedTest).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.rowInfoDetail).visibility)
            assertEquals("Router: 127.0.0.1", text(R.id.speedGateway))

            // The test first asks for confirmation; the dialog's positive button starts the run.
            activity.findViewById<View>(R.id.btnLanTest).performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val deadline = System.currentTimeMillis() + 10_000
            // Polls for up to 10 s while the value reads - (not started) or 0.0 (nothing measured
            // yet).
            while (text(R.id.speedValue).let { it == "-" || it == "0.0" } && System.currentTimeMillis() < deadline) {
                idle(); Thread.sleep(50)
            }
            assertTrue(text(R.id.speedValue).toFloat() > 0f)
            assertTrue(router.requests.isNotEmpty())
            assertEquals("Stop the test", text(R.id.btnLanTest))

            // While a run is going, the same button stops it, which resets the value to - and
            // restores the label.
            activity.findViewById<View>(R.id.btnLanTest).performClick()
            idle()
            assertEquals("-", text(R.id.speedValue))
            assertEquals("Test the speed to the router", text(R.id.btnLanTest))
        }
        // The router silent: a run that measures nothing reads 0.0, not idle
        activity.findViewById<View>(R.id.btnLanTest).performClick()
        // The sink is closed by now, so this run reaches nothing; wait up to 5 s for the value to
        // leave -.
        val deadline = System.currentTimeMillis() + 5_000
        while (text(R.id.speedValue) == "-" && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(50) }
        assertEquals("0.0", text(R.id.speedValue))
        // Stops the silent run before leaving the screen.
        activity.findViewById<View>(R.id.btnLanTest).performClick()
        // Each destination opens on its own tab: connected devices on diagnostics, connected
        // detail on info.
        open(R.id.nav_connected_devices)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rowDiagnostics).visibility)
        open(R.id.nav_connected_detail)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rowInfoDetail).visibility)
        assertEquals("HomeNet", text(R.id.detailSsid))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun historyDrawsTheBandsNetworks() {
        WifiRadio.announce(app)
        open(R.id.nav_signal_history)
        val graph = activity.findViewById<HistoryGraphView>(R.id.historyGraph)
        // networks is private in HistoryGraphView, so it is read by reflection; the list cast is
        // unchecked, which the Suppress annotation allows.
        val field = HistoryGraphView::class.java.getDeclaredField("networks").apply { isAccessible = true }
        assertEquals(setOf("HomeNet", "Neighbour", "CafeGuest"), (field.get(graph) as List<WifiNetwork>).map { it.ssid }.toSet())
        activity.findViewById<View>(R.id.btn6ghz).performClick()
        WifiRadio.announce(app)
        // The graph is read right after a new announce with the 6 GHz band chosen.
        assertEquals(listOf("Studio6"), (field.get(graph) as List<WifiNetwork>).map { it.ssid })
    }

    @Test
    fun listAndHistoryKeepOneScanCollectorOverPausesAndResumes() {
        // subscriptionCount of the scanner's private _networks flow counts its live collectors.
        val collectors = (WifiScanner::class.java.getDeclaredField("_networks").apply { isAccessible = true }
            .get(activity.wifiScanner) as MutableStateFlow<*>).subscriptionCount
        for (item in listOf(R.id.nav_wifi_list, R.id.nav_signal_history)) {
            open(item)
            val open = collectors.value
            // Three pause and resume cycles must leave the count where it stood on opening, so
            // resuming neither adds a collector nor loses one.
            repeat(3) { controller.pause().resume(); idle() }
            assertEquals(open, collectors.value)
        }
    }

    @Test
    fun diagnosticsTellsACrowdedChannelFromAClearOne() {
        WifiRadio.load(app, listOf(
            "Mine|00:00:00:00:00:01|[WPA2-PSK-CCMP][ESS]|2437|0|0|0|-50|*",
            "N1|00:00:00:00:00:02|[ESS]|2437|0|0|0|-45|",
            "N2|00:00:00:00:00:03|[ESS]|2442|0|0|0|-50|",
        ))
        // Mine on 2437 (channel 6) shares its channel with N1 at -45 dBm, and N2 sits on 2442,
        // channel 7.
        WifiRadio.announce(app)
        // Navigates directly rather than through the drawer.
        nav.navigate(R.id.nav_diagnostics)
        idle()
        assertEquals("Channel 6 is crowded", text(R.id.diagTitleChannel))
        assertEquals("Interference on channel 6: 100 %", text(R.id.diagTitleInterference))

        WifiRadio.load(app, listOf(
            "Mine|00:00:00:00:00:11|[WPA2-PSK-CCMP][ESS]|2412|0|0|0|-50|*",
            "N1|00:00:00:00:00:02|[ESS]|2462|0|0|0|-45|",
        ))
        // Second scan: Mine moves to 2412 (channel 1) and N1 to 2462 (channel 11).
        WifiRadio.announce(app)
        // Pop and navigate again so the diagnostics screen is built from the second scan.
        nav.popBackStack()
        nav.navigate(R.id.nav_diagnostics)
        idle()
        assertEquals("Channel 1 is optimal", text(R.id.diagTitleChannel))
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.diagNoNetwork).visibility)
    }
}
