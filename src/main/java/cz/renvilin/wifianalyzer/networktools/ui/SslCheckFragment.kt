package cz.renvilin.wifianalyzer.networktools.ui

import cz.renvilin.wifianalyzer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * SSL check of `host[:port]` (443 by default): whether the certificate is trusted, the protocol and cipher, and each
 * certificate's subject, issuer, validity and days left. An untrusted server is still read and reported as such.
 */
class SslCheckFragment : BaseToolFragment() {
    private val colorOk by lazy(SslCheckValueSupplier(this, 0))
    private val colorWarn by lazy(SslCheckValueSupplier(this, 1))
    private val colorFail by lazy(SslCheckValueSupplier(this, 2))
    private val colorNa by lazy(SslCheckValueSupplier(this, 3))

    override suspend fun execute(target: String) {
        val host = target.substringBefore(':')
        val port = if (':' in target) target.substringAfter(':').toInt() else 443
        section(getString(R.string.tool_sslcheck))
        kv(getString(R.string.ping_label_host), "$host:$port")
        // Read what the server presents, trusted or not; nothing is sent over this connection. A server that gives no
        // TLS handshake at all is an error, not an untrusted certificate.
        val readAll = SSLContext.getInstance("TLS").apply { init(null, arrayOf<TrustManager>(AcceptAll), null) }
        val socket = withContext(Dispatchers.IO) { handshake(readAll.socketFactory, host, port) }
        val trustError = withContext(Dispatchers.IO) {
            try { handshake(SSLSocketFactory.getDefault() as SSLSocketFactory, host, port, verifyName = true); null }
            catch (e: SSLException) { e.message ?: e.javaClass.simpleName }
        }
        if (trustError == null) status(colorOk, getString(R.string.ssl_trusted))
        else status(colorFail, getString(R.string.ssl_untrusted, trustError))
        val session = socket.session
        kv(getString(R.string.ssl_protocol), session.protocol)
        kv(getString(R.string.ssl_cipher), session.cipherSuite)
        session.peerCertificates.filterIsInstance<X509Certificate>().forEachIndexed { i, cert ->
            section(getString(R.string.ssl_certificate, i + 1))
            kv(getString(R.string.ssl_subject), cert.subjectX500Principal.name)
            kv(getString(R.string.ssl_issuer), cert.issuerX500Principal.name)
            kv(getString(R.string.ssl_valid_from), cert.notBefore.toString())
            kv(getString(R.string.ssl_valid_to), cert.notAfter.toString())
            val days = TimeUnit.MILLISECONDS.toDays(cert.notAfter.time - System.currentTimeMillis())
            when {
                days < 0 -> status(colorFail, getString(R.string.ssl_expired))
                days <= 30 -> status(colorWarn, getString(R.string.ssl_days_left, days))
                else -> status(colorOk, getString(R.string.ssl_days_left, days))
            }
            if (cert.subjectX500Principal == cert.issuerX500Principal) status(colorNa, getString(R.string.ssl_self_signed))
        }
        withContext(Dispatchers.IO) { socket.close() }
    }

    private fun handshake(factory: SSLSocketFactory, host: String, port: Int, verifyName: Boolean = false): SSLSocket {
        val socket = factory.createSocket(host, port) as SSLSocket
        socket.soTimeout = 10_000
        // The host name is checked against the certificate as HTTPS does.
        if (verifyName) socket.sslParameters = socket.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
        try {
            socket.startHandshake()
        } catch (e: Exception) {
            socket.close()
            throw e
        }
        return socket
    }

    private object AcceptAll : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
    }

    companion object {
        @JvmStatic fun colorOkOf(fragment: SslCheckFragment) = fragment.requireContext().getColor(R.color.colorNetworkOk)
        @JvmStatic fun colorWarnOf(fragment: SslCheckFragment) = fragment.requireContext().getColor(R.color.colorNetworkWarning)
        @JvmStatic fun colorFailOf(fragment: SslCheckFragment) = fragment.requireContext().getColor(R.color.colorNetworkFail)
        @JvmStatic fun colorNaOf(fragment: SslCheckFragment) = fragment.requireContext().getColor(R.color.colorNetworkNa)
    }
}
