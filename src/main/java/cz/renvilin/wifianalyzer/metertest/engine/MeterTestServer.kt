/*
 * Holds one test server with separate plain and TLS ports, which PingTest picks between by useSSL,
 * and builds two display labels from its name and country.
 */
package cz.renvilin.wifianalyzer.metertest.engine

data class MeterTestServer(
    val hostname: String,
    val portHttp: Int,
    val portHttps: Int,
    val name: String = "",
    val country: String = "",
    val countryCode: String = "",
    val distance: Int = 0
) {
    val displayName: String
        get() = if (name.isNotEmpty()) "$name ($country)" else hostname

    val shortLabel: String
        get() {
            // For example, an empty countryCode with country "Czechia" gives "CZ".
            val cc = countryCode.uppercase().ifEmpty { country.take(2).uppercase() }
            // A 20-character name becomes its first 15 characters plus an ellipsis; a name of
            // exactly 16 characters is kept whole.
            val city = if (name.length > 16) name.take(15) + "\u2026" else name
            return if (city.isNotEmpty()) "$cc $city" else cc
        }
}
