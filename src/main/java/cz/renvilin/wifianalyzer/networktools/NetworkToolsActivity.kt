/*
 * Hosts the Network Tools screens. It sets up edge-to-edge system bars, keeps phones in portrait,
 * records an audit count, and then wires a header whose back button and title follow the
 * NavHostFragment's navigation controller. The root view is padded by the system-bar insets so
 * content sits clear of the bars. A one-time disclaimer is shown until the user accepts it, and
 * that acceptance is stored in the default shared preferences.
 */
package cz.renvilin.wifianalyzer.networktools

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import android.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cz.drasavia.android.CZWAuditCounter
import cz.renvilin.wifianalyzer.R

class NetworkToolsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge with the primary dark color as scrim behind both system bars.
        val barStyle = SystemBarStyle.dark(getColor(R.color.colorPrimaryDark))
        enableEdgeToEdge(statusBarStyle = barStyle, navigationBarStyle = barStyle)
        super.onCreate(savedInstanceState)

        // The check uses the smallest screen width, so rotation does not change it. For example, a
        // 411dp phone is locked to portrait, while an 800dp tablet may rotate freely.
        val isTablet = resources.configuration.smallestScreenWidthDp >= 600
        requestedOrientation =
            if (isTablet) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.activity_network_tools)

        // Audit counter; failures are ignored.
        try {
            CZWAuditCounter(true).count(
                applicationContext,
                AUDIT_APP_ID,
                "network_tools",
                "cz.renvilin.wifianalyzer",
                "9.06",
                "network_tools", 0, 0.0, 0.0
            )
        } catch (_: Exception) {
        }

        val root = findViewById<View>(R.id.networkToolsRoot)
        // Pads the root by the system-bar insets and returns CONSUMED, so child views receive no
        // further insets and do not add the same padding again.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        val title = findViewById<TextView>(R.id.networkToolsTitle)
        // Back goes through handleNavigateUp, so it first pops within the nav graph and only
        // closes the activity at the start destination.
        findViewById<ImageButton>(R.id.networkToolsBack).setOnClickListener { handleNavigateUp() }

        // If the host fragment is missing or is not a NavHostFragment, setup stops here, and
        // neither the title listener nor the disclaimer is ever installed.
        val navHost = supportFragmentManager.findFragmentById(R.id.networkToolsHost) as? NavHostFragment
            ?: return

        // Mirror the active destination's label into the header title.
        navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            val label = destination.label ?: getString(R.string.title_network_tools)
            // Destinations without a label fall back to the Network Tools title.
            title.text = label
        }

        // Shows the disclaimer the first time Network Tools is opened.
        showDisclaimerOnce()
    }

    /**
     * Navigates up within the nav host; finishes the activity when there is
     * nothing to navigate up to.
     */
    private fun handleNavigateUp() {
        // The host is looked up again on every click rather than kept in a field; without a
        // NavHostFragment the click does nothing.
        val navHost = supportFragmentManager.findFragmentById(R.id.networkToolsHost)
            as? NavHostFragment ?: return
        val navController = navHost.navController
        // navigateUp returns false at the graph's start destination, and there finishing the
        // activity is the only way back.
        if (!navController.navigateUp()) {
            finish()
        }
    }

    /**
     * The flag is written only from the accept button, and the dialog cannot be cancelled. As a
     * result, the disclaimer appears again on each later opening until the user accepts it.
     */
    private fun showDisclaimerOnce() {
        val prefs = getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this),
            MODE_PRIVATE,
        )
        if (prefs.getBoolean("nt_disclaimer_shown", false)) return

        MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_WifiAnalyzer_Dialog)
            .setTitle(R.string.network_tools_disclaimer_title)
            .setMessage(R.string.network_tools_disclaimer_body)
            .setPositiveButton(R.string.network_tools_disclaimer_accept) { _, _ ->
                prefs.edit()
                    .putBoolean("nt_disclaimer_shown", true)
                    .apply()
            }
            .setCancelable(false)
            .show()
    }

    private companion object {
        // Site id at the audit service.
        const val AUDIT_APP_ID = 0
    }
}
