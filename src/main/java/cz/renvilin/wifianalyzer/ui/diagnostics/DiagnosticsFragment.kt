/*
 * Grades the currently connected network in five areas: signal strength, interference, security,
 * link speed and channel choice. Each area gets OK, WARN or BAD. Both scanner values are read once
 * when the view is created, so the screen is a snapshot and does not update while shown. Each area
 * works out its status and texts and hands them to setDiagItem, which picks the icon and color
 * from the status constant. The channel area ranks channels with
 * ChannelRecommendation.getBestChannels and compares the best one with the current channel.
 */
package cz.renvilin.wifianalyzer.ui.diagnostics

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.domain.model.WifiBand
import cz.renvilin.wifianalyzer.domain.recommendation.ChannelRecommendation

class DiagnosticsFragment : Fragment() {

    /**
     * Requires the host to be a MainActivity; any other host makes the cast throw.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_diagnostics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are single reads of the current values; later scans do not refresh this screen.
        val networks = mainActivity.wifiScanner.networks.value
        val connectedInfo = mainActivity.wifiScanner.connectedNetwork.value
        val diagNoNetwork = view.findViewById<TextView>(R.id.diagNoNetwork)

        // The connected entry is found by its index into the snapshot list, so an unknown
        // connection or an out-of-range index shows only the no-network message. All rows keep
        // their layout defaults.
        if (connectedInfo == null || connectedInfo.networkIndex < 0 ||
            connectedInfo.networkIndex >= networks.size) {
            diagNoNetwork.visibility = View.VISIBLE
            return
        }

        val currentNetwork = networks[connectedInfo.networkIndex]
        view.findViewById<TextView>(R.id.diagCurrentName).text =
            "${currentNetwork.ssid}  ${currentNetwork.bssid}"

        // 1) Signal Strength
        val iconSignal = view.findViewById<TextView>(R.id.diagIconSignal)
        val titleSignal = view.findViewById<TextView>(R.id.diagTitleSignal)
        val descSignal = view.findViewById<TextView>(R.id.diagDescSignal)
        // Cutoffs are inclusive and checked from strongest down. For example, -50 is excellent,
        // -51 and -65 are good (OK), -70 is fair (WARN), and -76 is poor (BAD).
        when {
            currentNetwork.signalLevel >= -50 -> {
                setDiagItem(iconSignal, titleSignal, descSignal, OK,
                    getString(R.string.diag_title_signal, currentNetwork.signalLevel),
                    getString(R.string.diag_desc_signal_excellent))
            }
            currentNetwork.signalLevel >= -65 -> {
                setDiagItem(iconSignal, titleSignal, descSignal, OK,
                    getString(R.string.diag_title_signal, currentNetwork.signalLevel),
                    getString(R.string.diag_desc_signal_good))
            }
            currentNetwork.signalLevel >= -75 -> {
                setDiagItem(iconSignal, titleSignal, descSignal, WARN,
                    getString(R.string.diag_title_signal, currentNetwork.signalLevel),
                    getString(R.string.diag_desc_signal_fair))
            }
            else -> {
                setDiagItem(iconSignal, titleSignal, descSignal, BAD,
                    getString(R.string.diag_title_signal, currentNetwork.signalLevel),
                    getString(R.string.diag_desc_signal_poor))
            }
        }

        // 2) Interference
        val iconInterference = view.findViewById<TextView>(R.id.diagIconInterference)
        val titleInterference = view.findViewById<TextView>(R.id.diagTitleInterference)
        val descInterference = view.findViewById<TextView>(R.id.diagDescInterference)
        val intPct = currentNetwork.interference
        // Same 20/50 inclusive cutoffs as the detail screen's interference coloring: 20 is OK, 35
        // is WARN, 51 is BAD.
        when {
            intPct <= 20 -> {
                setDiagItem(iconInterference, titleInterference, descInterference, OK,
                    getString(R.string.diag_title_interference, currentNetwork.channel, intPct),
                    getString(R.string.diag_desc_interference_low))
            }
            intPct <= 50 -> {
                setDiagItem(iconInterference, titleInterference, descInterference, WARN,
                    getString(R.string.diag_title_interference, currentNetwork.channel, intPct),
                    getString(R.string.diag_desc_interference_moderate))
            }
            else -> {
                setDiagItem(iconInterference, titleInterference, descInterference, BAD,
                    getString(R.string.diag_title_interference, currentNetwork.channel, intPct),
                    getString(R.string.diag_desc_interference_high))
            }
        }

        // 3) Security
        val iconSecurity = view.findViewById<TextView>(R.id.diagIconSecurity)
        val titleSecurity = view.findViewById<TextView>(R.id.diagTitleSecurity)
        val descSecurity = view.findViewById<TextView>(R.id.diagDescSecurity)
        // Open is checked first. WEP needs an exact type match. Every other type, including an
        // unrecognised or empty one, is graded OK.
        when {
            currentNetwork.isOpen -> {
                setDiagItem(iconSecurity, titleSecurity, descSecurity, BAD,
                    getString(R.string.diag_title_open_network),
                    getString(R.string.diag_desc_open_network))
            }
            currentNetwork.securityType == "WEP" -> {
                setDiagItem(iconSecurity, titleSecurity, descSecurity, WARN,
                    getString(R.string.diag_title_wep_network),
                    getString(R.string.diag_desc_wep_network))
            }
            else -> {
                setDiagItem(iconSecurity, titleSecurity, descSecurity, OK,
                    getString(R.string.diag_title_encrypted, currentNetwork.securityType),
                    getString(R.string.diag_desc_encrypted))
            }
        }

        // 4) Link Speed
        val iconSpeed = view.findViewById<TextView>(R.id.diagIconSpeed)
        val titleSpeed = view.findViewById<TextView>(R.id.diagTitleSpeed)
        val descSpeed = view.findViewById<TextView>(R.id.diagDescSpeed)
        val speed = connectedInfo.linkSpeed
        // For example, 120 is OK, 75 is WARN and 30 is BAD. Zero or a negative value means the
        // speed is unknown, which is shown as WARN with its own texts rather than BAD.
        when {
            speed >= 100 -> {
                setDiagItem(iconSpeed, titleSpeed, descSpeed, OK,
                    getString(R.string.diag_title_link_speed, speed),
                    getString(R.string.diag_desc_link_speed_good))
            }
            speed >= 50 -> {
                setDiagItem(iconSpeed, titleSpeed, descSpeed, WARN,
                    getString(R.string.diag_title_link_speed, speed),
                    getString(R.string.diag_desc_link_speed_fair))
            }
            speed > 0 -> {
                setDiagItem(iconSpeed, titleSpeed, descSpeed, BAD,
                    getString(R.string.diag_title_link_speed, speed),
                    getString(R.string.diag_desc_link_speed_low))
            }
            else -> {
                setDiagItem(iconSpeed, titleSpeed, descSpeed, WARN,
                    getString(R.string.diag_title_link_speed_unknown),
                    getString(R.string.diag_desc_link_speed_unknown))
            }
        }

        // 5) Channel Health — compare current channel to best available
        val iconChannel = view.findViewById<TextView>(R.id.diagIconChannel)
        val titleChannel = view.findViewById<TextView>(R.id.diagTitleChannel)
        val descChannel = view.findViewById<TextView>(R.id.diagDescChannel)
        val currentBand = currentNetwork.band
        // Passes the whole snapshot list, the current band, a true flag, and the current channel
        // and BSSID.
        val channels = ChannelRecommendation.getBestChannels(
            networks, currentBand,
            true, currentNetwork.channel, currentNetwork.bssid
        )
        // When several channels tie on the top score, maxByOrNull returns the first of them. The
        // current channel then counts as optimal only if it is that first one.
        val bestChannel = channels.maxByOrNull { it.score }
        val isOptimal = bestChannel != null && bestChannel.channel == currentNetwork.channel
        if (isOptimal) {
            setDiagItem(iconChannel, titleChannel, descChannel, OK,
                getString(R.string.diag_title_channel_optimal, currentNetwork.channel),
                getString(R.string.diag_desc_channel_optimal))
        } else if (bestChannel != null) {
            // The three highest-scoring channels are joined with commas. The current channel can
            // be among them if it ties or trails closely.
            val topChannels = channels.sortedByDescending { it.score }
                .take(3).joinToString(", ") { it.channel.toString() }
            setDiagItem(iconChannel, titleChannel, descChannel, WARN,
                getString(R.string.diag_title_channel_better, currentNetwork.channel),
                getString(R.string.diag_desc_channel_better, topChannels))
        }
    }

    /**
     * Sets the icon glyph and color for the status, then the title and description. A status other
     * than the three constants leaves the icon as it is but still sets both texts.
     */
    private fun setDiagItem(
        icon: TextView, title: TextView, desc: TextView,
        status: Int, titleText: String, descText: String
    ) {
        when (status) {
            OK -> {
                icon.text = "\u2705"
                icon.setTextColor(Color.parseColor("#4CAF50"))
            }
            WARN -> {
                icon.text = "\u26A0\uFE0F"
                icon.setTextColor(Color.parseColor("#FFC107"))
            }
            BAD -> {
                icon.text = "\u274C"
                icon.setTextColor(Color.parseColor("#F44336"))
            }
        }
        title.text = titleText
        desc.text = descText
    }

    /**
     * Private status codes, used only as the status argument of setDiagItem.
     */
    companion object {
        private const val OK = 0
        private const val WARN = 1
        private const val BAD = 2
    }
}
