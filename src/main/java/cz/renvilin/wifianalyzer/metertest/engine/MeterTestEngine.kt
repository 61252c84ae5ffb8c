/*
 * Runs a three-phase network speed measurement (ping, then download, then upload) on a background
 * coroutine and reports phase, progress and values through one shared MeterTestResult. A server
 * must be chosen with setServer or setMultiServers before start, which otherwise returns without
 * doing anything. Download and upload each start a fixed number of worker objects, poll them every
 * 200 ms until all report finished or the timeout plus a 20% margin has passed, and then cancel
 * them. stop() may be called from another thread: it clears isRunning, cancels the workers and the
 * job, and puts the phase back to idle.
 */
package cz.renvilin.wifianalyzer.metertest.engine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class MeterTestEngine {
    /**
     * The same object is handed to every worker and is reset at the start of each run, so
     * observers can keep one reference across runs.
     */
    val result = MeterTestResult()
    var selectedServer: MeterTestServer? = null
        private set
    var multiServerList: List<MeterTestServer> = emptyList()
        private set
    var isMultiServer = false
        private set

    private var job: Job? = null
    // stop() reads these on the main thread while the run fills them, so they are copy-on-write lists.
    private val downloadThreads = CopyOnWriteArrayList<DownloadTest>()
    private val uploadThreads = CopyOnWriteArrayList<UploadTest>()

    /**
     * Written by the run's coroutine on a background thread and read by start() and stop() on the
     * caller's thread, so it is volatile.
     */
    @Volatile
    var isRunning = false
        private set

    val maxThreadsDown = 4
    val maxThreadsUp = 3

    // 8 seconds phase duration / timeout
    private val testTimeout = 8000

    /** Get the server for a given thread index. Multi-server: distribute threads across servers. */
    private fun serverForThread(index: Int, threadCount: Int): MeterTestServer {
        // Servers are assigned round-robin: with 4 download threads and 3 servers, thread indices
        // 0, 1, 2, 3 use servers 0, 1, 2, 0.
        if (isMultiServer && multiServerList.isNotEmpty()) {
            // Thread index modulo server count, clamped to last index
            val serverIdx = index % multiServerList.size
            return multiServerList[serverIdx.coerceAtMost(multiServerList.size - 1)]
        }
        // This is only called inside start's try block, so the throw ends the run in the ERROR
        // phase.
        return selectedServer ?: multiServerList.firstOrNull()
            ?: throw IllegalStateException("No server configured")
    }

    /**
     * selectedServer is set to the first entry so that start's null check passes; an empty list
     * leaves it null, and start then does nothing.
     */
    fun setMultiServers(servers: List<MeterTestServer>) {
        multiServerList = servers
        isMultiServer = true
        selectedServer = servers.firstOrNull()
    }

    fun setServer(server: MeterTestServer?) {
        selectedServer = server
        isMultiServer = false
    }

    fun start(useSSL: Boolean = false) {
        // Precondition: with no server selected, start is a no-op and no phase is published.
        val server = selectedServer ?: return
        if (isRunning) return

        isRunning = true
        result.reset()

        // Each run gets a fresh scope; the job is kept so that stop() can cancel it.
        job = CoroutineScope(Dispatchers.Default).launch {
            try {
                // 1. Ping
                result.setPhase(MeterTestResult.Phase.PING)
                result.setProgress(0f)
                val pingServers = if (isMultiServer) multiServerList else listOf(server)
                var bestPing = 0L
                // PingTest returns 0 when it gets no samples, so servers are tried in order until
                // one answers; if none does, the ping stays 0.
                for (s in pingServers) {
                    bestPing = PingTest.measure(s, useSSL, 10)
                    if (bestPing > 0) break
                }
                result.setPing(bestPing)
                result.setProgress(1f)
                if (!isActive) return@launch

                // 2. Download (time-limited: 8 seconds)
                result.setPhase(MeterTestResult.Phase.DOWNLOAD)
                result.setProgress(0f)
                downloadThreads.clear()
                for (i in 0 until maxThreadsDown) {
                    val s = serverForThread(i, maxThreadsDown)
                    val dt = DownloadTest(s, useSSL, i, result, testTimeout)
                    downloadThreads.add(dt)
                    dt.start()
                }
                // Wait until all downloads finish or the time runs out
                val downStart = System.currentTimeMillis()
                while (isActive && isRunning) {
                    val elapsed = System.currentTimeMillis() - downStart
                    // For example, 4000 ms elapsed gives progress 0.5; from 8000 ms onward it is
                    // clamped to 1.
                    result.setProgress((elapsed.toFloat() / testTimeout).coerceAtMost(1f))
                    if (downloadThreads.isEmpty()) break
                    if (downloadThreads.all { it.finished }) break
                    // 8000 × 1.2 gives a hard cap of 9600 ms if some worker never reports
                    // finished.
                    if (elapsed > testTimeout * 1.2) break // safety margin
                    delay(200)
                }
                // This runs on every exit from the loop (finished, timeout or isRunning cleared),
                // so no worker keeps transferring into the next phase.
                downloadThreads.forEach { it.cancel() }
                if (!isActive) return@launch

                // 3. Upload (time-limited: 8 seconds)
                result.setPhase(MeterTestResult.Phase.UPLOAD)
                result.setProgress(0f)
                uploadThreads.clear()
                for (i in 0 until maxThreadsUp) {
                    val s = serverForThread(i, maxThreadsUp)
                    val ut = UploadTest(s, useSSL, i, result, testTimeout)
                    uploadThreads.add(ut)
                    ut.start()
                }
                val upStart = System.currentTimeMillis()
                while (isActive && isRunning) {
                    val elapsed = System.currentTimeMillis() - upStart
                    result.setProgress((elapsed.toFloat() / testTimeout).coerceAtMost(1f))
                    if (uploadThreads.isEmpty()) break
                    if (uploadThreads.all { it.finished }) break
                    if (elapsed > testTimeout * 1.2) break // safety margin
                    delay(200)
                }
                uploadThreads.forEach { it.cancel() }

                // The run is over before the last phase is published, so its observers see it ended.
                isRunning = false
                result.setPhase(MeterTestResult.Phase.DONE)
                result.setProgress(1f)
            } catch (e: CancellationException) {
                // Stopped: stop() has already published the idle phase.
                throw e
            } catch (e: Exception) {
                isRunning = false
                result.setPhase(MeterTestResult.Phase.ERROR)
            }
            isRunning = false
        }
    }

    fun stop() {
        // The idle phase is published only if a run was in progress, so calling stop() while idle
        // leaves DONE or ERROR visible.
        val wasRunning = isRunning
        isRunning = false
        downloadThreads.forEach { it.cancel() }
        uploadThreads.forEach { it.cancel() }
        job?.cancel()
        job = null
        // A stopped run goes back to idle, so the screen shows it stopped.
        if (wasRunning) result.setPhase(MeterTestResult.Phase.IDLE)
    }
}
