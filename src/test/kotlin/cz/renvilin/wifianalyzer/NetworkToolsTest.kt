/*
 * Runs each tool of NetworkToolsActivity end to end under Robolectric, against servers on the
 * loopback address and against the host's own ping and traceroute. The servers are a DNS
 * responder, a WHOIS server, TLS servers and plain sockets. start() sets the one-time disclaimer
 * flag and builds the activity. run() opens a tool by its menu card, fills the inputs, presses run
 * and polls until a given text appears in screen(). screen() flattens every TextView under the
 * navigation host into newline-joined text, so asserts match labels and values in layout order.
 */
package cz.renvilin.wifianalyzer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import cz.renvilin.wifianalyzer.networktools.NetworkToolsActivity
import cz.renvilin.wifianalyzer.networktools.engine.DnsQuery
import cz.renvilin.wifianalyzer.stubs.DnsResponder
import cz.renvilin.wifianalyzer.stubs.TlsServer
import cz.renvilin.wifianalyzer.stubs.WhoisServer
import cz.renvilin.wifianalyzer.stubs.WifiRadio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NetworkToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: NetworkToolsActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Resolved on each access, since start() can replace activity.
     */
    private val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.networkToolsHost) as NavHostFragment).navController

    private fun start(disclaimerSeen: Boolean = true) {
        // commit() saves synchronously, so the flag is in place before the activity below is built
        // and reads it.
        app.getSharedPreferences("cz.renvilin.wifianalyzer_preferences", 0).edit().putBoolean("nt_disclaimer_shown", disclaimerSeen).commit()
        activity = Robolectric.buildActivity(NetworkToolsActivity::class.java).setup().get()
        idle()
    }

    /**
     * Walks depth-first: a group joins its children's texts with newlines, a TextView gives its
     * text, and any other view gives an empty string, which still adds an empty line in its
     * parent. For example, a group holding TextViews "Hops" and "1" gives "Hops\n1".
     */
    private fun texts(view: View): String = when (view) {
        is ViewGroup -> (0 until view.childCount).joinToString("\n") { texts(view.getChildAt(it)) }
        is TextView -> view.text.toString()
        else -> ""
    }

    private fun screen() = texts(activity.findViewById(R.id.networkToolsHost))

    /** Opens a tool from the menu (card 0: runs the open tool again), runs it on the input and waits for `done`. */
    private fun run(card: Int, input: String?, done: String, secondary: String? = null, click: Boolean = true): String {
        // Card 0 skips the menu and reruns whichever tool is open.
        if (card != 0) activity.findViewById<View>(card).performClick()
        idle()
        if (input != null) {
            // Tools name their host field differently, so the first of the three ids found is
            // used.
            val field = activity.findViewById<EditText>(R.id.text_input_host) ?: activity.findViewById(R.id.inputHost)
                ?: activity.findViewById(R.id.input_host)
            field.setText(input)
            secondary?.let { activity.findViewById<EditText>(R.id.input_secondary).setText(it) }
        }
        // The run button also goes by two ids. click = false leaves it unpressed, for tools that
        // start on opening.
        if (click) (activity.findViewById<View>(R.id.btn_run) ?: activity.findViewById(R.id.btnRun)).performClick()
        // Polls for up to 30 s and returns the screen whether or not done appeared, so a timeout
        // shows up in the caller's asserts.
        val deadline = System.currentTimeMillis() + 30_000
        while (!screen().contains(done) && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        return screen()
    }

    @Test
    fun eachMenuCardOpensItsTool() {
        start()
        val cards = listOf(R.id.btn_ping to R.id.pingFragment, R.id.btn_traceroute to R.id.tracerouteFragment,
            R.id.btn_dns to R.id.dnsLookupFragment, R.id.btn_portscan to R.id.portScanFragment, R.id.btn_whois to R.id.whoisFragment,
            R.id.btn_lanscan to R.id.lanScanFragment, R.id.btn_sslcheck to R.id.sslCheckFragment, R.id.btn_netinfo to R.id.networkInfoFragment)
        for ((card, destination) in cards) {
            activity.findViewById<View>(card).performClick()
            idle()
            assertEquals(destination, nav.currentDestination?.id)
            // The title bar shows the label of the destination just reached.
            assertEquals(nav.currentDestination?.label, activity.findViewById<TextView>(R.id.networkToolsTitle).text)
            activity.findViewById<View>(R.id.networkToolsBack).performClick()
            idle()
        }
        // Back on the menu itself finishes the activity.
        activity.findViewById<View>(R.id.networkToolsBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun disclaimerShowsOnce() {
        start(disclaimerSeen = false)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // getShownDialogs keeps every dialog shown during this test, so the count stays 1 only if
        // the second activity shows none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A fresh activity after acceptance; the positive button must have stored the flag.
        activity = Robolectric.buildActivity(NetworkToolsActivity::class.java).setup().get()
        idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun dnsLookupAnswersFromTheResponderAndAMissingNameShowsItsError() {
        // Each name maps to (type, data) records using DNS type numbers: 1 is A, 15 is MX and 16
        // is TXT.
        val zone = mapOf(
            "example.test" to listOf(1 to "192.0.2.10", 15 to "mail.example.test", 16 to "v=spf1 -all"),
            "_dmarc.example.test" to listOf(16 to "v=DMARC1; p=none; sp=reject"),
            "default._domainkey.example.test" to listOf(16 to "v=DKIM1; p=MIGf"),
            "big.test" to listOf(1 to "192.0.2.20", 1 to "192.0.2.21"),
        )
        // Answers for big.test come back marked truncated, so getting both records needs the TCP
        // retry.
        DnsResponder(zone, truncated = setOf("big.test")).use {
            start()
            // The input is a URL; the lookup is expected to use only its host, example.test, and
            // to end with the e-mail grade.
            val out = run(R.id.btn_dns, "https://example.test/path", "E-mail grade")
            assertTrue(out.contains("192.0.2.10"))
            assertTrue(out.contains("mail.example.test"))
            assertTrue(out.contains("v=spf1 -all"))
            assertTrue(out.contains("SPF rejects other senders (-all)"))
            // The main DMARC policy only monitors (sp= is for subdomains): grade B
            assertTrue(out.contains("DMARC only monitors (p=none)"))
            assertFalse(out.contains("DMARC rejects failing mail"))
            // The grade is the first line after the "E-mail grade" label.
            assertEquals("B", out.substringAfter("E-mail grade").trim().lines().first())

            activity.findViewById<View>(R.id.networkToolsBack).performClick()
            idle()
            // nothing.test has no records. run waits for the Analysis heading, and the loop below
            // then waits up to 10 s more for the SPF line.
            val missing = run(R.id.btn_dns, "nothing.test", "Analysis")
            val deadline = System.currentTimeMillis() + 10_000
            while (!screen().contains("No SPF record") && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
            assertTrue(screen().contains("The domain has no IPv4 address"))
            assertFalse(missing.contains("192.0.2.10"))

            // Parser rules: compressed answer names, and the TCP retry of a truncated answer
            val records = DnsQuery.query("big.test.", DnsQuery.TYPE_A)
            assertEquals(listOf("192.0.2.20", "192.0.2.21"), records.map { it.data })
            assertEquals("big.test", records[0].name)
        }
    }

    @Test
    fun whoisFollowsTheReferralAndShowsTheFields() {
        WhoisServer().use { whois ->
            start()
            val out = run(R.id.btn_whois, "example.test", "Raw answer")
            // The server logs each query. The two equal entries show that the lookup asked again
            // after the referral, both times at this server.
            assertEquals(listOf("example.test", "example.test"), whois.queries)
            assertTrue(out.contains("Loopback Registrar"))
            assertTrue(out.contains("2031-02-03"))
            assertTrue(out.contains("ns1.example.test"))
            assertTrue(out.contains("127.0.0.1"))
        }
    }

    @Test
    fun tracerouteToLoopbackEndsAtHopOne() {
        start()
        val out = run(R.id.btn_traceroute, "localhost", "Target reached")
        assertTrue(out.contains("Target reached"))
        // This exact sequence relies on screen() joining the summary's labels and values with
        // newlines in layout order.
        assertTrue(out.contains("Summary\nHops\n1\nTarget\n127.0.0.1"))
    }

    @Test
    fun pingOfLoopbackRepliesWithNoLoss() {
        start()
        // Waits for "The host", the start of the verdict line.
        val out = run(R.id.btn_ping, "127.0.0.1", "The host")
        assertTrue(out.contains("bytes from 127.0.0.1"))
        assertTrue(out.contains("0 %"))
        assertTrue(out.contains("The host answers quickly"))
    }

    @Test
    fun stopEndsAPingAtOnceWithoutAnError() {
        start()
        // Waits for the first reply, so ping is running when it is stopped.
        run(R.id.btn_ping, "127.0.0.1", "bytes from")
        // While a run is going, btn_run stops it.
        activity.findViewById<View>(R.id.btn_run).performClick()
        val deadline = System.currentTimeMillis() + 1_500
        // ping runs as a child process of the test JVM; within 1.5 s of stopping, none may be
        // left.
        while (ProcessHandle.current().children().count() > 0 && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        assertEquals(0, ProcessHandle.current().children().count())
        // About 1 s more of looper work lets any late output or error land before the final
        // checks.
        repeat(50) { idle(); Thread.sleep(20) }
        assertTrue(screen().trimEnd().endsWith("\n--- Cancelled ---"))
        assertFalse(screen().contains("Error"))
    }

    @Test
    fun portScanFindsTheOpenPortAndRefusesABadRange() {
        ServerSocket(0, 10, InetAddress.getByName("127.0.0.1")).use { open ->
            val closed = ServerSocket(0).let { s -> s.localPort.also { s.close() } }
            start()
            // The secondary input lists the two ports as "open,closed"; the scan ends with the
            // "ports closed" summary.
            val out = run(R.id.btn_portscan, "127.0.0.1", "ports closed", "${open.localPort},$closed")
            assertTrue(out.contains("Port ${open.localPort} open"))
            assertFalse(out.contains("Port $closed open"))
            assertTrue(out.contains("1 ports closed"))

            // A reversed range is refused with the format hint, and no results appear.
            activity.findViewById<EditText>(R.id.input_secondary).setText("200-100")
            activity.findViewById<View>(R.id.btn_run).performClick()
            val deadline = System.currentTimeMillis() + 5_000
            while (!screen().contains("Enter ports as") && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
            assertTrue(screen().contains("Enter ports as 1-1024, 80 or 22,80,443 (1 to 65535)"))
            assertFalse(screen().contains("Results"))
        }
    }

    @Test
    fun lanScanFindsLoopbackInItsSubnet() {
        // Loads the default Wi-Fi data before the activity starts; the LAN scan takes no input.
        WifiRadio.load(app)
        start()
        val out = run(R.id.btn_lanscan, null, " hosts")
        assertTrue(out.contains("127.0.0.0/24"))
        // A found host is listed as a bullet, two spaces and its address.
        assertTrue(out.lines().any { it.trim() == "●  127.0.0.1" })
    }

    @Test
    fun sslCheckReadsTheLocalCertificateAndCallsItUntrusted() {
        TlsServer().use { tls ->
            start()
            // This server's certificate is self-signed, so the check calls it untrusted.
            val out = run(R.id.btn_sslcheck, "127.0.0.1:${tls.port}", "days left")
            assertTrue(out.contains("The certificate is not trusted"))
            assertTrue(out.contains("CN=localhost,O=Stand-in"))
            assertTrue(out.contains("Self-signed"))
            // Either count passes, so rounding of a part day does not fail the test.
            assertTrue(Regex("(89|90) days left").containsMatchIn(out))
            assertTrue(out.contains("TLSv1."))
        }
        // A port that answers in plain HTTP is an error only
        ServerSocket(0, 10, InetAddress.getByName("127.0.0.1")).use { plain ->
            thread(isDaemon = true) {
                // Answers each connection with an HTTP 400 and closes it; once the socket is
                // closed accept throws, and runCatching ends the loop quietly.
                runCatching { while (true) plain.accept().use { it.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".toByteArray()) } }
            }
            // Card 0 reruns the SSL check still open from above.
            val out = run(0, "127.0.0.1:${plain.localPort}", "Error")
            assertTrue(out.contains("Error: "))
            assertFalse(out.contains("not trusted"))
        }
    }

    @Test
    fun sslCheckTrustsACaSignedCertificateOnlyAtItsName() {
        // Saved so the process-wide default can be restored in finally.
        val systemDefault = SSLContext.getDefault()
        TlsServer("localhost").use { tls ->
            // The CA as if installed on the device
            val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(KeyStore.getInstance("PKCS12").apply { load(null); setCertificateEntry("ca", tls.ca) }) }
            // The default context now trusts only the server's CA.
            SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) })
            try {
                start()
                assertTrue(run(R.id.btn_sslcheck, "localhost:${tls.port}", "days left").contains("The certificate is trusted"))
                // Same server and certificate, but reached by IP, a name the certificate does not
                // match, so it is untrusted.
                assertTrue(run(0, "127.0.0.1:${tls.port}", "days left").contains("The certificate is not trusted"))
            } finally {
                // Restores the default so later tests see the usual trust.
                SSLContext.setDefault(systemDefault)
            }
        }
    }

    @Test
    fun networkInfoShowsTheWifiAndDhcpValues() {
        WifiRadio.load(app)
        start()
        // It loads as it shows
        val out = run(R.id.btn_netinfo, null, "Interfaces", click = false)
        // The screen fills in without run being pressed; \s+ allows any spacing between a label
        // and its value.
        assertTrue(Regex("SSID\\s+HomeNet\n").containsMatchIn(out))
        assertTrue(Regex("Transport\\s+Wi-Fi\n").containsMatchIn(out))
        assertTrue(out.contains("00:1a:2b:3c:4d:01"))
        assertTrue(Regex("Gateway\\s+127\\.0\\.0\\.1").containsMatchIn(out))
        assertTrue(Regex("Netmask\\s+255\\.255\\.255\\.0").containsMatchIn(out))
    }
}
