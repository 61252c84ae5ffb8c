/*
 * Robolectric tests of the drawer's commands and the screens they lead to: the window screenshot
 * saved as PNG and shared, the CSV export, the rating dialog, more apps, the new badge on a menu
 * item, the per-screen GET counter and its cap, the consent step, ads staying off in an unsigned
 * build, and the Pro screen. Native graphics mode makes drawing the window produce real pixels for
 * the PNG. Some state outlives a single test: the audit address property, the FileProvider root
 * cache, the UserMessagingPlatform update status and ConsentHelper's state. The @After step puts
 * each of these back.
 */
package cz.renvilin.wifianalyzer

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import cz.renvilin.wifianalyzer.common.ads.ConsentHelper
import cz.renvilin.wifianalyzer.metertest.ui.MeterTestActivity
import cz.renvilin.wifianalyzer.stubs.HttpSink
import cz.renvilin.wifianalyzer.stubs.WifiRadio
import cz.renvilin.wifianalyzer.ui.pro.ProActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerCommandsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read when the test instance is built, before the test changes it, so that restore can put it
     * back.
     */
    private val auditDefault = System.getProperty("wifianalyzer.audit.url")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(granted: Boolean = true): MainActivity {
        // Location mode is always on and only the permission varies; without it the activity
        // starts on onboarding.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun MainActivity.open(item: Int) {
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        idle()
    }

    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun sharedFile(activity: MainActivity, type: String): File {
        // nextStartedActivity removes the intent it returns, so each share can be read only once.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(type, send.type)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("cz.renvilin.wifianalyzer.fileprovider", uri.authority)
        // Rebuilds the file's path from the URI's last segment, taking CSVs from filesDir/tables
        // and images from filesDir/images.
        val dir = if (type == "text/csv") "tables" else "images"
        return File(File(activity.filesDir, dir), uri.lastPathSegment!!)
    }

    @After
    fun restore() {
        // FileProvider keeps each authority's roots for the process, and each test here has its own files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        System.setProperty("wifianalyzer.audit.url", auditDefault)
        // Back to NOT_REQUIRED, the status the other tests start with.
        UserMessagingPlatform.updateStatus = ConsentStatus.NOT_REQUIRED
        ConsentHelper.INSTANCE.reset()
    }

    @Test
    fun screenshotIsWrittenAsPngAndShared() {
        val activity = start()
        activity.open(R.id.nav_screenshot)
        // Advances the main looper clock by 600 ms, letting tasks posted with delays up to that
        // run, so the screenshot is written and shared before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val file = sharedFile(activity, "image/png")
        assertTrue(file.name.matches(Regex("export-wifianalyzer-\\d+\\.png")))
        // The PNG's own header gives its size: the whole window
        val header = java.nio.ByteBuffer.wrap(file.readBytes(), 16, 8)
        assertEquals(activity.window.decorView.width, header.int)
        assertEquals(activity.window.decorView.height, header.int)
    }

    @Test
    fun csvHasAHeaderThatFitsItsRowsAndRightWidths() {
        // The default scan plus two networks whose widths the test expects as 160 and 320 MHz.
        WifiRadio.load(app, File(WifiRadio.SCAN_FILE).readLines() + listOf(
            "Twin|00:00:00:00:00:44|[ESS]|5180|4|5210|5530|-60|",
            "Wide|00:00:00:00:00:55|[ESS]|5975|5|6105|0|-60|",
        ))
        val activity = start()
        // Announced after start so the running activity receives the scan.
        WifiRadio.announce(app)
        activity.open(R.id.nav_export_csv)
        val file = sharedFile(activity, "text/csv")
        assertTrue(file.name.matches(Regex("export-wifilist-\\d+\\.csv")))
        val lines = file.readLines()
        // A header and eight rows: six networks from the scan file and the two added above.
        assertEquals(9, lines.size)
        val header = lines[0].split(';')
        assertEquals("history", header[10])
        val rows = lines.drop(1).map { it.split(';') }
        // Every row has as many fields as the header, so a missing value or a stray ';' inside one
        // would fail here.
        rows.forEach { assertEquals(header.size, it.size) }
        val bySsid = rows.associateBy { it[0] }
        assertEquals("40", bySsid.getValue("CafeGuest")[6])
        assertEquals("160", bySsid.getValue("Twin")[6])
        assertEquals("320", bySsid.getValue("Wide")[6])
        assertEquals("-42", bySsid.getValue("HomeNet")[7])
        assertTrue(bySsid.getValue("HomeNet")[10].split(",").all { it == "100" })
    }

    @Test
    fun fiveStarsOpenTheStoreAndThreeOpenFeedback() {
        val activity = start()
        activity.open(R.id.nav_rate)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.star5).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        activity.open(R.id.nav_rate)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.star3).performClick()
        idle()
        // Three stars lead to the feedback screen instead of the store.
        assertEquals(R.id.nav_feedback, activity.destination())

        activity.open(R.id.nav_more_apps)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // Feedback opened from the overview: the overview is the only screen beneath
        activity.onBackPressed()
        // The first back leaves feedback and the second finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newBadgeClearsOnceAndStaysCleared() {
        var activity = start()
        // Looks the item up on whichever activity is passed, since the test rebuilds the activity
        // later.
        val item = { a: MainActivity -> a.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_meter_test) }
        assertNotNull(item(activity).actionView)
        activity.open(R.id.nav_meter_test)
        assertEquals(MeterTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(item(activity).actionView)
        assertNotNull(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_network_tools).actionView)
        // A fresh activity still shows no badge, so the cleared state is kept outside the activity
        // instance.
        activity = start()
        assertNull(item(activity).actionView)
    }

    @Test
    fun counterSendsOneGetPerScreenChangeUpToItsLimit() {
        HttpSink().use { sink ->
            System.setProperty("wifianalyzer.audit.url", sink.url + "/a.php")
            val activity = start()
            // NavController calls a newly added listener at once with the current destination, so
            // changes starts with the overview.
            val changes = mutableListOf<Int>()
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                .addOnDestinationChangedListener { _, dest, _ -> changes.add(dest.id) }
            activity.open(R.id.nav_wifi_list)
            fun pages() = sink.requests.map { Uri.parse(it.uri).getQueryParameter("n") }
            val deadline = System.currentTimeMillis() + 5_000
            // Waits, for up to 5 s, until every recorded screen change has its request.
            while (sink.requests.size < changes.size && System.currentTimeMillis() < deadline) Thread.sleep(10)
            // One GET for each screen change (the drawer passes the overview on its way)
            assertEquals(changes.map { if (it == R.id.nav_wifi_list) "wifi_list" else "overview" }, pages())
            assertEquals("wifi_list", pages().last())
            val first = Uri.parse(sink.requests[0].uri)
            assertEquals("/a.php", first.path)
            assertEquals("0", first.getQueryParameter("nae"))
            assertEquals("com.example.wifianalyzer", first.getQueryParameter("p"))

            // Ten round trips add twenty screen changes, far past the cap.
            repeat(10) { activity.open(R.id.nav_signal_history); activity.open(R.id.nav_wifi_list) }
            val limit = System.currentTimeMillis() + 5_000
            while (sink.requests.size < 15 && System.currentTimeMillis() < limit) Thread.sleep(10)
            // An extra wait, so that any request beyond the cap would arrive before the exact
            // count is asserted.
            Thread.sleep(300)
            assertEquals(15, sink.requests.size)

            // The tools activities count once per visit
            val meter = Robolectric.buildActivity(MeterTestActivity::class.java).setup().get()
            val until = System.currentTimeMillis() + 5_000
            while (sink.requests.size < 16 && System.currentTimeMillis() < until) Thread.sleep(10)
            // The tool activity's own count arrives as a 16th request even after the drawer's cap
            // is reached.
            assertEquals("speed_test", pages().last())
            meter.finish()
        }
    }

    @Test
    fun consentNotRequiredGoesOnAndRequiredIsDeclined() {
        val activity = start(granted = false)
        activity.findViewById<View>(R.id.btn_consent).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.step_location).visibility)
        // With NOT_REQUIRED, the flow moves on to the location step.
        assertEquals(ConsentStatus.NOT_REQUIRED, ConsentHelper.consentInformation!!.consentStatus)

        ConsentHelper.INSTANCE.reset()
        UserMessagingPlatform.updateStatus = ConsentStatus.REQUIRED
        // A fresh activity under REQUIRED: consent now counts as declined, the declined card shows
        // and the consent step stays.
        val second = start(granted = false)
        second.findViewById<View>(R.id.btn_consent).performClick()
        idle()
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.card_consent_declined).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.step_consent).visibility)
        var silent: Boolean? = null
        // The silent check reports no consent, and consent is no longer unknown.
        ConsentHelper.checkConsentSilent(second) { silent = it }
        assertEquals(false, silent)
        assertFalse(ConsentHelper.isConsentUnknown())
    }

    @Test
    fun unsignedBuildKeepsAdsOff() {
        val activity = start()
        // getAppSignedHash returns 0 for the unsigned test build, and adsEnabled is false with it.
        assertEquals(0, activity.getAppSignedHash())
        assertFalse(activity.adsEnabled)
        activity.loadAdsAfterConsent()
        activity.initAdsWithConsent()
        idle()
        // Even when called directly, the ad loaders add nothing to the container.
        assertEquals(0, activity.findViewById<FrameLayout>(R.id.adContainer).childCount)
    }

    @Test
    fun proScreenBuysInTheStoreAndGoesBack() {
        val activity = start()
        activity.open(R.id.nav_pro)
        assertEquals(ProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Robolectric only records started activities, so ProActivity is built here to test its
        // buttons.
        val pro = Robolectric.buildActivity(ProActivity::class.java).setup().get()
        pro.findViewById<View>(R.id.btn_buy_pro).performClick()
        assertEquals("com.android.vending", shadowOf(pro).nextStartedActivity.`package`)
        pro.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(pro.isFinishing)
    }
}
