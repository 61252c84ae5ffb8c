/*
 * Shows scanned networks strongest first with a check box each and keeps the checked MAC addresses
 * in a set that survives updateChannels. getSelectedMacs reports the checked networks that are in
 * the current list, in display order.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectsetup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.renvilin.wifianalyzer.databinding.HmItemWifiNetworkBinding
import cz.renvilin.wifianalyzer.domain.model.FrequencyUtils
import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannel

/**
 * The scanned networks of a new project, each with a check box; the checked ones are measured. A new scan keeps the
 * choices made by MAC address.
 */
class WifiNetworkAdapter(private val onSelectionChanged: () -> Unit) : RecyclerView.Adapter<WifiNetworkAdapter.VH>() {
    private var channels: List<WifiChannel> = emptyList()
    /**
     * May hold MACs missing from the current scan; they count again once the network reappears.
     */
    private val selected = mutableSetOf<String>()

    class VH(val binding: HmItemWifiNetworkBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateChannels(list: List<WifiChannel>) {
        // Sorted by dBm descending: -50 comes before -70.
        channels = list.sortedByDescending { it.quality }
        notifyDataSetChanged()
    }

    fun selectAll() {
        selected.addAll(channels.map { it.mac })
        notifyDataSetChanged()
    }

    fun selectNone() {
        selected.clear()
        notifyDataSetChanged()
    }

    /**
     * Filtering through channels drops MACs of networks no longer listed.
     */
    fun getSelectedMacs(): List<String> = channels.map { it.mac }.filter { it in selected }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(HmItemWifiNetworkBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val channel = channels[position]
        val b = holder.binding
        b.textSsid.text = channel.ssid.ifEmpty { channel.mac }
        // The channel comes from the frequency: 2437 MHz gives (2437 - 2407) / 5 = 6.
        b.textDetails.text = "${channel.mac} \u00B7 Ch. ${FrequencyUtils.frequencyToChannel(channel.frequency)} \u00B7 ${channel.frequency} MHz"
        b.textDbm.text = "${channel.quality} dBm"
        // Bars by dBm: -60 is at least -67, so it shows three bars; below -78 shows one.
        b.textSignalBars.text = when {
            channel.quality >= -55 -> "\u2582\u2584\u2586\u2588"
            channel.quality >= -67 -> "\u2582\u2584\u2586"
            channel.quality >= -78 -> "\u2582\u2584"
            else -> "\u2582"
        }
        // A recycled holder still carries the listener of its previous network; detaching it first
        // keeps setting the state from changing that network's selection.
        b.checkbox.setOnCheckedChangeListener(null)
        b.checkbox.isChecked = channel.mac in selected
        b.checkbox.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(channel.mac) else selected.remove(channel.mac)
            onSelectionChanged()
        }
        // A row tap toggles the box, which fires the listener above.
        b.root.setOnClickListener { b.checkbox.toggle() }
    }
}
