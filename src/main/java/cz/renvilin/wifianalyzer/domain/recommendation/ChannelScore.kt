/*
 * Result for one channel: frequency in MHz, a 0–100 score, and the count of networks on that same
 * channel.
 */
package cz.renvilin.wifianalyzer.domain.recommendation

import cz.renvilin.wifianalyzer.domain.model.WifiBand

data class ChannelScore(
    val channel: Int,
    val frequency: Int,
    val score: Int,
    val networkCount: Int,
    val band: WifiBand
)
