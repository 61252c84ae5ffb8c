package cz.renvilin.wifianalyzer.metertest.engine

import android.os.SystemClock
import cz.renvilin.wifianalyzer.metertest.ws.SimpleWebSocket

object PingTest {

    /**
     * Measure ping to a server using WS message round-trip on the /wsping endpoint.
     * Sends up to [maxPings] pings over a single connection. With at least four samples,
     * averages the fastest 25% of the sorted round-trip times; otherwise returns the smallest one.
     */
    fun measure(server: MeterTestServer, useSSL: Boolean, maxPings: Int = 20): Long {
        val port = if (useSSL) server.portHttps else server.portHttp
        val scheme = if (useSSL) "wss" else "ws"
        val wsUrl = "$scheme://${server.hostname}:$port/wsping"

        val pings = mutableListOf<Long>()
        var connected = false

        val ws = SimpleWebSocket(wsUrl, object : SimpleWebSocket.Listener {
            override fun onOpen() { connected = true }
            override fun onMessage(text: String) {}
            override fun onClose(code: Int, reason: String) {}
            override fun onError(error: Exception) {}
        }, connectTimeout = 5000, readTimeout = 10000)

        try {
            ws.connect()
            // connected is set only by onOpen. Returning 0 tells the caller no round-trip was
            // made.
            if (!connected) return 0

            for (i in 0 until maxPings) {
                val start = SystemClock.elapsedRealtime()
                ws.send(i.toString())
                // Wait for echo response
                ws.readFrame() ?: break
                val elapsed = SystemClock.elapsedRealtime() - start
                pings.add(elapsed)
            }
            // Send an empty frame, then close
            ws.send("")
            ws.close()
        } catch (e: Exception) {
            // A failure keeps the samples gathered so far and still computes a result from them.
            try { ws.close() } catch (_: Exception) {}
        }

        // Fewer than four samples gives the minimum. No samples gives 0, which the engine treats
        // as no answer.
        if (pings.size < 4) return if (pings.isNotEmpty()) pings.min() else 0

        // Sort, then average the first quarter of the sorted samples
        val sorted = pings.sorted()
        // For example, 10 samples give topN 2, the mean of the two smallest round-trip times.
        val topN = maxOf(1, (sorted.size * 0.25).toInt())
        return sorted.take(topN).average().toLong()
    }
}
