// Stand-in for a TLS server that the SSL check looks at: on 127.0.0.1, with a self-signed certificate made by the
// JDK's keytool for it, so that its fields are real and it is untrusted.
package cz.renvilin.wifianalyzer.stubs

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import kotlin.concurrent.thread

class TlsServer : AutoCloseable {
    private val socket: SSLServerSocket

    init {
        val store = File.createTempFile("stand-in", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=localhost, O=Stand-in", "-validity", "90", "-storetype", "PKCS12",
            "-keystore", store.path, "-storepass", "changeit", "-keypass", "changeit")
            .redirectErrorStream(true).start().apply { inputStream.readBytes(); check(waitFor() == 0) }
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "changeit".toCharArray()) }
        val context = SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
        socket = context.serverSocketFactory.createServerSocket(0, 10, InetAddress.getByName("127.0.0.1")) as SSLServerSocket
        thread(isDaemon = true, name = "tls") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (_: Exception) { break }
                thread(isDaemon = true) { client.use { runCatching { it.inputStream.read() } } }
            }
        }
    }

    val port: Int get() = socket.localPort

    override fun close() = socket.close()
}
