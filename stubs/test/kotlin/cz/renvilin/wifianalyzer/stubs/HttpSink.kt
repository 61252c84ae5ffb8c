// Stand-in for the outside HTTP hosts (the router's page, the page-view counter, the feedback server): an HTTP server
// on 127.0.0.1 that records each request (method, path and query, body) and answers GET with `size` bytes of data.
package cz.renvilin.wifianalyzer.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class HttpSink(port: Int = 0, private val size: Int = 256 * 1024) : AutoCloseable {
    data class Request(val method: String, val uri: String, val body: String)

    val requests = CopyOnWriteArrayList<Request>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    init {
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            requests.add(Request(ex.requestMethod, ex.requestURI.toString(), body))
            val answer = if (ex.requestMethod == "GET") ByteArray(size) { (it % 251).toByte() } else "ok".toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
