// Stand-in for the speed-test (meter) servers and their discovery service, on 127.0.0.1: GET /discovery lists this
// server, GET /f-50000.png streams test data, POST /upload takes and drops a body, and /wsping is a WebSocket that
// echoes each text frame (after `beforeEcho`, which a test may use to let time pass). Real transfers, no canned figures.
package cz.renvilin.wifianalyzer.stubs

import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

class SpeedTestServer : AutoCloseable {
    private val socket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = socket.localPort
    val discoveryUrl: String get() = "http://127.0.0.1:$port/discovery"
    @Volatile var beforeEcho: (String) -> Unit = {}
    @Volatile var uploadedBytes = 0L

    init {
        thread(isDaemon = true, name = "speed-test-server") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (_: Exception) { break }
                thread(isDaemon = true) { client.use { serve(it) } }
            }
        }
    }

    private fun serve(client: Socket) {
        val input = DataInputStream(client.getInputStream().buffered())
        val out = client.getOutputStream()
        // Each connection serves one request and closes, as every response says with Connection:
        // close, where an HTTP/1.1 server keeps the connection open by default.
        val request = readLine(input) ?: return
        val headers = generateSequence { readLine(input)?.ifEmpty { null } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val (method, target) = request.split(' ').let { it[0] to it[1] }
        val path = target.substringBefore('?')
        try {
            when {
                path == "/wsping" && headers["upgrade"].equals("websocket", true) -> webSocket(headers.getValue("sec-websocket-key"), input, out)
                path == "/discovery" -> respond(out, ("{\"ip\":\"127.0.0.1\",\"isp\":\"Loopback\",\"forceHttps\":false,\"servers\":[" +
                    "{\"hostname\":\"127.0.0.1\",\"portHttp\":$port,\"portHttps\":$port,\"name\":\"Local\",\"country\":\"Loopback\"," +
                    "\"countryCode\":\"LO\",\"distance\":0}]}").toByteArray())
                path.startsWith("/f-") -> {
                    val chunk = ByteArray(65536) { (it % 251).toByte() }
                    val total = 25L * 1024 * 1024
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: $total\r\nConnection: close\r\n\r\n".toByteArray())
                    var sent = 0L
                    while (sent < total) { out.write(chunk); sent += chunk.size }
                }
                method == "POST" -> {
                    // The body is read by Content-Length alone, so a chunked upload with no
                    // Content-Length counts as empty here, where an HTTP/1.1 server decodes
                    // chunked bodies.
                    var left = headers["content-length"]?.toLong() ?: 0L
                    val buffer = ByteArray(65536)
                    while (left > 0) {
                        val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                        if (n < 0) break
                        left -= n; uploadedBytes += n
                    }
                    respond(out, "ok".toByteArray())
                }
                else -> out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            }
            out.flush()
        } catch (_: Exception) {
            // The client went away mid-transfer, as a stopped test does.
        }
    }

    private fun respond(out: OutputStream, body: ByteArray) {
        out.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(body)
    }

    private fun webSocket(key: String, input: DataInputStream, out: OutputStream) {
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        while (true) {
            val b0 = input.read()
            if (b0 < 0) return
            val b1 = input.readUnsignedByte()
            var len = (b1 and 0x7F).toLong()
            if (len == 126L) len = input.readUnsignedShort().toLong() else if (len == 127L) len = input.readLong()
            val mask = ByteArray(4).also { if (b1 and 0x80 != 0) input.readFully(it) }
            val payload = ByteArray(len.toInt()).also { input.readFully(it) }
            for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            // Only close and text frames get a reply; ping and binary frames are read and dropped,
            // whereas a WebSocket endpoint answers each ping with a pong.
            when (b0 and 0x0F) {
                8 -> { out.write(byteArrayOf(0x88.toByte(), 0)); out.flush(); return }
                1 -> {
                    beforeEcho(payload.decodeToString())
                    out.write(byteArrayOf(0x81.toByte(), payload.size.toByte()))
                    out.write(payload)
                    out.flush()
                }
            }
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    override fun close() = socket.close()
}
