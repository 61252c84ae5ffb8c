/*
 * Robolectric tests that drive MainActivity through its drawer menu. They cover the channel
 * ranking in both modes and on two bands, settings reaching the scanner, feedback posted as JSON
 * to a local HTTP sink, and the errors for a short message and for a missing server. Each test
 * grants fine location and turns location mode on before building the activity, so it starts past
 * onboarding. Scan results come from WifiRadio lines and arrive asynchronously, so the helpers
 * pump the main looper and poll. The feedback address comes from a system property that each test
 * sets and the @After step clears.
 */
package cz.renvilin.wifianalyzer

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.slider.Slider
import cz.renvilin.wifianalyzer.domain.recommendation.ChannelScore
import cz.renvilin.wifianalyzer.stubs.HttpSink
import cz.renvilin.wifianalyzer.stubs.WifiRadio
import cz.renvilin.wifianalyzer.ui.recommendation.ChannelScoreAdapter
import org.json.JSONObject
import org.junit.After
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
class AdviceSettingsFeedbackTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun forgetServer() {
        // Cleared after each test so a later one does not send to a closed sink.
        System.clearProperty("wifianalyzer.feedback.url")
    }

    private fun scan(vararg lines: String) {
        // Loads the lines first and announces them afterwards, so the announced results are these
        // lines.
        WifiRadio.load(app, lines.toList())
        WifiRadio.announce(app)
    }

    private fun open(item: Int) {
        // Triggers the menu item as a tap in the drawer would, then lets the navigation settle.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 s, idling the looper between tries. On timeout it returns quietly and
        // the next assertion reports the failure.
        while (!condition() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
    }

    private fun ranking(): List<ChannelScore> {
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_recommendation).adapter as ChannelScoreAdapter
        // The adapter's list fills in only after the update lands, so the ranking waits until the
        // list is non-empty.
        waitFor { adapter.currentList.isNotEmpty() }
        return adapter.currentList
    }

    /**
     * rank gives -1 for a channel missing from the list, while score throws.
     */
    private fun rank(channel: Int) = ranking().indexOfFirst { it.channel == channel }
    private fun score(channel: Int) = ranking().first { it.channel == channel }.score

    @Test
    fun recommendationRanksFreeChannelsFirstOnEachBandAndForTheConnectedAp() {
        // Three networks: -40 dBm on 2412 MHz (channel 1), -70 on 2437 (channel 6) and -50 on 5180
        // (channel 36).
        scan(
            "Mine|00:00:00:00:00:01|[ESS]|2412|0|0|0|-40|*",
            "N1|00:00:00:00:00:02|[ESS]|2437|0|0|0|-70|",
            "N5|00:00:00:00:00:03|[ESS]|5180|0|0|0|-50|",
        )
        open(R.id.nav_recommendation)
        assertEquals(0, score(1))
        assertEquals(100, score(13))
        // Channel 13 is free, 6 holds a weak network and 1 a strong one, so they rank in that
        // order.
        assertTrue(rank(13) < rank(6))
        assertTrue(rank(6) < rank(1))
        assertTrue(activity.findViewById<TextView>(R.id.text_best_channels).text.startsWith("Best channels: 11, 12, 13"))

        // The connected AP's own signal does not count against its channel
        activity.findViewById<View>(R.id.btn_connected_ap).performClick()
        // ranking() alone would accept the old non-empty list, so this waits for the
        // connected-mode scores.
        waitFor { score(1) == 100 }
        assertEquals(100, score(1))

        activity.findViewById<View>(R.id.btn_new_ap).performClick()
        activity.findViewById<View>(R.id.btn5ghz).performClick()
        // Waits for the 5 GHz list, since the band switch reaches the adapter asynchronously.
        waitFor { ranking().any { it.channel == 36 } }
        assertEquals(0, score(36))
        assertTrue(rank(40) < rank(36))
        // Channel 36, occupied by N5, comes last.
        assertEquals(ranking().size - 1, rank(36))
    }

    @Test
    fun settingsReachTheScanner() {
        scan("Net|00:00:00:00:00:0a|[ESS]|2412|0|0|0|-50|")
        open(R.id.nav_settings)
        // Setting the value fires the change listener, which stores 30 s as 30 000 ms.
        activity.findViewById<Slider>(R.id.sliderScanInterval).value = 30f
        assertEquals(30_000L, activity.wifiScanner.scanInterval)
        assertEquals("Scan every 30 s", activity.findViewById<TextView>(R.id.textScanInterval).text.toString())

        activity.findViewById<View>(R.id.switchSsidOnly).performClick()
        assertTrue(activity.wifiScanner.prefSsidOnly)
        // Same SSID, another BSSID and another channel: with SSID-only grouping the two scans
        // count as one network.
        scan("Net|00:00:00:00:00:0b|[ESS]|2437|0|0|0|-60|")
        assertEquals(1, activity.wifiScanner.networks.value.size)

        activity.findViewById<View>(R.id.switchSsidOnly).performClick()
        activity.findViewById<View>(R.id.switchMacOnly).performClick()
        assertFalse(activity.wifiScanner.prefSsidOnly)
        assertTrue(activity.wifiScanner.prefMacOnly)

        activity.findViewById<View>(R.id.switchWifi).performClick()
        // Turning the switch off reaches the system WifiManager.
        assertFalse((app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled)
    }

    @Test
    fun feedbackArrivesAtTheServerWithItsFields() {
        // With no lines, WifiRadio loads its default scan, which the assertions below expect to
        // hold six networks with HomeNet first.
        WifiRadio.load(app)
        WifiRadio.announce(app)
        HttpSink().use { server ->
            System.setProperty("wifianalyzer.feedback.url", server.url + "/feedback")
            open(R.id.nav_feedback)
            activity.findViewById<EditText>(R.id.etFeedbackMessage).setText("The graph is great")
            activity.findViewById<EditText>(R.id.etFeedbackEmail).setText("me@example.org")
            activity.findViewById<View>(R.id.cbFeedbackIncludeNetworks).performClick()
            activity.findViewById<View>(R.id.btnSendFeedback).performClick()
            val status = activity.findViewById<TextView>(R.id.txtFeedbackSuccess)
            waitFor { status.text.toString() == "Thank you for your feedback!" }
            assertEquals("Thank you for your feedback!", status.text.toString())
            // single() also checks that exactly one request was sent.
            val request = server.requests.single()
            assertEquals("POST", request.method)
            val body = JSONObject(request.body)
            assertEquals("The graph is great", body.getString("message"))
            assertEquals("me@example.org", body.getString("email"))
            assertEquals(activity.getAppSignedHash(), body.getInt("appSignedHash"))
            assertEquals(6, body.getJSONArray("networks").length())
            assertEquals("HomeNet", body.getJSONArray("networks").getJSONObject(0).getString("ssid"))
        }
    }

    @Test
    fun shortFeedbackSendsNothingAndShowsTheError() {
        HttpSink().use { server ->
            System.setProperty("wifianalyzer.feedback.url", server.url + "/feedback")
            open(R.id.nav_feedback)
            val message = activity.findViewById<EditText>(R.id.etFeedbackMessage)
            // Nine characters, one short of the ten that the error asks for.
            message.setText("too short")
            activity.findViewById<View>(R.id.btnSendFeedback).performClick()
            // Gives any background send time to reach the sink before the check that none did.
            Thread.sleep(200)
            assertEquals("Please write at least 10 characters", message.error.toString())
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.feedbackForm).visibility)
            assertTrue(server.requests.isEmpty())
        }
        System.clearProperty("wifianalyzer.feedback.url")
        // With no server set, sending fails: the failure shows and the form comes back
        activity.findViewById<EditText>(R.id.etFeedbackMessage).setText("long enough message")
        activity.findViewById<View>(R.id.btnSendFeedback).performClick()
        val status = activity.findViewById<TextView>(R.id.txtFeedbackSuccess)
        waitFor { status.text.toString() != "Sending…" }
        assertEquals("Sending failed. Please try again later.", status.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.feedbackForm).visibility)
    }
}
