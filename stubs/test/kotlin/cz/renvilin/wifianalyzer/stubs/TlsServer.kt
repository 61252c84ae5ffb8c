// Stand-in for a TLS server that the SSL check looks at: on 127.0.0.1, with a certificate made by the JDK's keytool
// for it, so that its fields are real: self-signed and untrusted, or, given a host name, issued for that name by a CA
// made for the run, which a test can trust (`ca`).
package cz.renvilin.wifianalyzer.stubs

import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import kotlin.concurrent.thread

class TlsServer(name: String? = null) : AutoCloseable {
    private val socket: SSLServerSocket
    private val dir = Files.createTempDirectory("stand-in").toFile().apply { deleteOnExit() }
    val ca: X509Certificate?

    private fun keytool(store: String, vararg args: String) =
        ProcessBuilder(listOf(File(System.getProperty("java.home"), "bin/keytool").path) + args +
            listOf("-keystore", File(dir, store).path, "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit"))
            .directory(dir).redirectErrorStream(true).start().apply { inputStream.readBytes(); check(waitFor() == 0) }

    init {
        val store = File(dir, "server.p12")
        keytool(store.name, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=${name ?: "localhost"}, O=Stand-in", "-validity", "90")
        ca = name?.let {
            keytool("ca.p12", "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=Stand-in CA", "-ext", "bc:c")
            keytool("ca.p12", "-exportcert", "-alias", "ca", "-file", "ca.cer")
            keytool(store.name, "-certreq", "-alias", "stand-in", "-file", "server.csr")
            keytool("ca.p12", "-gencert", "-alias", "ca", "-infile", "server.csr", "-outfile", "server.cer", "-ext", "san=dns:$name")
            keytool(store.name, "-importcert", "-noprompt", "-alias", "ca", "-file", "ca.cer")
            keytool(store.name, "-importcert", "-alias", "stand-in", "-file", "server.cer")
            File(dir, "ca.cer").inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate }
        }
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "changeit".toCharArray()) }
        val context = SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
        socket = context.serverSocketFactory.createServerSocket(0, 10, InetAddress.getByName("127.0.0.1")) as SSLServerSocket
        thread(isDaemon = true, name = "tls") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (_: Exception) { break }
                // A client gets the handshake, which its first read triggers, then the connection
                // closes after at most one byte, with no application data served.
                thread(isDaemon = true) { client.use { runCatching { it.inputStream.read() } } }
            }
        }
    }

    val port: Int get() = socket.localPort

    override fun close() {
        socket.close()
        dir.deleteRecursively()
    }
}
