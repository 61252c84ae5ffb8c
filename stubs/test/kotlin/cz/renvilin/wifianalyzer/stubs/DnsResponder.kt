// Stand-in for the DNS resolver that the DNS lookup asks (wifianalyzer.dns.server): answers A, MX and TXT
// questions for its own zone on 127.0.0.1:53 over UDP and TCP, with name compression in the answers; names it does
// not know get NXDOMAIN, and names listed as `truncated` answer over UDP with the TC bit only, in full over TCP.
package cz.renvilin.wifianalyzer.stubs

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class DnsResponder(private val zone: Map<String, List<Pair<Int, String>>>, private val truncated: Set<String> = emptySet()) : AutoCloseable {
    private val loopback = InetAddress.getByName("127.0.0.1")
    private val udp = DatagramSocket(InetSocketAddress(loopback, 53))
    private val tcp = ServerSocket(53, 10, loopback)

    init {
        thread(isDaemon = true, name = "dns-udp") {
            val buffer = ByteArray(512)
            while (!udp.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                try { udp.receive(packet) } catch (_: Exception) { break }
                val answer = answer(buffer.copyOf(packet.length), overUdp = true)
                udp.send(DatagramPacket(answer, answer.size, packet.socketAddress))
            }
        }
        thread(isDaemon = true, name = "dns-tcp") {
            while (!tcp.isClosed) {
                val client = try { tcp.accept() } catch (_: Exception) { break }
                // Each TCP connection is answered with exactly one query and then closed, whereas
                // a real DNS server may take further queries on the same connection.
                client.use {
                    val input = DataInputStream(it.getInputStream())
                    val query = ByteArray(input.readUnsignedShort()).also { q -> input.readFully(q) }
                    val answer = answer(query, overUdp = false)
                    DataOutputStream(it.getOutputStream()).apply { writeShort(answer.size); write(answer); flush() }
                }
            }
        }
    }

    private fun answer(query: ByteArray, overUdp: Boolean): ByteArray {
        // The question: labels from offset 12, then type and class
        var offset = 12
        val labels = mutableListOf<String>()
        while (query[offset].toInt() != 0) {
            val len = query[offset].toInt()
            labels.add(String(query, offset + 1, len))
            offset += len + 1
        }
        val questionEnd = offset + 5
        val name = labels.joinToString(".").lowercase()
        val type = ((query[offset + 1].toInt() and 0xFF) shl 8) or (query[offset + 2].toInt() and 0xFF)
        val records = zone[name]?.filter { it.first == type }.orEmpty()
        val cut = overUdp && name in truncated
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(query, 0, 2)
        // The RD and RA bits are always set, whatever the query asked, where a real server copies
        // RD from the query; a name in the zone with no records of the asked type still gets
        // NOERROR and no answers.
        data.writeShort(0x8180 or (if (cut) 0x0200 else 0) or (if (name !in zone) 3 else 0))
        data.writeShort(1)
        data.writeShort(if (cut) 0 else records.size)
        data.writeShort(0)
        data.writeShort(0)
        data.write(query, 12, questionEnd - 12)
        if (!cut) for ((recordType, value) in records) {
            data.writeShort(0xC00C) // the question's name, compressed
            data.writeShort(recordType)
            data.writeShort(1)
            // Every answer gets a TTL of 300 seconds, where a real zone gives each record its own
            // TTL.
            data.writeInt(300)
            val rdata = ByteArrayOutputStream().also { r ->
                when (recordType) {
                    1 -> r.write(InetAddress.getByName(value).address)
                    // Every MX answer carries preference 10, where real MX records each carry
                    // their own preference.
                    15 -> { r.write(0); r.write(10); r.write(encodeName(value)) }
                    16 -> { r.write(value.length); r.write(value.toByteArray()) }
                }
            }.toByteArray()
            data.writeShort(rdata.size)
            data.write(rdata)
        }
        return out.toByteArray()
    }

    private fun encodeName(name: String): ByteArray = ByteArrayOutputStream().also { o ->
        name.split('.').forEach { o.write(it.length); o.write(it.toByteArray()) }
        o.write(0)
    }.toByteArray()

    override fun close() {
        udp.close()
        tcp.close()
    }
}
