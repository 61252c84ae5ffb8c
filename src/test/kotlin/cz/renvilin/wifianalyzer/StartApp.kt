package cz.renvilin.wifianalyzer

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import cz.renvilin.wifianalyzer.stubs.WifiRadio
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts MainActivity with location granted and the Wi-Fi radio stand-in fed from its
 * scan file, saves a PNG of the screen to target/start/ and prints the screen's texts; then opens each drawer item
 * named in -Dstart.items in turn, a PNG each. Kept out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        WifiRadio.load(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        WifiRadio.announce(app)
        show(activity, "main")
        val navView = activity.findViewById<NavigationView>(R.id.nav_view)
        for (name in System.getProperty("start.items", "").split(' ', ',').filter { it.isNotBlank() }) {
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            navView.menu.performIdentifierAction(id, 0)
            shadowOf(Looper.getMainLooper()).idle()
            show(activity, name)
        }
    }

    private fun show(activity: MainActivity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name: ${file.path}")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
