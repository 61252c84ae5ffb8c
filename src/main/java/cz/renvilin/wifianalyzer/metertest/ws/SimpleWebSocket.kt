package cz.renvilin.wifianalyzer.metertest.ws

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.security.MessageDigest
import java.util.Base64
import javax.net.ssl.SSLSocketFactory
import kotlin.random.Random

/**
 * A small blocking WebSocket client (RFC 6455): the client handshake, masked text frames, close.
 * connect() calls [Listener.onOpen] before it returns when the server accepts the upgrade.
 */
class SimpleWebSocket(
    private val url: String,
    private val listener: Listener,
    private val connectTimeout: Int = 5000,
    private val readTimeout: Int = 10000,
) {
    interface Listener {
        fun onOpen()
        fun onMessage(text: String)
        fun onClose(code: Int, reason: String)
        fun onError(error: Exception)
    }

    private var socket: Socket? = null
    private lateinit var input: DataInputStream
    private lateinit var output: OutputStream

    fun connect() {
        try {
            val uri = URI(url)
            val secure = uri.scheme == "wss"
            val port = if (uri.port > 0) uri.port else if (secure) 443 else 80
            val s = if (secure) SSLSocketFactory.getDefault().createSocket() else Socket()
            s.connect(InetSocketAddress(uri.host, port), connectTimeout)
            s.soTimeout = readTimeout
            socket = s
            input = DataInputStream(s.getInputStream().buffered())
            output = s.getOutputStream()
            val key = Base64.getEncoder().encodeToString(Random.nextBytes(16))
            val path = (uri.rawPath ?: "").ifEmpty { "/" } + (uri.rawQuery?.let { "?$it" } ?: "")
            output.write(("GET $path HTTP/1.1\r\nHost: ${uri.host}:$port\r\nUpgrade: websocket\r\n" +
                "Connection: Upgrade\r\nSec-WebSocket-Key: $key\r\nSec-WebSocket-Version: 13\r\n\r\n").toByteArray())
            output.flush()
            val status = readLine()
            val headers = generateSequence { readLine().ifEmpty { null } }.toList()
            val expected = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + GUID).toByteArray()))
            val accept = headers.firstOrNull { it.startsWith("Sec-WebSocket-Accept:", true) }?.substringAfter(':')?.trim()
            if (status.split(' ').getOrNull(1) != "101" || accept != expected) {
                throw IllegalStateException("WebSocket upgrade refused: $status")
            }
            listener.onOpen()
        } catch (e: Exception) {
            listener.onError(e)
            close()
        }
    }

    fun send(text: String) = writeFrame(OP_TEXT, text.toByteArray())

    /** Blocks for the next text or binary frame; null on a close frame or at the end of the stream. */
    fun readFrame(): String? {
        while (true) {
            val (opcode, payload) = try { readRawFrame() } catch (_: EOFException) { return null }
            when (opcode) {
                OP_TEXT, OP_BINARY -> return payload.decodeToString().also { listener.onMessage(it) }
                OP_PING -> writeFrame(OP_PONG, payload)
                OP_CLOSE -> {
                    val code = if (payload.size >= 2) ((payload[0].toInt() and 0xFF) shl 8) or (payload[1].toInt() and 0xFF) else 1005
                    listener.onClose(code, if (payload.size > 2) payload.copyOfRange(2, payload.size).decodeToString() else "")
                    return null
                }
            }
        }
    }

    fun close() {
        val s = socket ?: return
        socket = null
        try { writeFrame(OP_CLOSE, byteArrayOf(0x03, 0xE8.toByte()), s.getOutputStream()) } catch (_: Exception) {}
        try { s.close() } catch (_: Exception) {}
    }

    private fun readLine(): String {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) throw EOFException()
            if (b == '\n'.code) return line.toString(Charsets.ISO_8859_1.name()).trimEnd('\r')
            line.write(b)
        }
    }

    private fun readRawFrame(): Pair<Int, ByteArray> {
        val b0 = input.readUnsignedByte()
        val b1 = input.readUnsignedByte()
        var len = (b1 and 0x7F).toLong()
        if (len == 126L) len = input.readUnsignedShort().toLong() else if (len == 127L) len = input.readLong()
        val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
        val payload = ByteArray(len.toInt())
        input.readFully(payload)
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (b0 and 0x0F) to payload
    }

    private fun writeFrame(opcode: Int, payload: ByteArray, out: OutputStream = output) {
        val frame = ByteArrayOutputStream()
        frame.write(0x80 or opcode)
        when {
            payload.size < 126 -> frame.write(0x80 or payload.size)
            payload.size < 65536 -> { frame.write(0x80 or 126); frame.write(payload.size shr 8); frame.write(payload.size and 0xFF) }
            else -> { frame.write(0x80 or 127); for (i in 7 downTo 0) frame.write((payload.size.toLong() shr (8 * i)).toInt() and 0xFF) }
        }
        val mask = Random.nextBytes(4)
        frame.write(mask)
        frame.write(ByteArray(payload.size) { i -> (payload[i].toInt() xor mask[i % 4].toInt()).toByte() })
        synchronized(this) { out.write(frame.toByteArray()); out.flush() }
    }

    private companion object {
        const val GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
        const val OP_TEXT = 1
        const val OP_BINARY = 2
        const val OP_CLOSE = 8
        const val OP_PING = 9
        const val OP_PONG = 10
    }
}
