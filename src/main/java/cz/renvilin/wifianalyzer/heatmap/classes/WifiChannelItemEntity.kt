/*
 * One quality reading at posX/posY with its utime and lock, tied to records through idsess and
 * idwc; every field defaults to zero.
 */
package cz.renvilin.wifianalyzer.heatmap.classes

data class WifiChannelItemEntity(
    val id: Long = 0L,
    val idsess: Long = 0L,
    val idwc: Long = 0L,
    val quality: Int = 0,
    val posX: Float = 0F,
    val posY: Float = 0F,
    val utime: Long = 0L,
    val lock: Float = 0F,
)
