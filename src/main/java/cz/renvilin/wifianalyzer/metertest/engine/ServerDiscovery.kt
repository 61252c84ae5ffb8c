package cz.renvilin.wifianalyzer.metertest.engine

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the speed-test servers, the user's IP and ISP from the discovery URL in the system
 * property `wifianalyzer.metertest.discovery`. The answer is JSON:
 * `{"ip", "isp", "forceHttps", "servers": [{"hostname", "portHttp", "portHttps", "name", "country",
 * "countryCode", "distance"}]}`. With no URL or on any failure the server list is empty.
 */
object ServerDiscovery {

    data class Result(
        val allServers: List<MeterTestServer>,
        val forceHttps: Boolean,
        val userIp: String,
        val isp: String,
    )

    fun fetchServers(): Result {
        return try {
            val url = System.getProperty("wifianalyzer.metertest.discovery") ?: return Result(emptyList(), false, "", "")
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            val json = JSONObject(conn.inputStream.use { it.readBytes().decodeToString() })
            val list = json.getJSONArray("servers")
            val servers = (0 until list.length()).map { i ->
                val s = list.getJSONObject(i)
                MeterTestServer(
                    s.getString("hostname"), s.getInt("portHttp"), s.getInt("portHttps"),
                    s.optString("name"), s.optString("country"), s.optString("countryCode"), s.optInt("distance"),
                )
            }.sortedBy { it.distance }
            Result(servers, json.optBoolean("forceHttps"), json.optString("ip"), json.optString("isp"))
        } catch (e: Exception) {
            Result(emptyList(), false, "", "")
        }
    }
}
