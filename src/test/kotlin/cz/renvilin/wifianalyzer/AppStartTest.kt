/*
 * Robolectric tests of where MainActivity starts and how its toolbar, drawer and band buttons
 * behave. Without location permission it opens onboarding with the toolbar hidden and the drawer
 * locked. Onboarding moves on only once permission is granted and location mode is on. A granted
 * start goes straight to the overview, whose drawer opens and closes, and the band buttons switch
 * the band and swap their active images. Each test builds a fresh activity and idles the main
 * looper before checking.
 */
package cz.renvilin.wifianalyzer

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import cz.renvilin.wifianalyzer.domain.model.WifiBand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    /**
     * Id of the NavController's current destination, or null if it has none.
     */
    private fun destination(a: MainActivity) =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun locationOn() =
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)

    @Test
    fun startsOnOnboardingWithoutPermission() {
        // Location mode is on, so only the missing permission keeps the activity on onboarding.
        locationOn()
        val activity = start()
        assertEquals(R.id.nav_onboarding, destination(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun onboardingGoesOnOnceLocationIsAllowedAndOn() {
        val activity = start()
        // Accepting consent leads on to the location step.
        activity.findViewById<View>(R.id.btn_consent).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.step_location).visibility)

        // Permission granted but location off: the warning card, and no move
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        activity.findViewById<View>(R.id.btn_allow_location).performClick()
        idle()
        assertEquals(R.id.nav_onboarding, destination(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.card_location_warning).visibility)

        locationOn()
        // The same button, pressed again with location on, now navigates to the overview and shows
        // the toolbar.
        activity.findViewById<View>(R.id.btn_allow_location).performClick()
        idle()
        assertEquals(R.id.nav_wifi_analyzer, destination(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar).visibility)
    }

    // The drawer slides as it is drawn: draw frames while the clock runs.
    private fun settle(activity: MainActivity) = repeat(40) {
        // Advances the clock by 16 ms, about one frame at 60 Hz, so forty passes cover 640 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Drawing the decor view into an offscreen bitmap runs the drawer's draw code, which is
        // where its slide advances.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun grantedStartSkipsOnboardingAndDrawerOpensAndCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locationOn()
        val activity = start()
        assertEquals(R.id.nav_wifi_analyzer, destination(activity))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        activity.findViewById<View>(R.id.btnHamburger).performClick()
        settle(activity)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back closes the drawer instead of finishing the activity.
        @Suppress("DEPRECATION") activity.onBackPressed()
        settle(activity)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun bandButtonsSwitchBandAndImages() {
        // No permission is granted here, and the band buttons work regardless.
        val activity = start()
        val b24 = activity.findViewById<ImageButton>(R.id.btn24ghz)
        val b5 = activity.findViewById<ImageButton>(R.id.btn5ghz)
        val b6 = activity.findViewById<ImageButton>(R.id.btn6ghz)
        // Robolectric records which drawable resource each button's image was created from.
        fun image(b: ImageButton) = shadowOf(b.drawable).createdFromResId
        b5.performClick()
        assertEquals(WifiBand.BAND_5GHZ, activity.freqModeFlow.value)
        // Picking a band also narrows visibleBands to that one band.
        assertEquals(setOf(WifiBand.BAND_5GHZ), activity.visibleBands)
        assertEquals(R.drawable.ic_badge_5ghz_active, image(b5))
        assertEquals(R.drawable.ic_badge_24ghz, image(b24))
        b6.performClick()
        assertEquals(WifiBand.BAND_6GHZ, activity.freqModeFlow.value)
        assertEquals(R.drawable.ic_badge_6ghz_active, image(b6))
        // Activating 6 GHz returns the 5 GHz button to its inactive image.
        assertEquals(R.drawable.ic_badge_5ghz, image(b5))
        b24.performClick()
        assertEquals(WifiBand.BAND_2_4GHZ, activity.freqModeFlow.value)
        assertEquals(R.drawable.ic_badge_24ghz_active, image(b24))
    }
}
