/*
 * Robolectric tests drive the meter test screen and its engine against a local SpeedTestServer
 * stub. The wifianalyzer.metertest.discovery system property points the screen at the stub, or at
 * an unreachable port, before the activity is built; stopServer closes the stub and clears the
 * property. The stub's beforeEcho hook advances Robolectric's clock before each echo, which sets
 * the measured round-trip times. runFor lets background network work proceed in real time while
 * the main looper advances, so the screen's text and buttons can be polled.
 */
package cz.renvilin.wifianalyzer

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.renvilin.wifianalyzer.metertest.engine.MeterTestServer
import cz.renvilin.wifianalyzer.metertest.engine.PingTest
import cz.renvilin.wifianalyzer.metertest.ui.MeterTestActivity
import cz.renvilin.wifianalyzer.metertest.ws.SimpleWebSocket
import cz.renvilin.wifianalyzer.stubs.SpeedTestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeterTestTest {
    /**
     * Created per test instance, so each test gets its own stub and port.
     */
    private val server = SpeedTestServer()

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("wifianalyzer.metertest.discovery")
    }

    // Lets real time pass with the app's clock moving along, and runs the screen's collectors.
    private fun runFor(max: Long, until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + max
        while (!until() && System.currentTimeMillis() < deadline) {
            // Real sleep gives the network threads time, and idleFor moves the app's clock by the
            // same 50 ms and runs the pending main-thread work.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun startScreen(): MeterTestActivity {
        System.setProperty("wifianalyzer.metertest.discovery", server.discoveryUrl)
        val activity = Robolectric.buildActivity(MeterTestActivity::class.java).setup().get()
        // The restart button is enabled once discovery has succeeded, so later clicks start a run.
        runFor(5_000) { activity.findViewById<View>(R.id.btnRestart).isEnabled }
        return activity
    }

    private fun MeterTestActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun fullRunMeasuresPingDownloadAndUploadAndAddsHistory() {
        // Each echo adds 5 ms to the app clock, so the ping shown is at least 5.
        server.beforeEcho = { ShadowSystemClock.advanceBy(Duration.ofMillis(5)) }
        val activity = startScreen()
        assertEquals("IP: 127.0.0.1  ISP: Loopback", activity.text(R.id.textUserInfo))
        activity.findViewById<View>(R.id.btnRestart).performClick()
        runFor(40_000) { activity.text(R.id.textPhase) == "Test finished" }
        assertEquals("Test finished", activity.text(R.id.textPhase))
        assertTrue(activity.text(R.id.valuePing).toLong() >= 5)
        assertTrue(activity.text(R.id.valueDownload).toFloat() > 0f)
        assertTrue(activity.text(R.id.valueUpload).toFloat() > 0f)
        assertTrue(server.uploadedBytes > 0)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerHistory).adapter!!.itemCount)
        assertEquals("Start", activity.text(R.id.btnRestart))
    }

    @Test
    fun stopMidRunEndsCleanly() {
        val activity = startScreen()
        activity.findViewById<View>(R.id.btnRestart).performClick()
        runFor(10_000) { activity.text(R.id.textPhase) == "Measuring download…" }
        assertEquals("Stop", activity.text(R.id.btnRestart))
        activity.findViewById<View>(R.id.btnRestart).performClick()
        // Runs a full second with no early exit, so any late update after the stop would show up
        // in the checks below.
        runFor(1_000) { false }
        assertEquals("", activity.text(R.id.textPhase))
        assertEquals("Start", activity.text(R.id.btnRestart))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        assertTrue(activity.findViewById<View>(R.id.spinnerServer).isEnabled)
        // A stopped run adds no history entry.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerHistory).adapter!!.itemCount)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun hourlyLimitRefusesTheSixteenthRun() {
        val activity = startScreen()
        val stamps = MeterTestActivity::class.java.getDeclaredField("testTimestamps").apply { isAccessible = true }
            .get(activity) as MutableList<Long>
        // Fifteen runs stamped now fill the hourly allowance, so the next click is refused with a
        // toast and no phase text.
        repeat(15) { stamps.add(System.currentTimeMillis()) }
        activity.findViewById<View>(R.id.btnRestart).performClick()
        assertEquals("Too many tests in the last hour. Please try again later.", ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.text(R.id.textPhase))
        // Runs older than an hour no longer count
        stamps.replaceAll { it - 61 * 60_000L }
        activity.findViewById<View>(R.id.btnRestart).performClick()
        runFor(5_000) { activity.text(R.id.btnRestart) == "Stop" }
        assertEquals("Stop", activity.text(R.id.btnRestart))
        // Stops the run so it does not keep going after the test.
        activity.findViewById<View>(R.id.btnRestart).performClick()
    }

    @Test
    fun unreachableDiscoveryTakesTheErrorPath() {
        // Nothing answers on port 9 of the loopback address, so discovery fails and the start
        // button stays disabled.
        System.setProperty("wifianalyzer.metertest.discovery", "http://127.0.0.1:9/discovery")
        val activity = Robolectric.buildActivity(MeterTestActivity::class.java).setup().get()
        runFor(5_000) { activity.text(R.id.textPhase) == "No test server is available" }
        assertEquals("No test server is available", activity.text(R.id.textPhase))
        assertFalse(activity.findViewById<View>(R.id.btnRestart).isEnabled)
    }

    @Test
    fun webSocketEchoesThroughTheLocalServer() {
        var opened = false
        val ws = SimpleWebSocket("ws://127.0.0.1:${server.port}/wsping", object : SimpleWebSocket.Listener {
            override fun onOpen() { opened = true }
            override fun onMessage(text: String) {}
            override fun onClose(code: Int, reason: String) {}
            override fun onError(error: Exception) {}
        }, connectTimeout = 2000, readTimeout = 2000)
        // connect returns after the handshake; onOpen must already have run, since opened is
        // checked right after.
        ws.connect()
        assertTrue(opened)
        ws.send("hello")
        // The stub echoes the text frame back unchanged.
        assertEquals("hello", ws.readFrame())
        ws.close()
    }

    @Test
    fun pingIsTheMeanOfTheFastestQuarterOrTheFastestOfFewRoundTrips() {
        val local = MeterTestServer("127.0.0.1", server.port, server.port)
        // Round trip i takes 10 * (i + 1) ms
        server.beforeEcho = { ShadowSystemClock.advanceBy(Duration.ofMillis(10L * (it.toInt() + 1))) }
        // Eight trips: the fastest quarter is two, 10 and 20 ms, and their mean is 15.
        assertEquals(15, PingTest.measure(local, false, 8))   // 10 and 20
        assertEquals(10, PingTest.measure(local, false, 3))   // fewer than four: the fastest
        // Nothing answers on port 9, so no round trip succeeds and the result is 0.
        assertEquals(0, PingTest.measure(MeterTestServer("127.0.0.1", 9, 9), false, 3))
    }
}
