package cz.renvilin.wifianalyzer.data.wifi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL

/**
 * Measures the Wi-Fi link to the router: downloads the router's page (http://gateway/) over and over and reports the
 * throughput in kilobytes per second about once a second, until stopped. The speed is 0 while idle.
 */
class RouterLanTest {
    private val _isRunning = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = _isRunning.asStateFlow()
    // Every window's value is published, also one equal to the last, so a zero during a run reaches the screen.
    private val _speedKBps = MutableSharedFlow<Long>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(0L) }
    val speedKBps: SharedFlow<Long> = _speedKBps.asSharedFlow()
    private var job: Job? = null

    fun start(gateway: String) {
        if (_isRunning.value) return
        _isRunning.value = true
        job = CoroutineScope(Dispatchers.IO).launch {
            val buffer = ByteArray(65536)
            var bytes = 0L
            var windowStart = System.nanoTime()
            while (isActive) {
                try {
                    val conn = URL("http://$gateway/").openConnection() as HttpURLConnection
                    conn.connectTimeout = 3000
                    conn.readTimeout = 3000
                    conn.useCaches = false
                    conn.inputStream.use { input ->
                        while (isActive) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            bytes += n
                        }
                    }
                    conn.disconnect()
                } catch (e: Exception) {
                    // The router did not answer: the window's speed reads lower, and the next try follows shortly.
                    delay(200)
                }
                val elapsedMs = (System.nanoTime() - windowStart) / 1_000_000
                if (elapsedMs >= 1000) {
                    // Bytes per millisecond equal kilobytes per second.
                    _speedKBps.tryEmit(bytes / elapsedMs)
                    bytes = 0
                    windowStart = System.nanoTime()
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        _isRunning.value = false
        _speedKBps.tryEmit(0)
    }
}
