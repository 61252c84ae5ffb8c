/*
 * Hosts the app's main screen: it applies edge-to-edge insets, wires a navigation drawer, three
 * band toggle buttons and a nav host, and shares a WifiScanner and VendorLookup with fragments
 * through activity properties. While the activity is resumed, a coroutine on mainScope starts
 * scans in a loop. onPause cancels that loop, and onDestroy cancels the whole scope. The selected
 * band lives in a StateFlow that fragments can collect. Every destination change reports a page
 * view with consent, Wi‑Fi and band fields to an analytics counter. Ads load only after a
 * signing-hash check and a consent check, going through ConsentHelper and then MobileAds
 * initialization to a banner in adContainer.
 */
package cz.renvilin.wifianalyzer

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import cz.drasavia.android.CZWAuditCounter
import cz.renvilin.wifianalyzer.common.ads.ConsentHelper
import cz.renvilin.wifianalyzer.common.export.ExportHelper
import cz.renvilin.wifianalyzer.data.vendor.VendorLookup
import cz.renvilin.wifianalyzer.data.wifi.WifiScanner
import cz.renvilin.wifianalyzer.domain.model.WifiBand
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.metertest.ui.MeterTestActivity
import cz.renvilin.wifianalyzer.networktools.NetworkToolsActivity
import cz.renvilin.wifianalyzer.ui.pro.ProActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Most lateinit properties below are assigned in onCreate, and onResume, onPause and onDestroy
 * rely on wifiScanner and the views already being set.
 */
class MainActivity : AppCompatActivity() {

    // Page-view analytics counter
    private val drasaviaCounter = CZWAuditCounter(15)

    // Shared with fragments via the activity
    lateinit var wifiScanner: WifiScanner
        /**
         * Assigned once per activity in onCreate; fragments can read it through the activity but
         * cannot replace it.
         */
        private set
    lateinit var vendorLookup: VendorLookup
        private set

    /**
     * Runs on the main dispatcher, so the scan loop calls startScan on the UI thread. With
     * SupervisorJob, a failing child does not cancel the scope, so scanJob can be relaunched.
     * After onDestroy cancels the scope, new launches do nothing.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds only the current scan loop so startPeriodicScan and onPause can cancel it; it is
     * replaced on every resume.
     */
    private var scanJob: Job? = null

    // AdMob
    private var adView: AdView? = null
    /**
     * Starts true and is only ever set to false, in onCreate when the signature check fails.
     * initAdsWithConsent, loadAdsAfterConsent and the "nae" analytics field read it.
     */
    var adsEnabled = true
        private set
    // True only when the APK signing certificate hash matches the release signature.
    private val isProperlySigned: Boolean
        get() = getAppSignedHash() == 439980726

    // Shared state
    private val _freqMode = MutableStateFlow(WifiBand.BAND_2_4GHZ)
    /**
     * Read-only view of _freqMode for collectors. The band starts at 2.4 GHz whenever the activity
     * is created, because it is not saved in the instance state.
     */
    val freqModeFlow: StateFlow<WifiBand> = _freqMode
    val freqMode: WifiBand get() = _freqMode.value

    /**
     * Always a one-element set matching freqMode; for example, BAND_5GHZ gives {BAND_5GHZ}. The
     * when has no else branch, so it compiles only while these three cases cover every WifiBand.
     */
    val visibleBands: Set<WifiBand>
        get() = when (freqMode) {
            WifiBand.BAND_2_4GHZ -> setOf(WifiBand.BAND_2_4GHZ)
            WifiBand.BAND_5GHZ -> setOf(WifiBand.BAND_5GHZ)
            WifiBand.BAND_6GHZ -> setOf(WifiBand.BAND_6GHZ)
        }

    /**
     * Nothing in this file reads it; because it is held on the activity, its contents outlive any
     * single fragment instance.
     */
    val staleNetworks = mutableMapOf<String, Pair<WifiNetwork, Long>>()
    val stalePreviousBssids = mutableSetOf<String>()

    private lateinit var navController: NavController
    private lateinit var toolbarTitle: TextView
    private lateinit var btn24ghz: ImageButton
    private lateinit var btn5ghz: ImageButton
    private lateinit var btn6ghz: ImageButton
    private lateinit var toolbar: View
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView
    private lateinit var adContainer: FrameLayout

    /**
     * The only drawer items that can show a NEW badge. setupNewBadges and clearBadge store a
     * "badge_seen_<id>" flag for each of them.
     */
    private val badgeItems = listOf(R.id.nav_wifi_connection, R.id.nav_meter_test, R.id.nav_network_tools, R.id.nav_wifi_heatmap)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses the same surface colour for both light and dark scrims, so the system bars match
        // the app surface in either theme.
        val barColor = getColor(R.color.surface)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(barColor, barColor),
            navigationBarStyle = SystemBarStyle.auto(barColor, barColor),
        )
        super.onCreate(savedInstanceState)
        // A device whose smallest width is 600dp or more may rotate freely, while a 411dp phone is
        // locked to portrait.
        requestedOrientation = if (resources.configuration.smallestScreenWidthDp >= 600) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_main)
        val root = findViewById<View>(R.id.root)
        // With edge-to-edge on, the root is padded by the system bar sizes so content does not sit
        // under the status or navigation bar. The insets are returned unconsumed so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
            insets
        }
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // The drawer only gets top and bottom padding; its horizontal padding is forced to zero.
        ViewCompat.setOnApplyWindowInsetsListener(navigationView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = 0, top = bars.top, right = 0, bottom = bars.bottom)
            insets
        }

        // Tampering check — blocks ads if signature doesn't match
        if (!isProperlySigned) {
            adsEnabled = false
        }

        // Both helpers are built before the nav host lookup below, so they exist even if onCreate
        // returns early there.
        wifiScanner = WifiScanner(this)
        vendorLookup = VendorLookup(this)
        vendorLookup.installFromAssets()

        // If the nav host fragment is not found, onCreate stops here, and none of the view, drawer
        // or ad setup below runs.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            ?: return
        navController = navHost.navController

        // Permissions already granted: skip onboarding
        if (hasPermission() && isLocationEnabled()) {
            if (navController.currentDestination?.id == R.id.nav_onboarding) {
                navController.navigate(R.id.action_onboarding_to_main)
            }
        }

        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbarTitle)
        btn24ghz = findViewById(R.id.btn24ghz)
        btn5ghz = findViewById(R.id.btn5ghz)
        btn6ghz = findViewById(R.id.btn6ghz)
        adContainer = findViewById(R.id.adContainer)

        // Each band button, the hamburger and the fallback banner get a MenuItemClickListener with
        // its own integer code.
        btn24ghz.setOnClickListener(MenuItemClickListener(this, 1))
        btn5ghz.setOnClickListener(MenuItemClickListener(this, 2))
        btn6ghz.setOnClickListener(MenuItemClickListener(this, 3))

        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)

        // Update version in nav header
        val headerView = navView.getHeaderView(0)
        headerView?.findViewById<TextView>(R.id.nav_header_version)?.text =
            getString(R.string.drawer_version, "9.06")

        findViewById<ImageButton>(R.id.btnHamburger).setOnClickListener(MenuItemClickListener(this, 4))

        // Show NEW badges on features (only if user hasn't viewed them yet)
        setupNewBadges()

        // The drawer closes and the badge is cleared before dispatch, for every selected item,
        // including ids that fall to else and return false.
        navView.setNavigationItemSelectedListener { menuItem ->
            drawerLayout.closeDrawers()
            // Clear NEW badge when user opens the feature
            clearBadge(menuItem.itemId)
            when (menuItem.itemId) {
                // These four entries start separate activities and leave the nav back stack
                // untouched.
                R.id.nav_wifi_heatmap -> {
                    startActivity(Intent(this, HeatMapActivity::class.java))
                    true
                }
                R.id.nav_meter_test -> {
                    startActivity(Intent(this, MeterTestActivity::class.java))
                    true
                }
                R.id.nav_network_tools -> {
                    startActivity(Intent(this, NetworkToolsActivity::class.java))
                    true
                }
                R.id.nav_pro -> {
                    startActivity(Intent(this, ProActivity::class.java))
                    true
                }
                // Fragment entries are pushed on top of the analyzer screen. If the analyzer is
                // not current, the back stack is popped to it, and it is navigated to only when it
                // is not in the stack. For example, choosing the Wi‑Fi list from settings pops to
                // the analyzer and then pushes the list, so Back returns to the analyzer. Choosing
                // the analyzer itself only does the first step.
                R.id.nav_signal_history, R.id.nav_wifi_list, R.id.nav_feedback,
                R.id.nav_settings, R.id.nav_connected_detail, R.id.nav_recommendation,
                R.id.nav_wifi_analyzer -> {
                    // Navigate to fragment, clear back stack to main first
                    if (navController.currentDestination?.id != R.id.nav_wifi_analyzer
                        && !navController.popBackStack(R.id.nav_wifi_analyzer, false)) {
                        navController.navigate(R.id.nav_wifi_analyzer)
                    }
                    // Then navigate to the target fragment
                    if (menuItem.itemId != R.id.nav_wifi_analyzer) {
                        navController.navigate(menuItem.itemId)
                    }
                    true
                }
                // Same reset to the analyzer, then opens the detail screen with "tab" set to 1.
                R.id.nav_wifi_connection -> {
                    // Connected network detail, first tab
                    if (navController.currentDestination?.id != R.id.nav_wifi_analyzer
                        && !navController.popBackStack(R.id.nav_wifi_analyzer, false)) {
                        navController.navigate(R.id.nav_wifi_analyzer)
                    }
                    navController.navigate(R.id.nav_connected_detail, Bundle().apply { putInt("tab", 1) })
                    true
                }
                // Same as the entry above, but with "tab" set to 2.
                R.id.nav_connected_devices -> {
                    // Connected network detail, second tab
                    if (navController.currentDestination?.id != R.id.nav_wifi_analyzer
                        && !navController.popBackStack(R.id.nav_wifi_analyzer, false)) {
                        navController.navigate(R.id.nav_wifi_analyzer)
                    }
                    navController.navigate(R.id.nav_connected_detail, Bundle().apply { putInt("tab", 2) })
                    true
                }
                R.id.nav_screenshot -> {
                    // Navigate to main screen, then take screenshot
                    if (navController.currentDestination?.id != R.id.nav_wifi_analyzer
                        && !navController.popBackStack(R.id.nav_wifi_analyzer, false)) {
                        navController.navigate(R.id.nav_wifi_analyzer)
                    }
                    // Small delay to let fragment render before capturing
                    root.postDelayed({ ExportHelper.INSTANCE.exportScreenshot(this) }, 500)
                    true
                }
                R.id.nav_export_csv -> {
                    // Exports the scanner's current networks value as it stands at tap time.
                    ExportHelper.INSTANCE.exportCSV(this, wifiScanner.networks.value)
                    true
                }
                R.id.nav_rate -> {
                    showReviewDialog()
                    true
                }
                R.id.nav_more_apps -> {
                    // openURL swallows any failure to start the view intent, including the case
                    // where no app can handle it.
                    openURL("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
                    true
                }
                else -> false
            }
        }

        // NavController calls a newly added listener at once for the current destination, so the
        // first page view is tracked during onCreate.
        navController.addOnDestinationChangedListener { _, dest, _ ->
            trackPageView(destinationName(dest.id))
            // Onboarding hides the toolbar and ad area and locks the drawer closed. Each other
            // destination restores all three, so every branch has to set them.
            if (dest.id == R.id.nav_onboarding) {
                toolbar.visibility = View.GONE
                adContainer.visibility = View.GONE
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                return@addOnDestinationChangedListener
            }
            toolbar.visibility = View.VISIBLE
            adContainer.visibility = View.VISIBLE
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            // Falls back to the generic screen title when the destination has no label.
            toolbarTitle.text = dest.label ?: getString(R.string.screen_title)
            // Highlight selected nav item
            try { navView.setCheckedItem(dest.id) } catch (_: Exception) {}
        }

        // 5 GHz and 6 GHz buttons are always shown
        btn5ghz.visibility = View.VISIBLE
        btn6ghz.visibility = View.VISIBLE

        // AdMob — only when properly signed
        if (hasPermission() && isLocationEnabled() && adsEnabled) {
            initAdsWithConsent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers before the first scan starts. adView stays null until a banner has been
        // loaded, so the safe call skips it.
        wifiScanner.register()
        startPeriodicScan()
        adView?.resume()
    }

    override fun onPause() {
        super.onPause()
        // Only the loop stops on pause; the scanner stays registered until onDestroy.
        scanJob?.cancel()
        adView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
        // Cancelling mainScope last ensures no coroutine outlives the activity.
        wifiScanner.unregister()
        mainScope.cancel()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Close drawer if open
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers()
            return
        }
        super.onBackPressed()
    }

    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationEnabled(): Boolean {
        return try {
            // A missing LOCATION_MODE setting is treated the same as location being off.
            Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
        } catch (_: Settings.SettingNotFoundException) { false }
    }

    fun openURL(url: String) {
        try { startActivity(Intent(Intent.ACTION_VIEW, url.toUri())) } catch (_: Exception) {}
    }

    private fun switchBand(band: WifiBand) {
        // Collectors of freqModeFlow see the new band. Assigning the band that is already selected
        // emits nothing, because StateFlow ignores equal values.
        _freqMode.value = band
        updateBandButtons()
    }

    private fun updateBandButtons() {
        // Exactly one of the three buttons shows its active icon, the one matching freqMode.
        btn24ghz.setImageResource(if (freqMode == WifiBand.BAND_2_4GHZ) R.drawable.ic_badge_24ghz_active else R.drawable.ic_badge_24ghz)
        btn5ghz.setImageResource(if (freqMode == WifiBand.BAND_5GHZ) R.drawable.ic_badge_5ghz_active else R.drawable.ic_badge_5ghz)
        btn6ghz.setImageResource(if (freqMode == WifiBand.BAND_6GHZ) R.drawable.ic_badge_6ghz_active else R.drawable.ic_badge_6ghz)
    }

    private fun startPeriodicScan() {
        // Cancels any previous loop first, so repeated onResume calls never leave two loops
        // running. The first scan starts at once, and scanInterval is read again on each pass, so
        // a changed interval applies from the next cycle.
        scanJob?.cancel()
        scanJob = mainScope.launch {
            while (isActive) {
                wifiScanner.startScan()
                delay(wifiScanner.scanInterval)
            }
        }
    }

    /**
     * Unlisted ids fall through to a generic name; for example, id 12345 becomes "unknown_12345".
     */
    private fun destinationName(id: Int): String = when (id) {
        R.id.nav_wifi_analyzer -> "overview"
        R.id.nav_wifi_list -> "wifi_list"
        R.id.nav_signal_history -> "signal_history"
        R.id.nav_settings -> "settings"
        R.id.nav_onboarding -> "onboarding"
        R.id.nav_recommendation -> "recommendation"
        R.id.nav_connected_detail -> "connected_detail"
        R.id.nav_network_detail -> "network_detail"
        R.id.nav_diagnostics -> "diagnostics"
        R.id.nav_feedback -> "feedback"
        else -> "unknown_$id"
    }

    private fun trackPageView(screenName: String) {
        // The whole body sits in a try, so an analytics failure never interrupts navigation.
        try {
            // Detect consent status
            val consentStatus = try {
                // A null consentInformation reaches the else branch as "NULL". OBTAINED is refined
                // by the first character of the stored IAB TCF purpose-consent string: "1011…"
                // gives OBTAINED, while "0…" or an empty string gives NONPERSONALISED.
                when (ConsentHelper.consentInformation?.consentStatus) {
                    ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
                    ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
                    ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
                    ConsentInformation.ConsentStatus.OBTAINED -> {
                        val prefs = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
                        val tcString = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
                        val hasConsent = tcString.isNotEmpty() && tcString[0] == '1'
                        if (hasConsent) "OBTAINED" else "NONPERSONALISED"
                    }
                    else -> "NULL"
                }
            } catch (_: Exception) { "ERROR" }

            // Detect WiFi
            val nwc = try {
                // networkId -1 means the device is not associated with a network.
                val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                @Suppress("DEPRECATION")
                if (wm.connectionInfo?.networkId != -1) "1" else "0"
            } catch (_: Exception) { "0" }

            // Detect active WiFi band
            val nwb = try {
                val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                @Suppress("DEPRECATION")
                val freq = wifiManager.connectionInfo?.frequency ?: 0
                // Examples: 2412 gives "2.4", 5180 gives "5", 5955 gives "6", and 0 (no connection
                // info) gives "none".
                when {
                    freq in 2400..2500 -> "2.4"
                    freq in 5000..5900 -> "5"
                    freq in 5925..7125 -> "6"
                    else -> "none"
                }
            } catch (_: Exception) { "none" }

            // The short keys are sent as custom variables; "nae" is "1" when adsEnabled is true,
            // and "nsd" is the platform API level.
            val customVars = mapOf(
                "ncs" to consentStatus,
                "nae" to if (!adsEnabled) "0" else "1",
                "nal" to Locale.getDefault().language,
                "nwb" to nwb,
                "nwc" to nwc,
                "nsd" to Build.VERSION.SDK_INT.toString(),
            )
            // Second argument is the analytics site id
            drasaviaCounter.count(applicationContext, 0, screenName, "com.example.wifianalyzer",
                "9.06", "main", getAppSignedHash(), 0.0, 0.0,
                customVars)
        } catch (_: Exception) {}
    }

    fun getAppSignedHash(): Int {
        return try {
            val pm = packageManager
            // Hashes the first signer of the APK contents. Missing signing info and any exception
            // both return 0.
            val pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            pkgInfo.signingInfo?.apkContentsSigners?.firstOrNull()?.hashCode() ?: 0
        } catch (_: Exception) { 0 }
    }

    // --- New badge system ---
    private fun setupNewBadges() {
        val prefs = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
        // Unseen items get the badge layout as their action view. The seen flag is persisted, so a
        // cleared badge stays cleared across launches.
        badgeItems.forEach { itemId ->
            val seen = prefs.getBoolean("badge_seen_$itemId", false)
            if (!seen) {
                val menuItem = navView.menu.findItem(itemId)
                menuItem?.setActionView(R.layout.layout_new_badge)
            }
        }
    }

    private fun clearBadge(itemId: Int) {
        // Called for every drawer selection; ids outside badgeItems are ignored. apply() writes
        // the flag asynchronously.
        if (itemId in badgeItems) {
            val prefs = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
            prefs.edit().putBoolean("badge_seen_$itemId", true).apply()
            navView.menu.findItem(itemId)?.actionView = null
        }
    }

    // --- Review dialog (simple star rating) ---

    fun showReviewDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_review)
        // The transparent window background lets the shape defined in dialog_review show instead
        // of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val stars = listOf(
            dialog.findViewById<ImageView>(R.id.star1),
            dialog.findViewById<ImageView>(R.id.star2),
            dialog.findViewById<ImageView>(R.id.star3),
            dialog.findViewById<ImageView>(R.id.star4),
            dialog.findViewById<ImageView>(R.id.star5)
        )

        // Each star's listener gets its zero-based index; onReviewStarClicked adds 1 to turn that
        // index into a rating from 1 to 5.
        stars.forEachIndexed { index, star ->
            star.setOnClickListener(DialogButtonListener(stars, dialog, this@MainActivity, index))
        }

        dialog.findViewById<MaterialButton>(R.id.btnClose).setOnClickListener { view -> onReviewDialogClosed(dialog, view) }
        dialog.show()
    }

    private fun onStarClick(stars: List<ImageView>, dialog: Dialog, activity: MainActivity, rating: Int) {
        // Fills stars below the rating; for example, rating 3 fills indices 0–2 and outlines 3–4.
        // The dialog is dismissed right after, whatever the rating.
        stars.forEachIndexed { i, star ->
            star.setImageResource(
                if (i < rating) R.drawable.ic_star_filled else R.drawable.ic_star_outline
            )
        }
        dialog.dismiss()
        // Five stars target the store app by package. If starting it throws, for example because
        // the app is not installed, the same page opens through openURL. Lower ratings reset to
        // the analyzer and push the feedback screen.
        if (rating == 5) {
            // Open Play Store directly
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = "https://play.google.com/store/apps/details?id=com.example.wifianalyzer".toUri()
                    setPackage("com.android.vending")
                }
                activity.startActivity(intent)
            } catch (_: Exception) {
                activity.openURL("https://play.google.com/store/apps/details?id=com.example.wifianalyzer")
            }
        } else {
            // Navigate to feedback screen
            if (activity.navController.currentDestination?.id != R.id.nav_wifi_analyzer
                && !activity.navController.popBackStack(R.id.nav_wifi_analyzer, false)) {
                activity.navController.navigate(R.id.nav_wifi_analyzer)
            }
            activity.navController.navigate(R.id.nav_feedback)
        }
    }

    private fun onReviewDialogClosed(dialog: Dialog, view: View) {
        // The close button only dismisses; no rating is applied.
        dialog.dismiss()
    }

    // --- AdMob + GDPR Consent (only if properly signed) ---

    fun initAdsWithConsent() {
        // Repeats the signature guard because other code can call this public method directly.
        if (!adsEnabled) return // Not properly signed = no ads
        val activity = this
        // The consent callback is forwarded through onConsentResult, which hops to the UI thread
        // before navigating or initialising ads.
        ConsentHelper.checkConsentSilent(activity) { onSilent ->
            onConsentResult(activity, onSilent)
        }
    }

    fun loadAdsAfterConsent() {
        // Requires both the signature flag and ConsentHelper.canRequestAds; it passes code 0 to
        // the handler, while the consent path passes 1.
        if (adsEnabled && ConsentHelper.canRequestAds()) {
            MobileAds.initialize(this, MainActivityResultHandler(this, 0))
        }
    }

    companion object {
        /**
         * Static entry points that receive the activity explicitly. The list passed in is cast to
         * List<ImageView> without a check, so it must hold the dialog's star views.
         */
        @JvmStatic fun onReviewStarClicked(index: Int, items: List<*>, dialog: Dialog, activity: MainActivity, view: View) =
            @Suppress("UNCHECKED_CAST") activity.onStarClick(items as List<ImageView>, dialog, activity, index + 1)
        @JvmStatic fun onFallbackBannerClicked(activity: MainActivity, view: View) = activity.openURL("https://www.nettest.example/#wf")
        @JvmStatic fun onBand24Clicked(activity: MainActivity, view: View) = activity.switchBand(WifiBand.BAND_2_4GHZ)
        @JvmStatic fun onBand5Clicked(activity: MainActivity, view: View) = activity.switchBand(WifiBand.BAND_5GHZ)
        @JvmStatic fun onBand6Clicked(activity: MainActivity, view: View) = activity.switchBand(WifiBand.BAND_6GHZ)
        @JvmStatic fun openDrawer(activity: MainActivity, view: View) = activity.drawerLayout.openDrawer(GravityCompat.START)
        @JvmStatic fun onAdsAfterConsentReady(activity: MainActivity, status: InitializationStatus) = activity.loadBannerAd()
        @JvmStatic fun onBannerAdReady(activity: MainActivity, status: InitializationStatus) = activity.loadBannerAd()

        private fun onConsentResult(activity: MainActivity, onSilent: Boolean) {
            activity.runOnUiThread {
                onConsentStatusChecked(activity, onSilent)
            }
        }

        /**
         * Granted consent initialises MobileAds. Otherwise, if the consent state is known and
         * onboarding is not already showing, the user is sent to onboarding; an unknown state does
         * nothing.
         */
        private fun onConsentStatusChecked(activity: MainActivity, granted: Boolean) {
            if (granted) {
                MobileAds.initialize(activity, MainActivityResultHandler(activity, 1))
            } else if (!ConsentHelper.isConsentUnknown() && activity.navController.currentDestination?.id != R.id.nav_onboarding) {
                activity.navController.navigate(R.id.nav_onboarding)
            }
        }
    }

    private fun showFallbackBanner() {
        val inflater = layoutInflater
        val banner = inflater.inflate(R.layout.banner_fallback, adContainer, false)
        // Adds the underline flag to the text's existing paint flags rather than replacing them.
        banner.findViewById<TextView>(R.id.bannerText)?.paintFlags = banner.findViewById<TextView>(R.id.bannerText)?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG) ?: 0
        banner.setOnClickListener(MenuItemClickListener(this, 0))
        // Clears the container first, so the fallback banner is its only child.
        adContainer.removeAllViews()
        adContainer.addView(banner)
    }

    private fun loadBannerAd() {
        // Creates a new standard-size banner each call and appends it to adContainer without
        // removing existing children.
        adView = AdView(this).apply {
            setAdSize(AdSize.BANNER)
            adUnitId = "ca-app-pub-0000000000000000/0000000000"
        }
        adContainer.addView(adView)
        adView?.loadAd(AdRequest.Builder().build())
    }
}
