/*
 * Rates every channel of one band from 0 to 100 by subtracting the quality of scanned networks
 * that sit on or near it. getChannelsForBand supplies the channel and frequency pairs.
 * getBestChannels filters the networks for each channel, applies penalties and builds a
 * ChannelScore. The results come back ordered by channel number, not by score.
 */
package cz.renvilin.wifianalyzer.domain.recommendation

import cz.renvilin.wifianalyzer.domain.model.WifiBand
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import kotlin.math.abs

object ChannelRecommendation {

    private fun getChannelsForBand(band: WifiBand): List<Pair<Int, Int>> = when (band) {
        // Only channels 1 to 13 are offered; for example, channel 6 maps to 2407 + 30 = 2437 MHz.
        WifiBand.BAND_2_4GHZ -> (1..13).map { ch -> Pair(ch, 2407 + ch * 5) }
        WifiBand.BAND_5GHZ -> listOf(
            Pair(36, 5180), Pair(40, 5200), Pair(44, 5220), Pair(48, 5240),
            Pair(52, 5260), Pair(56, 5280), Pair(60, 5300), Pair(64, 5320),
            Pair(100, 5500), Pair(104, 5520), Pair(108, 5540), Pair(112, 5560),
            Pair(116, 5580), Pair(120, 5600), Pair(124, 5620), Pair(128, 5640),
            Pair(132, 5660), Pair(136, 5680), Pair(140, 5700), Pair(144, 5720),
            Pair(149, 5745), Pair(153, 5765), Pair(157, 5785), Pair(161, 5805),
            Pair(165, 5825), Pair(169, 5845), Pair(173, 5865), Pair(177, 5885)
        )
        // 20 MHz channels 1, 5, ..., 233 at 5950 + 5 × channel MHz (5955 to 7115).
        WifiBand.BAND_6GHZ -> (0 until 59).map { i -> val ch = 1 + 4 * i; Pair(ch, 5950 + 5 * ch) }
    }

    fun getBestChannels(
        networks: List<WifiNetwork>,
        band: WifiBand,
        excludeConnected: Boolean = false,
        connectedChannel: Int = -1,
        connectedBssid: String = ""
    ): List<ChannelScore> {
        val channels = getChannelsForBand(band)
        return channels.map { (channel, freq) ->
            val interferingNetworks = networks.filter { net ->
                if (excludeConnected && (net.isConnected || net.bssid == connectedBssid)) return@filter false
                if (net.band != band) return@filter false
                // Networks with a signal level of exactly 0 are ignored.
                if (net.signalLevel == 0) return@filter false
                val channelDiff = abs(channel - net.channel)
                when (band) {
                    // On 2.4 GHz, channels fewer than five apart overlap, so candidate 6 picks up
                    // networks on channels 2 through 10; other bands count only exact matches.
                    WifiBand.BAND_2_4GHZ -> channelDiff < 5
                    else -> channelDiff == 0
                }
            }

            // Each channel starts at 100, and every interfering network lowers it.
            var score = 100
            for (net in interferingNetworks) {
                val channelDiff = abs(channel - net.channel)
                when (band) {
                    WifiBand.BAND_2_4GHZ -> {
                        // The penalty shrinks with distance and is truncated by toInt; a network
                        // of quality 80 one channel away costs 56.
                        val penalty = when (channelDiff) {
                            0 -> net.quality
                            1 -> (net.quality * 0.7).toInt()
                            2 -> (net.quality * 0.4).toInt()
                            3 -> (net.quality * 0.2).toInt()
                            4 -> (net.quality * 0.05).toInt()
                            else -> 0
                        }
                        score -= penalty
                    }
                    else -> score -= net.quality
                }
            }

            ChannelScore(
                channel = channel,
                frequency = freq,
                score = if (score < 0) 0 else score,
                // Only networks on the same channel are counted; overlapping ones only lower the score.
                networkCount = interferingNetworks.count { abs(channel - it.channel) == 0 },
                band = band
            )
        }.sortedBy { it.channel }
    }
}
