/*
 * Sends one DNS question and decodes the answer section into readable records. query encodes the
 * question with a random 16-bit id, waits for a UDP datagram that carries that id, and asks the
 * whole question again over TCP when the reply is flagged as truncated. Both paths share
 * buildQuery for encoding and parseResponse for decoding. parseResponse walks the header, the
 * questions and every resource record using skipName and readName, but keeps only answer-section
 * entries.
 */
package cz.renvilin.wifianalyzer.networktools.engine

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.security.SecureRandom

object DnsQuery {
    /**
     * Query ids come from SecureRandom, and every UDP query and every TCP retry draws its own id.
     */
    private val idRandom = SecureRandom()
    /**
     * Standard DNS resource record type codes, written into the question and compared against each
     * record's type field.
     */
    const val TYPE_A = 1
    const val TYPE_NS = 2
    const val TYPE_CNAME = 5
    const val TYPE_SOA = 6
    const val TYPE_PTR = 12
    const val TYPE_MX = 15
    const val TYPE_TXT = 16
    const val TYPE_AAAA = 28
    const val TYPE_SRV = 33

    data class DnsRecord(
        val name: String,
        val type: Int,
        val ttl: Int,
        val data: String,
    ) {
        /**
         * Codes outside this list render as TYPE plus the number; for example, type 99 gives
         * TYPE99.
         */
        val typeName: String
            get() = when (type) {
                TYPE_A -> "A"
                TYPE_AAAA -> "AAAA"
                TYPE_NS -> "NS"
                TYPE_CNAME -> "CNAME"
                TYPE_TXT -> "TXT"
                TYPE_MX -> "MX"
                TYPE_SRV -> "SRV"
                TYPE_PTR -> "PTR"
                TYPE_SOA -> "SOA"
                else -> "TYPE$type"
            }
    }

    fun query(domain: String, type: Int, dnsServer: String = System.getProperty("wifianalyzer.dns.server", "8.8.8.8")): List<DnsRecord> {
        // nextInt(0x10000) yields 0..65535, which is exactly the range of the 16-bit header id.
        val queryId = idRandom.nextInt(0x10000)
        val queryData = buildQuery(queryId, domain, type)

        val socket = DatagramSocket()
        try {
            // Each receive waits at most 5000 ms before throwing SocketTimeoutException.
            socket.soTimeout = 5000
            val serverAddr = InetAddress.getByName(dnsServer)
            val sendPkt = DatagramPacket(queryData, queryData.size, serverAddr, 53)
            socket.send(sendPkt)

            val recvBuf = ByteArray(4096)
            val recvPkt = DatagramPacket(recvBuf, recvBuf.size)
            // Ignore datagrams that do not answer this query.
            do {
                // receive shrinks the packet length to the datagram it got, so the length is reset
                // to the full buffer before each retry. Datagrams shorter than the 12-byte header,
                // or with another id, are dropped.
                recvPkt.length = recvBuf.size
                socket.receive(recvPkt)
            } while (recvPkt.length < 12 || responseId(recvBuf, recvPkt.length) != queryId)

            // Bytes 2 and 3 hold the header flags, and 0x0200 is the TC bit, which is set when the
            // reply was cut to fit in UDP.
            val flags = ((recvBuf[2].toInt() and 0xFF) shl 8) or (recvBuf[3].toInt() and 0xFF)
            val tc = (flags and 0x0200) != 0

            // A truncated reply is thrown away, and the question is asked again from scratch over
            // TCP.
            return if (tc) queryTcp(domain, type, dnsServer) else parseResponse(recvBuf, recvPkt.length)
        } finally {
            socket.close()
        }
    }

    private fun queryTcp(domain: String, type: Int, dnsServer: String): List<DnsRecord> {
        val queryId = idRandom.nextInt(0x10000)
        val queryData = buildQuery(queryId, domain, type)

        val socket = Socket(dnsServer, 53)
        try {
            socket.soTimeout = 5000
            val out = socket.getOutputStream()
            // TCP messages carry a two-byte big-endian length prefix; for example, a 29-byte query
            // is sent as 0x00 0x1D followed by the query bytes.
            out.write((queryData.size shr 8) and 0xFF)
            out.write(queryData.size and 0xFF)
            out.write(queryData)
            out.flush()

            val inp = socket.getInputStream()
            val lenHi = inp.read()
            val lenLo = inp.read()
            // If the stream ends before the second length byte arrives, the call fails. Otherwise
            // the length is hi*256+lo, so 0x01 0x2C gives 300.
            if (lenLo < 0) throw IOException("DNS server closed the connection")
            val respLen = (lenHi shl 8) or lenLo

            val buf = ByteArray(respLen)
            var read = 0
            // Reads until respLen bytes have arrived; on an early end of stream, checking and
            // parsing go ahead with the bytes read so far.
            while (read < respLen) {
                val n = inp.read(buf, read, respLen - read)
                if (n == -1) break
                read += n
            }
            // A reply shorter than two bytes gives id -1, which never equals a drawn id.
            if (responseId(buf, read) != queryId) {
                throw IOException("DNS response ID does not match query")
            }
            return parseResponse(buf, read)
        } finally {
            socket.close()
        }
    }

    private fun buildQuery(id: Int, domain: String, type: Int): ByteArray {
        // The 12-byte header, the encoded name and four trailing bytes go into this buffer, and
        // only the written prefix is returned.
        val buf = ByteBuffer.allocate(512)
        buf.putShort(id.toShort())
        // Flags 0x0100 request recursion, with one question and zero answer, authority and
        // additional records.
        buf.putShort(0x0100.toShort())
        buf.putShort(0x0001.toShort())
        buf.putShort(0x0000.toShort())
        buf.putShort(0x0000.toShort())
        buf.putShort(0x0000.toShort())

        // A name written with its trailing root dot gets no empty label; lengths count UTF-8 bytes.
        for (label in domain.removeSuffix(".").split(".")) {
            val bytes = label.toByteArray()
            buf.put(bytes.size.toByte())
            buf.put(bytes)
        }
        buf.put(0x00.toByte())
        // The question type follows the name, then class 1 (IN).
        buf.putShort(type.toShort())
        buf.putShort(0x0001.toShort())

        // flip sets the limit to the written length, so get copies just the message.
        val data = ByteArray(buf.position())
        buf.flip()
        buf.get(data)
        return data
    }

    private fun parseResponse(data: ByteArray, length: Int): List<DnsRecord> {
        val records = mutableListOf<DnsRecord>()
        val input = DataInputStream(ByteArrayInputStream(data, 0, length))

        input.readShort() // id
        input.readShort() // flags
        // The header counts are unsigned 16-bit values, which is why they are masked with 0xFFFF.
        val qdCount = input.readShort().toInt() and 0xFFFF
        val anCount = input.readShort().toInt() and 0xFFFF
        val nsCount = input.readShort().toInt() and 0xFFFF
        val arCount = input.readShort().toInt() and 0xFFFF

        // From here on the raw array and offset are used; the stream only read the header.
        var offset = 12

        for (i in 0 until qdCount) {
            offset = skipName(data, offset)
            // Each question is a name followed by a 2-byte type and a 2-byte class.
            offset += 4
        }

        // Every section is walked, because each record's position depends on the lengths of those
        // before it.
        val totalRecords = anCount + nsCount + arCount
        for (i in 0 until totalRecords) {
            if (offset >= length) break

            val name = readName(data, offset)
            offset = skipName(data, offset)

            // The fixed part after the name is 10 bytes: 2 for type, 2 for class, 4 for TTL and 2
            // for RDLENGTH.
            if (offset + 10 > length) break
            val type = ((data[offset].toInt() and 0xFF) shl 8) or (data[offset + 1].toInt() and 0xFF)
            offset += 2
            offset += 2 // class
            val ttl = ((data[offset].toInt() and 0xFF) shl 24) or
                    ((data[offset + 1].toInt() and 0xFF) shl 16) or
                    ((data[offset + 2].toInt() and 0xFF) shl 8) or
                    (data[offset + 3].toInt() and 0xFF)
            offset += 4
            val rdLength = ((data[offset].toInt() and 0xFF) shl 8) or (data[offset + 1].toInt() and 0xFF)
            offset += 2

            val rdata = when (type) {
                TYPE_A -> if (rdLength == 4) {
                    (data[offset].toInt() and 0xFF).toString() + "." +
                            (data[offset + 1].toInt() and 0xFF) + "." +
                            (data[offset + 2].toInt() and 0xFF) + "." +
                            (data[offset + 3].toInt() and 0xFF)
                } else "?"
                // Gives eight groups of four hex digits with leading zeros kept and no ::
                // shortening.
                TYPE_AAAA -> if (rdLength == 16) {
                    (0 until 8).joinToString(":") {
                        "%02x%02x".format(
                            data[offset + it * 2].toInt() and 0xFF,
                            data[offset + it * 2 + 1].toInt() and 0xFF
                        )
                    }
                } else "?"
                // Names inside RDATA may use compression pointers, so they are read against the
                // whole message.
                TYPE_NS, TYPE_CNAME, TYPE_PTR -> readName(data, offset)
                // A two-byte preference comes before the exchange name, giving output such as "10
                // mail.example.com".
                TYPE_MX -> {
                    val pref = ((data[offset].toInt() and 0xFF) shl 8) or (data[offset + 1].toInt() and 0xFF)
                    val mx = readName(data, offset + 2)
                    "$pref $mx"
                }
                TYPE_SRV -> {
                    val priority = ((data[offset].toInt() and 0xFF) shl 8) or (data[offset + 1].toInt() and 0xFF)
                    val weight = ((data[offset + 2].toInt() and 0xFF) shl 8) or (data[offset + 3].toInt() and 0xFF)
                    val port = ((data[offset + 4].toInt() and 0xFF) shl 8) or (data[offset + 5].toInt() and 0xFF)
                    val srvTarget = readName(data, offset + 6)
                    "$priority $weight $port $srvTarget"
                }
                // Length-prefixed strings are joined with no separator, and a piece that would run
                // past RDLENGTH is skipped.
                TYPE_TXT -> {
                    val sb = StringBuilder()
                    var pos = offset
                    while (pos < offset + rdLength) {
                        val txtLen = data[pos].toInt() and 0xFF
                        pos++
                        if (pos + txtLen <= offset + rdLength) {
                            sb.append(String(data, pos, txtLen))
                        }
                        pos += txtLen
                    }
                    sb.toString()
                }
                // Only the primary name server is shown; the other SOA fields are passed over by
                // advancing rdLength.
                TYPE_SOA -> {
                    val mname = readName(data, offset)
                    "mname=$mname"
                }
                else -> "($rdLength bytes)"
            }

            // Advancing by RDLENGTH rather than by what the decoder used keeps the next record
            // aligned for every type.
            offset += rdLength

            // Authority and additional records are parsed only to move past them.
            if (i < anCount) {
                records.add(DnsRecord(name, type, ttl, rdata))
            }
        }

        return records
    }

    private fun responseId(data: ByteArray, length: Int): Int {
        if (length < 2) return -1
        return ((data[0].toInt() and 0xFF) shl 8) or (data[1].toInt() and 0xFF)
    }

    /**
     * Returns the offset just past a name: a zero byte ends it, and a pointer (top two bits set)
     * takes two bytes and also ends it. For example, 3 www C0 0C ends 6 bytes later.
     */
    private fun skipName(data: ByteArray, offset: Int): Int {
        var pos = offset
        while (pos < data.size) {
            val len = data[pos].toInt() and 0xFF
            if (len == 0) {
                pos++
                break
            } else if ((len and 0xC0) == 0xC0) {
                pos += 2
                break
            } else {
                pos += len + 1
            }
        }
        return pos
    }

    private fun readName(data: ByteArray, offset: Int): String {
        val parts = mutableListOf<String>()
        var pos = offset
        // Caps loop iterations at 256, counting labels and pointer hops alike, so a pointer cycle
        // stops.
        var maxJumps = 256

        while (pos < data.size && maxJumps > 0) {
            maxJumps--
            val len = data[pos].toInt() and 0xFF

            if (len == 0) break

            // Compression pointer: continue reading at the referenced offset.
            if ((len and 0xC0) == 0xC0) {
                // The target is the low 14 bits of the two bytes; for example, C0 0C points to
                // offset 12, where the question name starts.
                val ptr = ((len and 0x3F) shl 8) or (data[pos + 1].toInt() and 0xFF)
                pos = ptr
                continue
            }

            pos++
            if (pos + len > data.size) break
            // Labels are decoded with the platform default charset.
            parts.add(String(data, pos, len))
            pos += len
        }

        return parts.joinToString(".")
    }
}
