package cz.renvilin.wifianalyzer.domain.model

import android.net.wifi.ScanResult

/**
 * Channel numbers, channel edges and network colours derived from the frequencies a scan reports.
 */
object FrequencyUtils {
    // One colour per network, handed out in turn
    private val palette = intArrayOf(
        0xFF26A23B.toInt(), 0xFFAA1324.toInt(), 0xFF1282BF.toInt(), 0xFFD8BE17.toInt(),
        0xFFE75D19.toInt(), 0xFFE71985.toInt(), 0xFF7114C3.toInt(), 0xFF1DC7BE.toInt(),
    )
    private var colorIndex = 0

    fun nextColor(): Int = palette[colorIndex++ % palette.size]

    // 2412 gives 1, 2484 gives 14, 5180 gives 36, 4920 gives 184, 6 GHz 5955 gives 1 and 5935 gives 2.
    fun frequencyToChannel(frequency: Int): Int = when (frequency) {
        2484 -> 14
        5935 -> 2
        in 2412..2472 -> (frequency - 2407) / 5
        in 4900..4999 -> (frequency - 4000) / 5
        in 5000..5924 -> (frequency - 5000) / 5
        in 5925..7125 -> (frequency - 5950) / 5
        else -> 0
    }

    fun getFrequencyFrom(frequency: Int, channelWidth: Int, centerFreq0: Int): Int =
        center(frequency, channelWidth, centerFreq0) - widthMhz(channelWidth) / 2

    fun getFrequencyTo(frequency: Int, channelWidth: Int, centerFreq0: Int): Int =
        center(frequency, channelWidth, centerFreq0) + widthMhz(channelWidth) / 2

    // Wider channels are centred on centerFreq0 when the scan gives one; an 80+80 MHz channel spans
    // its first 80 MHz segment.
    private fun center(frequency: Int, channelWidth: Int, centerFreq0: Int): Int =
        if (channelWidth > ScanResult.CHANNEL_WIDTH_20MHZ && centerFreq0 > 0) centerFreq0 else frequency

    private fun widthMhz(channelWidth: Int): Int = when (channelWidth) {
        ScanResult.CHANNEL_WIDTH_40MHZ -> 40
        ScanResult.CHANNEL_WIDTH_80MHZ, ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ -> 80
        ScanResult.CHANNEL_WIDTH_160MHZ -> 160
        ScanResult.CHANNEL_WIDTH_320MHZ -> 320
        else -> 20
    }
}
