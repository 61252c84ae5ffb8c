// Stand-in for the whois servers (wifianalyzer.whois.server and the registry it refers to): on 127.0.0.1:43 it answers
// every query with a referral to itself and the domain's record, and keeps each query it got.
package cz.renvilin.wifianalyzer.stubs

import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class WhoisServer : AutoCloseable {
    val queries = CopyOnWriteArrayList<String>()
    private val socket = ServerSocket(43, 10, InetAddress.getByName("127.0.0.1"))

    init {
        thread(isDaemon = true, name = "whois") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (_: Exception) { break }
                client.use {
                    val domain = it.getInputStream().bufferedReader().readLine().trim()
                    queries.add(domain)
                    it.getOutputStream().write(("% stand-in whois\r\nrefer: 127.0.0.1\r\n\r\nDomain Name: ${domain.uppercase()}\r\n" +
                        "Registrar: Loopback Registrar\r\nCreation Date: 2001-02-03\r\nRegistry Expiry Date: 2031-02-03\r\n" +
                        "Name Server: ns1.$domain\r\nDomain Status: ok\r\n").toByteArray())
                }
            }
        }
    }

    override fun close() = socket.close()
}
