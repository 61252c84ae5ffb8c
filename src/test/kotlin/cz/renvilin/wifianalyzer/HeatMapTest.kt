/*
 * Robolectric tests drive the heat map screens end to end on a fresh database: creating a project,
 * surveying it with long presses, triangulating, rotating, exporting, deleting and changing
 * settings. Each test builds a HeatMapActivity in start, moves between screens through its
 * NavController, and reads results back from the repository, the database's DAO and files under
 * filesDir. WifiRadio is fed pipe-separated scan records before each press, so every stored
 * point's quality equals the level put into its record. Work runs off the test thread, so helpers
 * poll with waitFor and then assert.
 */
package cz.renvilin.wifianalyzer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.heatmap.classes.AppDatabase
import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository
import cz.renvilin.wifianalyzer.heatmap.triangulation.DelaunayTriangulator
import cz.renvilin.wifianalyzer.heatmap.triangulation.NotEnoughPointsException
import cz.renvilin.wifianalyzer.heatmap.triangulation.Vector2D
import cz.renvilin.wifianalyzer.heatmap.view.RunHandView
import cz.renvilin.wifianalyzer.stubs.WifiRadio
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HeatMapTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: HeatMapActivity
    /**
     * Read through the getter on each use, because start replaces activity before every test and
     * its repository with it.
     */
    private val repo get() = activity.repository
    /**
     * Looked up on each access, because the navigation host fragment belongs to the current
     * activity instance.
     */
    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The %d field is the only one that changes; scan fills it with the level for this network.
     */
    private val net1 = "Alpha|aa:00:00:00:00:01|[WPA2-PSK-CCMP][ESS]|2412|0|0|0|%d|"
    private val net2 = "Beta|aa:00:00:00:00:02|[WPA2-PSK-CCMP][ESS]|5180|0|0|0|%d|"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls condition, idling the main looper and sleeping 10 ms between tries, until it holds or
     * max ms of wall time pass. On timeout it returns silently, so the assertion that follows
     * reports the failure.
     */
    private fun waitFor(max: Long = 5_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + max
        while (!condition() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
    }

    @Before
    fun start() {
        // Each test has its own files folder: forget the database and file roots of the one before.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Granted before the activity is built, so the activity starts with the location
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity = Robolectric.buildActivity(HeatMapActivity::class.java).setup().get()
        idle()
    }

    @After
    fun stop() {
        // Closes this test's database; start clears the singleton, so the next test opens its own.
        activity.db.close()
    }

    /**
     * levels[0] becomes Alpha's level and levels[1] Beta's; passing fewer than two levels throws
     * an index error.
     */
    private fun scan(vararg levels: Int) {
        WifiRadio.load(app, listOf(net1.format(levels[0]), net2.format(levels[1])))
    }

    /**
     * A blank white plan; tests check its width and height after storing, rotating and exporting.
     */
    private fun floorPlan(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

    /** A project with the two networks and a 400 x 300 floor plan, open on the survey screen. */
    private fun survey(): Long {
        val id = runBlocking {
            val id = repo.createSession("Office", false)
            repo.saveFloorPlan(app, id, floorPlan(400, 300))
            repo.addWifiChannel(id, "aa:00:00:00:00:01", "Alpha")
            repo.addWifiChannel(id, "aa:00:00:00:00:02", "Beta")
            // The first channel returned becomes the active one, which the survey draws and the
            // exports name.
            repo.setActiveWifiChannel(id, repo.getWifiChannels(id).first().id)
            id
        }
        // The survey screen takes the session through the sessionId argument.
        nav.navigate(R.id.surveyFragment, android.os.Bundle().apply { putLong("sessionId", id) })
        // The title text shows the session has loaded before the caller starts pressing.
        waitFor { activity.findViewById<TextView>(R.id.textTitle)?.text == "Office" }
        return id
    }

    private fun heatmap() = activity.findViewById<RunHandView>(R.id.heatmapView)

    private fun longPress(x: Float, y: Float, id: Long) {
        // The count before the press lets the wait below tell when this press's point has been
        // stored.
        val before = runBlocking { repo.getPointCount(id) }
        val down = SystemClock.uptimeMillis()
        heatmap().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holds the finger down for 450 ms of looper time without sending ACTION_UP, so the press
        // lasts long enough to count as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450))
        // The point must be stored and the scanning overlay hidden before the finger lifts;
        // otherwise the next press or assertion could race the save.
        waitFor { runBlocking { repo.getPointCount(id) } > before && activity.findViewById<View>(R.id.scanningOverlay).visibility == View.GONE }
        // ACTION_UP reuses the same down time, so the view sees it as the end of the same gesture.
        heatmap().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * channel is an index into the list from getWifiChannels, not a channel id; 0 is Alpha and 1
     * is Beta, as set up by survey.
     */
    private fun points(channel: Int, id: Long) = runBlocking {
        repo.getWifiChannels(id)[channel].let { activity.db.appDao().getPointsForChannel(it.id) }
    }

    @Test
    fun drawerOpensTheHeatMapOnItsProjectList() {
        // The drawer lives in MainActivity; only the intent it starts is checked, not a new
        // activity.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_wifi_heatmap, 0)
        assertEquals(HeatMapActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // These checks read the activity built in start. It opens on the project list, which is
        // empty on a fresh database.
        assertEquals(R.id.projectsFragment, nav.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state).visibility)
    }

    @Test
    fun newProjectWithNamePickedImageAndTwoNetworksIsStoredAndListed() {
        scan(-50, -60)
        activity.findViewById<View>(R.id.fab_add_project).performClick()
        idle()
        activity.findViewById<EditText>(R.id.editName).setText("Home")
        // The gallery answers with an image from the content resolver
        val image = Uri.parse("content://media/external/images/1")
        val bytes = ByteArrayOutputStream().also { floorPlan(640, 480).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStream(image, ByteArrayInputStream(bytes))
        activity.findViewById<View>(R.id.btnPickImage).performClick()
        // The pick request is read back from the shadow so its own intent can be answered with
        // RESULT_OK.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))
        idle()
        activity.findViewById<View>(R.id.btnNextToStep2).performClick()
        // Two rows appear, one for each network in the scan loaded above.
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerWifiSelection).adapter!!.itemCount == 2 }
        activity.findViewById<View>(R.id.btnSelectAll).performClick()
        activity.findViewById<View>(R.id.btnStartProject).performClick()
        waitFor { nav.currentDestination?.id == R.id.surveyFragment }
        assertEquals(R.id.surveyFragment, nav.currentDestination?.id)

        val session = runBlocking { repo.getSessions() }.single()
        assertEquals("Home", session.title)
        val channels = runBlocking { repo.getWifiChannels(session.id) }
        // Sorted by MAC, so the check does not depend on the order in which the channels are
        // stored.
        assertEquals(listOf("aa:00:00:00:00:01" to "Alpha", "aa:00:00:00:00:02" to "Beta"), channels.map { it.mac to it.ssid }.sortedBy { it.first })
        // The stored plan keeps the picked image's 640 px width.
        assertEquals(640, repo.loadFloorPlan(app, session.id)!!.width)
        // The survey's scan callback survives the setup screen's teardown: a long press stores its point
        waitFor { activity.findViewById<TextView>(R.id.textTitle)?.text == "Home" }
        longPress(100f, 100f, session.id)
        // One press stores one point on each of the two chosen networks.
        assertEquals(listOf(1, 1), listOf(0, 1).map { points(it, session.id).size })

        nav.popBackStack(R.id.projectsFragment, false)
        // The list is reloaded after popping back, so this waits until the adapter shows the new
        // project.
        waitFor { activity.findViewById<RecyclerView>(R.id.project_recycler)?.adapter?.itemCount == 1 }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.project_recycler).adapter!!.itemCount)
    }

    @Test
    fun creatingWithNoNetworkChosenIsRefused() {
        scan(-50, -60)
        activity.findViewById<View>(R.id.fab_add_project).performClick()
        idle()
        activity.findViewById<View>(R.id.btnNextToStep2).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerWifiSelection).adapter!!.itemCount == 2 }
        // The button is disabled, yet performClick is still called below; the test expects the
        // status message and no stored session.
        assertFalse(activity.findViewById<View>(R.id.btnStartProject).isEnabled)
        activity.findViewById<View>(R.id.btnStartProject).performClick()
        idle()
        assertEquals("Please select at least one WiFi network", activity.findViewById<TextView>(R.id.textWifiStatus).text.toString())
        assertTrue(runBlocking { repo.getSessions() }.isEmpty())
    }

    @Test
    fun repositoryListsStartedOrFinishedSessionsAndDeletesWithPointsAndFiles() = runBlocking {
        val listed = repo.createSession("A", false)
        // A session inserted straight through the DAO, with only a title, must not appear in
        // getSessions, while the one from createSession(…, false) does.
        val hidden = activity.db.appDao().insertSession(cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity(title = "draft"))
        assertEquals(listOf(listed), repo.getSessions().map { it.id })
        assertFalse(hidden in repo.getSessions().map { it.id })

        repo.saveFloorPlan(app, listed, floorPlan(10, 10))
        repo.saveThumbnail(app, listed, floorPlan(10, 10))
        val channel = repo.addWifiChannel(listed, "aa:00:00:00:00:01", "Alpha")
        repo.addMeasurementPoint(listed, channel, 1f, 2f, -50)
        // Deleting must cascade: the session, its channel's points, and the bg and thumb PNG files
        // named by session id are all gone afterwards.
        repo.deleteSession(listed, app)
        assertTrue(repo.getSessions().isEmpty())
        assertTrue(activity.db.appDao().getPointsForChannel(channel).isEmpty())
        assertFalse(File(app.filesDir, "bg/bg-$listed.png").exists())
        assertFalse(File(app.filesDir, "thumb/th-$listed.png").exists())
    }

    @Test
    fun longPressesStorePointsPerNetworkAndTheHeatMapNeedsThree() {
        val id = survey()
        scan(-50, -70)
        longPress(100f, 100f, id)
        scan(-60, -80)
        longPress(200f, 100f, id)
        // Each network keeps its own level per press, in press order: Alpha gets -50 then -60, and
        // Beta gets -70 then -80.
        assertEquals(listOf(-50, -60), points(0, id).map { it.quality })
        assertEquals(listOf(-70, -80), points(1, id).map { it.quality })
        assertEquals(listOf(100f to 100f, 200f to 100f), points(1, id).map { it.posX to it.posY })
        waitFor { heatmap().pointValue.size == 2 }
        // Two points are too few for a triangle, so nothing is triangulated yet.
        assertTrue(heatmap().delaunayTriangulator.triangles.isEmpty())

        scan(-55, -75)
        longPress(150f, 200f, id)
        waitFor { heatmap().pointValue.size == 3 }
        // Three points, at (100,100), (200,100) and (150,200), form exactly one triangle.
        assertEquals(1, heatmap().delaunayTriangulator.triangles.size)
        assertEquals("3 points", activity.findViewById<TextView>(R.id.textPointCount).text.toString())

        // Undo takes the last point off every network
        activity.findViewById<View>(R.id.btnUndo).performClick()
        waitFor { heatmap().pointValue.size == 2 }
        // Undo removes the third point from both networks, leaving two each.
        assertEquals(2, points(0, id).size)
        assertEquals(2, points(1, id).size)
    }

    @Test
    fun rotatingTurnsThePlanAndItsPointsClockwise() {
        val id = survey()
        scan(-50, -70)
        longPress(100f, 50f, id)
        activity.findViewById<View>(R.id.btnRotate).performClick()
        // Waits for both the hidden overlay and the stored plan's new width, since the rotation is
        // saved in the background.
        waitFor { activity.findViewById<View>(R.id.scanningOverlay).visibility == View.GONE && repo.loadFloorPlan(app, id)!!.width == 300 }
        // The 400 x 300 plan becomes 300 wide. The point (100,50) maps to (300 - 50, 100) =
        // (250,100) on both networks.
        assertEquals(300, repo.loadFloorPlan(app, id)!!.width)
        // Clockwise on the turned 300 x 400 plan: x' = 300 - y, y' = x
        assertEquals(listOf(250f to 100f), points(0, id).map { it.posX to it.posY })
        assertEquals(listOf(250f to 100f), points(1, id).map { it.posX to it.posY })
    }

    @Test
    fun pointsListDeletesAPointAndTheSelectorSwitchesTheDrawnNetwork() {
        val id = survey()
        scan(-50, -70)
        longPress(100f, 100f, id)
        scan(-60, -80)
        longPress(200f, 100f, id)

        activity.findViewById<View>(R.id.wifiSelector).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        waitFor { heatmap().pointValue.map { it.quality } == listOf(-70, -80) }
        assertEquals(listOf(-70, -80), heatmap().pointValue.map { it.quality })
        assertEquals("Beta", activity.findViewById<TextView>(R.id.textWifiSelected).text.toString())
        // The choice is also saved as the session's activeWc, which is compared with Beta's
        // channel id.
        waitFor { runBlocking { repo.getSession(id) }!!.activeWc.toLong() == runBlocking { repo.getWifiChannels(id) }[1].id }

        activity.findViewById<View>(R.id.btnPointsList).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler)?.adapter != null }
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recycler)
        // The bottom sheet's list has not been laid out under Robolectric; measuring and laying it
        // out creates the view holder for row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 800, 800)
        // Row 0 is the first point, at x = 100. Deleting it after confirmation removes it from
        // both networks, leaving x = 200 on each.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDeletePoint).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { points(1, id).size == 1 }
        assertEquals(listOf(200f), points(1, id).map { it.posX })
        assertEquals(listOf(200f), points(0, id).map { it.posX })
    }

    @Test
    fun triangulationOfASquareGivesTwoTrianglesWithEmptyCircumcircles() {
        val square = mutableListOf(Vector2D(0.0, 0.0), Vector2D(10.0, 0.0), Vector2D(10.0, 10.0), Vector2D(0.0, 10.0), Vector2D(3.0, 4.0))
        // The four corners alone split into two triangles.
        val two = DelaunayTriangulator(square.subList(0, 4))
        two.triangulate()
        assertEquals(2, two.triangles.size)
        val five = DelaunayTriangulator(square)
        five.triangulate()
        // Adding the inner point (3,4) joins it to each of the four sides, giving four triangles.
        assertEquals(4, five.triangles.size)
        for (t in five.triangles) {
            // No other point lies inside the circle through a triangle's corners
            val ax = t.a.x; val ay = t.a.y; val bx = t.b.x; val by = t.b.y; val cx = t.c.x; val cy = t.c.y
            // Circumcircle centre (ux, uy) from the standard formula. d is twice the signed area
            // term and is zero only for collinear corners.
            val d = 2 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by))
            val ux = ((ax * ax + ay * ay) * (by - cy) + (bx * bx + by * by) * (cy - ay) + (cx * cx + cy * cy) * (ay - by)) / d
            val uy = ((ax * ax + ay * ay) * (cx - bx) + (bx * bx + by * by) * (ax - cx) + (cx * cx + cy * cy) * (bx - ax)) / d
            val r2 = (ax - ux) * (ax - ux) + (ay - uy) * (ay - uy)
            // The triangle's own corners lie on the circle, at distance r2, so 1e-9 of slack keeps
            // rounding from failing them.
            for (p in square) assertTrue((p.x - ux) * (p.x - ux) + (p.y - uy) * (p.y - uy) >= r2 - 1e-9)
        }
        // Two points cannot form a triangle; triangulate must throw NotEnoughPointsException.
        val error = runCatching { DelaunayTriangulator(square.subList(0, 2)).triangulate() }.exceptionOrNull()
        assertTrue(error is NotEnoughPointsException)
    }

    /**
     * Opens the project detail screen and waits until its point count text is filled in.
     */
    private fun detail(id: Long) {
        nav.navigate(R.id.titleFragment, android.os.Bundle().apply { putLong("sessionId", id) })
        waitFor { activity.findViewById<TextView>(R.id.textPoints)?.text?.isNotEmpty() == true }
    }

    @Test
    fun exportsWriteTheHeatMapPngAndTheCsvOfItsPoints() {
        val id = survey()
        for ((x, y) in listOf(100f to 100f, 200f to 100f)) { scan(-50, -70); longPress(x, y, id) }
        // Only Beta's record is loaded, so Alpha has no reading at the third press.
        WifiRadio.load(app, listOf(net2.format(-70))) // Alpha not heard at the third point
        longPress(150f, 200f, id)
        // The survey paints it worst
        waitFor { heatmap().pointValue.size == 3 }
        // The point where Alpha was not heard gives 0.
        assertEquals(listOf(83, 0), listOf(heatmap().getValueAtPoint(100, 100), heatmap().getValueAtPoint(150, 200)))
        detail(id)
        assertEquals("3 points", activity.findViewById<TextView>(R.id.textPoints).text.toString())
        assertEquals("2 networks", activity.findViewById<TextView>(R.id.textWifiCount).text.toString())
        // Each preview card shows the whole 400 px plan in its width
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val preview = activity.findViewById<RunHandView>(R.id.heatmapPreview)
        // scale is private, so it is read by reflection. The preview's width divided by the plan's
        // 400 px means the whole plan width fits the card.
        assertEquals(preview.width / 400f, RunHandView::class.java.getDeclaredField("scale").apply { isAccessible = true }.get(preview))

        activity.findViewById<View>(R.id.btnExportPng).performClick()
        val png = File(app.filesDir, "tables/heatmap-aa-00-00-00-00-01-Alpha.png")
        // The longer wait covers rendering and writing the PNG. The file name uses the active
        // network's MAC with hyphens for colons, followed by its SSID.
        waitFor(10_000) { png.exists() && shadowOf(activity).peekNextStartedActivity() != null }
        // In a PNG the IHDR width and height are big-endian 4-byte integers starting at byte 16.
        // ByteBuffer reads big-endian by default, so the two int reads give width, then height.
        val header = java.nio.ByteBuffer.wrap(png.readBytes(), 16, 8)
        assertEquals(400, header.int)
        assertEquals(300, header.int)
        val map = BitmapFactory.decodeFile(png.path)
        // Near the unheard point the map is red, the worst signal
        map.getPixel(155, 180).let { assertTrue(Color.red(it) > Color.green(it)) }
        // The value beside a point (its black outline, left of and above it) is about as tall as text
        val outline = (50..96).filter { y -> (40..96).any { x -> Color.red(map.getPixel(x, y)) < 60 } }
        assertTrue(outline.last() - outline.first() >= 8)
        // The share opens through a chooser, which is consumed here so the CSV export's intent is
        // the next one.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        activity.findViewById<View>(R.id.btnExportCsv).performClick()
        val csv = File(app.filesDir, "tables/export-wifilist-aa-00-00-00-00-01-Alpha.csv")
        waitFor { csv.exists() && shadowOf(activity).peekNextStartedActivity() != null }
        // Semicolon-separated quality;x;y rows for Alpha in press order. The unheard third point
        // is written with quality 0.
        assertEquals(listOf("quality;x;y", "-50;100.0;100.0", "-50;200.0;100.0", "0;150.0;200.0"), csv.readLines())
        // The floor plan goes out with the CSV
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(2, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.size)
    }

    @Test
    fun detailDeletesTheProjectAndMarksItCompleted() {
        val id = survey()
        scan(-50, -70); longPress(100f, 100f, id)
        // Finishing the survey leads to the detail screen and writes the thumbnail named by
        // session id.
        activity.findViewById<View>(R.id.btnFinish).performClick()
        waitFor { activity.findViewById<TextView>(R.id.textStatus)?.text?.isNotEmpty() == true }
        assertEquals(R.id.titleFragment, nav.currentDestination?.id)
        val thumbnail = File(app.filesDir, "thumb/th-$id.png")
        waitFor { thumbnail.exists() }
        assertTrue(thumbnail.exists())
        assertEquals("In progress", activity.findViewById<TextView>(R.id.textStatus).text.toString())
        activity.findViewById<View>(R.id.switchCompleted).performClick()
        // The switch saves the finished flag in the background, so this polls the stored session.
        waitFor { runBlocking { repo.getSession(id) }!!.finished }
        assertEquals("Completed", activity.findViewById<TextView>(R.id.textStatus).text.toString())

        activity.findViewById<View>(R.id.btnDelete).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { nav.currentDestination?.id == R.id.projectsFragment }
        // getSession returns null once the session is deleted, and the plan and thumbnail files go
        // with it.
        assertEquals(null, runBlocking { repo.getSession(id) })
        assertFalse(File(app.filesDir, "bg/bg-$id.png").exists())
        assertFalse(thumbnail.exists())
    }

    @Test
    fun settingsPersistAndTheHeatMapReadsTheGlowSettingHelpAndFeedbackOpen() {
        activity.findViewById<View>(R.id.tabSettings).performClick()
        idle()
        assertEquals(R.id.hmSettingsFragment, nav.currentDestination?.id)
        activity.findViewById<View>(R.id.settingsOverflowSwitch).performClick()
        // Setting the slider value should persist as crosshair_size with no further action.
        activity.findViewById<com.google.android.material.slider.Slider>(R.id.crosshairSizeSlider).value = 8f
        val prefs = app.getSharedPreferences("heatmap_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("overflow_glow", false))
        assertEquals(8, prefs.getInt("crosshair_size", 0))

        activity.findViewById<View>(R.id.btnHelpAbout).performClick()
        idle()
        assertEquals(R.id.helpFragment, nav.currentDestination?.id)
        activity.findViewById<View>(R.id.btnFeedback).performClick()
        idle()
        assertEquals(R.id.hmFeedbackFragment, nav.currentDestination?.id)
        activity.findViewById<EditText>(R.id.etFeedbackMessage).setText("Heat map works well")
        activity.findViewById<View>(R.id.btnSendFeedback).performClick()
        // The success text is set only after sending completes, so this polls for it.
        waitFor { activity.findViewById<TextView>(R.id.txtFeedbackSuccess).text.toString() == "Thank you for your feedback!" }

        activity.findViewById<View>(R.id.tabProjects).performClick()
        idle()
        val id = survey()
        for ((x, y) in listOf(100f to 100f, 200f to 100f, 150f to 200f)) { scan(-50, -70); longPress(x, y, id) }
        // With overflow_glow switched on above, three points give a non-empty skirtTriangles.
        assertTrue(heatmap().skirtTriangles.isNotEmpty())
        // Draws onto an offscreen 400 x 300 bitmap, so a failure anywhere in the drawing path
        // throws here.
        heatmap().draw(Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
    }
}
