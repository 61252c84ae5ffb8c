package cz.renvilin.wifianalyzer.data.wifi

import cz.renvilin.wifianalyzer.domain.model.WifiNetwork
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Posts the user's feedback as JSON to the feedback server named by the system property `wifianalyzer.feedback.url`,
 * off the main thread, and calls back once: true when the server took it, false otherwise (no URL set, an error, or a
 * status other than 2xx).
 */
object FeedbackSender {
    fun send(message: String, email: String, networks: List<WifiNetwork>?, appSignedHash: Int, onDone: (Boolean) -> Unit) {
        thread(name = "feedback") {
            val ok = try {
                val url = System.getProperty("wifianalyzer.feedback.url") ?: throw IllegalStateException("no feedback server")
                val body = JSONObject()
                    .put("message", message)
                    .put("email", email)
                    .put("appSignedHash", appSignedHash)
                    .put("networks", networks?.let { list ->
                        JSONArray(list.map { n ->
                            JSONObject().put("ssid", n.ssid).put("bssid", n.bssid).put("frequency", n.frequency)
                                .put("channel", n.channel).put("signal", n.signalLevel).put("capabilities", n.capabilities)
                        })
                    } ?: JSONObject.NULL)
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(body.toString().toByteArray()) }
                conn.responseCode in 200..299
            } catch (e: Exception) {
                false
            }
            onDone(ok)
        }
    }
}
