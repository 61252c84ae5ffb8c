/*
 * Records a page hit by sending one HTTP GET that carries app, device, installer, screen and
 * location details as URL query parameters, and limits how many hits one instance sends. Each
 * count call first checks the local hit counter. It then reads the installer and screen size on
 * the caller's thread and launches a coroutine that builds the URL and performs the request. The
 * counter rises as soon as the request is launched, so the limits count attempts rather than
 * successful deliveries.
 */
package cz.drasavia.android

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

class CZWAuditCounter {
    private val scope = CoroutineScope(Dispatchers.Default)
    private var onlyOnce: Boolean
    /**
     * Zero, the default, or any negative value means no cap; a positive value stops sending once
     * that many hits have been launched.
     */
    private var maxHitCount: Int
    private var hitCount: Int

    constructor() {
        hitCount = 0
        maxHitCount = 0
        onlyOnce = false
    }

    constructor(onlyOnce: Boolean) {
        hitCount = 0
        maxHitCount = 0
        this.onlyOnce = onlyOnce
    }

    /**
     * Kotlin calls this overload for an Int argument and the Boolean one for true or false, so a
     * single instance can't set both a cap and the once-only flag.
     */
    constructor(maxHitCount: Int) {
        hitCount = 0
        onlyOnce = false
        this.maxHitCount = maxHitCount
    }

    fun count(context: Context, drasaviaId: Int, pageName: String, packageName: String, packageVersion: String,
              refActivity: String, appSignedHash: Int, locationLatitude: Double, locationLongitude: Double,
              extraParams: Map<String, String>? = null) {

        // With onlyOnce set, the first call sends, and every later call sees hitCount 1 and
        // returns.
        if (onlyOnce && hitCount > 0) {
            return
        }

        // Example: with maxHitCount 3, calls one to three send, and the fourth sees hitCount 3 >=
        // 3 and returns without sending.
        if (maxHitCount > 0 && hitCount >= maxHitCount) {
            return
        }

        var androidStore = "unknown"
        var screenResolution = "unknown"

        try {
            // A null installer or any exception leaves the value as unknown, and the hit is still
            // sent.
            androidStore = context.packageManager.getInstallerPackageName(packageName) ?: "unknown"
        } catch (e: Exception) {
        }

        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            val width = size.x
            val height = size.y
            // Produces a string such as 1080x2340; on failure it stays unknown.
            screenResolution = "${width}x${height}"
        } catch (e: Exception) {
        }

        scope.launch {
            try {
                val urlString = buildString {
                    // A system property can replace the base address, and the parameters begin
                    // with ?, so the base address must not carry a query of its own.
                    append(System.getProperty("wifianalyzer.audit.url", "https://h.drasavia.cz/a.php"))
                    append("?i=").append(drasaviaId)
                    append("&p=").append(URLEncoder.encode(packageName, "utf-8"))
                    append("&v=").append(URLEncoder.encode(packageVersion, "utf-8"))
                    append("&n=").append(URLEncoder.encode(pageName, "utf-8"))
                    append("&as=").append(URLEncoder.encode(androidStore, "utf-8"))
                    append("&dm=").append(URLEncoder.encode(Build.MANUFACTURER, "utf-8"))
                    append("&dd=").append(URLEncoder.encode(Build.MODEL, "utf-8"))
                    append("&dp=").append(URLEncoder.encode(Build.PRODUCT, "utf-8"))
                    append("&dv=").append(URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"))
                    append("&dl=").append(URLEncoder.encode(Locale.getDefault().language, "utf-8"))
                    append("&sr=").append(URLEncoder.encode(screenResolution, "utf-8"))
                    append("&ra=").append(URLEncoder.encode(refActivity, "utf-8"))
                    append("&ha=").append(URLEncoder.encode(appSignedHash.toString(), "utf-8"))
                    append("&ga=").append(URLEncoder.encode(locationLatitude.toString(), "utf-8"))
                    append("&gl=").append(URLEncoder.encode(locationLongitude.toString(), "utf-8"))

                    // Extra pairs follow the fixed ones, so a key that repeats a fixed name
                    // appears twice in the query.
                    extraParams?.forEach { key, value ->
                        append("&").append(URLEncoder.encode(key, "utf-8"))
                        append("=").append(URLEncoder.encode(value, "utf-8"))
                    }
                }

                val url = URL(urlString)
                val conn = url.openConnection() as HttpURLConnection
                conn.readTimeout = 10000
                conn.connectTimeout = 10000
                conn.requestMethod = "GET"
                // Opening the input stream sends the GET request. The response body is read and
                // thrown away; the connection is released also when an error status throws.
                try { conn.inputStream.use { it.readBytes() } } finally { conn.disconnect() }
            } catch (e: Exception) {
                // Silent failure
            }
        }
        // This runs right after the launch and before the request finishes, so failed or still
        // pending requests also use up the limit.
        hitCount++
    }
}
