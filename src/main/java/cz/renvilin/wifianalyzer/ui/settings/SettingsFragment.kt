/*
 * Binds the settings controls to MainActivity's scanner: each control first takes the scanner's
 * current state, then its listener writes the user's changes back. The slider works in seconds
 * while the scanner keeps milliseconds.
 */
package cz.renvilin.wifianalyzer.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R

/**
 * The scanner's options: scan interval, grouping of scan results by SSID only or by MAC only, and Wi-Fi on/off.
 */
class SettingsFragment : Fragment() {

    private val mainActivity get() = requireActivity() as MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_app_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val scanner = mainActivity.wifiScanner
        val intervalText = view.findViewById<TextView>(R.id.textScanInterval)
        val interval = view.findViewById<Slider>(R.id.sliderScanInterval)
        val ssidOnly = view.findViewById<MaterialSwitch>(R.id.switchSsidOnly)
        val macOnly = view.findViewById<MaterialSwitch>(R.id.switchMacOnly)
        val wifiOn = view.findViewById<MaterialSwitch>(R.id.switchWifi)

        // Converts milliseconds to seconds and clamps the result into the slider's range, since
        // the Slider rejects values outside valueFrom..valueTo; 30 000 ms shows as 30.
        interval.value = (scanner.scanInterval / 1000).toFloat().coerceIn(interval.valueFrom, interval.valueTo)
        intervalText.text = getString(R.string.settings_scan_interval, interval.value.toInt())
        interval.addOnChangeListener { _, value, _ ->
            scanner.scanInterval = value.toLong() * 1000
            intervalText.text = getString(R.string.settings_scan_interval, value.toInt())
        }

        ssidOnly.isChecked = scanner.prefSsidOnly
        macOnly.isChecked = scanner.prefMacOnly
        // Both switches share this listener, and it always passes both states together. Turning
        // SSID-only off and MAC-only on therefore leaves the scanner with false and true.
        val grouping = { _: View -> scanner.setUniqueMode(ssidOnly.isChecked, macOnly.isChecked) }
        ssidOnly.setOnClickListener(grouping)
        macOnly.setOnClickListener(grouping)

        wifiOn.isChecked = scanner.isWifiEnabled()
        // Click listeners run after the switch has toggled, so isChecked already holds the new
        // state.
        wifiOn.setOnClickListener { scanner.setWifiEnabled(wifiOn.isChecked) }
    }
}
