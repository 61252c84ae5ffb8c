/*
 * Runs the measuring screen for one saved session. It shows a floor plan with a heat map that the
 * user can pan and pinch-zoom, and a long press places a measurement point there. Placing a point
 * locks the UI and starts a Wi-Fi scan through the activity's scan manager. The scan result comes
 * back through a callback registered in onCreateView. A scan that succeeds stores the points and
 * pushes an undo entry; a scan that fails is retried every few seconds. The flags uiLocked and
 * isScanningPoint gate every action, and all database work runs on Dispatchers.IO inside
 * lifecycleScope.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelEntity
import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelItemEntity
import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity
import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository
import cz.renvilin.wifianalyzer.heatmap.view.RunHandView
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasureFragment : Fragment() {

    companion object {
        private const val TAG = "whmp"

        /**
         * Static entry points that route view events to the fragment; every action except the
         * Wi-Fi selector is ignored while uiLocked is set.
         */
        @JvmStatic fun onWifiSelectorClicked(fragment: MeasureFragment, view: View) = fragment.showWifiSelector()
        @JvmStatic fun onBackClicked(fragment: MeasureFragment, view: View) {
            if (fragment.uiLocked) return
            // The thumbnail is captured before popping, while the heat map view is still laid out;
            // the pop keeps projectsFragment on the stack.
            fragment.saveThumbnail()
            fragment.findNavController().popBackStack(R.id.projectsFragment, false)
        }
        @JvmStatic fun onUndoClicked(fragment: MeasureFragment, view: View) { if (!fragment.uiLocked) fragment.undoLastPoint() }
        @JvmStatic fun onRotateClicked(fragment: MeasureFragment, view: View) { if (!fragment.uiLocked) fragment.doRotate(true) }
        @JvmStatic fun onPointsListClicked(fragment: MeasureFragment, view: View) { if (!fragment.uiLocked) fragment.showPointsList() }
        @JvmStatic fun onFinishClicked(fragment: MeasureFragment, view: View) { if (!fragment.uiLocked) fragment.finishMeasuring() }
        /**
         * The scale detector sees the event first, and fingerCount is set before handleTouch
         * because the long-press checks read it; returning true keeps the rest of the gesture
         * coming to this listener.
         */
        @JvmStatic fun onHeatMapTouch(fragment: MeasureFragment, view: View, ev: MotionEvent): Boolean {
            fragment.scaleDetector.onTouchEvent(ev)
            fragment.fingerCount = ev.pointerCount
            fragment.handleTouch(ev)
            return true
        }
    }

    private lateinit var heatmapView: RunHandView
    private lateinit var scaleDetector: ScaleGestureDetector
    /**
     * Screen position equals canvas position times scaleFactor plus posX/posY; the long-press code
     * inverts this, so with posX 100 and scaleFactor 2 a touch at x 300 maps to canvas x 100.
     */
    private var scaleFactor = 1f
    private var posX = 0f
    private var posY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var isDragging = false
    private var downX = 0f
    private var downY = 0f
    /**
     * In raw touch pixels, movement up to this distance on both axes still counts as a press
     * rather than a pan.
     */
    private val DRAG_THRESHOLD = 15f
    /**
     * Read from the arguments with a default of true; when false, a long press never places a
     * point.
     */
    private var measureMode = true

    private lateinit var topBar: LinearLayout
    private lateinit var bottomBar: LinearLayout
    private lateinit var textTitle: TextView
    private lateinit var wifiSelector: View
    private lateinit var textWifiSelected: TextView
    private lateinit var textHint: TextView
    private lateinit var textPointCount: TextView
    private lateinit var scanningOverlay: View
    private lateinit var scanningStatus: TextView
    private lateinit var scanningTimer: TextView
    private lateinit var btnUndo: ImageButton
    private lateinit var btnRotate: ImageButton
    private lateinit var btnPointsList: ImageButton
    private lateinit var btnFinish: MaterialButton

    var sessionId = 0L
    private var session: WifiSessionEntity? = null
    var wifiChannels = listOf<WifiChannelEntity>()
    var activeWifiChannel = 0L
    private var pointCount = 0

    /**
     * Set by lockUI and cleared by unlockUI; it blocks the button handlers, rotation and new
     * points while a scan or rotation runs.
     */
    private var uiLocked = false

    /**
     * Canvas coordinates of the point being scanned, kept until the scan completes so the undo
     * entry records the same spot.
     */
    var pendingMeasureX = 0f
    var pendingMeasureY = 0f
    private var isScanningPoint = false
    private var scanRetryJob: Job? = null
    private var scanTimerJob: Job? = null
    private var scanStartTime = 0L
    private var isThrottled = false
    private var longPressJob: Job? = null
    private val LONG_PRESS_MS = 400L
    private var fingerCount = 0

    val heatMapActivity: HeatMapActivity
        get() = requireActivity() as HeatMapActivity

    /**
     * One entry per point saved by this fragment instance; the stack lives only in memory, so
     * points from earlier visits cannot be undone here.
     */
    data class UndoEntry(val posX: Float, val posY: Float, val sessionId: Long)

    private val undoStack = mutableListOf<UndoEntry>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_measure, container, false)

        /**
         * A missing argument gives session 0, which loadSessionData treats like any other id and
         * pops back if the lookup returns null.
         */
        sessionId = arguments?.getLong("sessionId") ?: 0L
        measureMode = arguments?.getBoolean("measureMode", true) ?: true

        heatmapView = view.findViewById(R.id.heatmapView)
        topBar = view.findViewById(R.id.topBar)
        bottomBar = view.findViewById(R.id.bottomBar)
        textTitle = view.findViewById(R.id.textTitle)
        wifiSelector = view.findViewById(R.id.wifiSelector)
        textWifiSelected = view.findViewById(R.id.textWifiSelected)
        textHint = view.findViewById(R.id.textHint)
        textPointCount = view.findViewById(R.id.textPointCount)
        scanningOverlay = view.findViewById(R.id.scanningOverlay)
        scanningStatus = view.findViewById(R.id.scanningStatus)
        scanningTimer = view.findViewById(R.id.scanningTimer)
        wifiSelector.setOnClickListener(MeasureClickListener(this, 0))

        heatmapView.markReady()

        scaleDetector = ScaleGestureDetector(requireContext(), ScaleListener())

        view.findViewById<ImageButton>(R.id.btnBack).setOnClickListener(MeasureClickListener(this, 1))

        btnUndo = view.findViewById(R.id.btnUndo)
        btnRotate = view.findViewById(R.id.btnRotate)
        btnPointsList = view.findViewById(R.id.btnPointsList)
        btnFinish = view.findViewById(R.id.btnFinish)

        btnUndo.setOnClickListener(MeasureClickListener(this, 2))
        btnRotate.setOnClickListener(MeasureClickListener(this, 3))
        btnPointsList.setOnClickListener(MeasureClickListener(this, 4))
        btnFinish.setOnClickListener(MeasureClickListener(this, 5))

        // Touch handling
        heatmapView.setOnTouchListener(MeasureTouchListener(0, this))

        /**
         * Scan results from the activity arrive here; onDestroyView clears the callback so no
         * result reaches a fragment whose views are gone.
         */
        heatMapActivity.getWifiScanManager().setOnResult { success ->
            if (success) onWifiScanCompleted() else onWifiScanFailed()
        }

        loadSessionData()
        return view
    }

    private fun loadSessionData() {
        // Returns silently when the host is not a HeatMapActivity or it has no repository, leaving
        // the screen empty.
        val repo = heatMapActivityOrNull?.getRepository() ?: return
        lifecycleScope.launch {
            session = withContext(Dispatchers.IO) {
                repo.getSession(sessionId)
            }
            wifiChannels = withContext(Dispatchers.IO) {
                fetchWifiChannels(repo)
            }
            // The IO calls may finish after the fragment is detached, so no view is touched unless
            // it is still added.
            if (!isAdded) return@launch

            val sess = session
            if (sess == null) {
                findNavController().popBackStack()
                return@launch
            }

            // A stored channel of 0 falls back to the first known channel, so a new session still
            // shows a network.
            activeWifiChannel = sess.activeWc.toLong()
            if (activeWifiChannel == 0L && wifiChannels.isNotEmpty()) {
                activeWifiChannel = wifiChannels.first().id
            }

            textTitle.text = if (sess.title.isNullOrEmpty()) "Project #$sessionId" else sess.title
            updateWifiLabel()

            val bmp = withContext(Dispatchers.IO) {
                loadFloorPlan(repo)
            }
            if (bmp != null) {
                heatmapView.setImage(bmp)
            }

            // Runs last so the heat map is filtered by the activeWifiChannel chosen above.
            reloadHeatMap()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        heatMapActivityOrNull?.getWifiScanManager()?.setOnResult(null)
    }

    /**
     * The buttons are only dimmed to 0.3 alpha, not disabled; the companion handlers check
     * uiLocked to ignore taps.
     */
    private fun lockUI(statusText: String) {
        uiLocked = true
        btnUndo.alpha = 0.3f
        btnRotate.alpha = 0.3f
        btnPointsList.alpha = 0.3f
        btnFinish.alpha = 0.3f
        scanningStatus.text = statusText
        scanningTimer.text = ""
        scanningOverlay.visibility = View.VISIBLE
    }

    private fun unlockUI() {
        uiLocked = false
        btnUndo.alpha = 1f
        btnRotate.alpha = 1f
        btnPointsList.alpha = 1f
        btnFinish.alpha = 1f
        scanningOverlay.visibility = View.GONE
    }

    private fun finishMeasuring() {
        saveThumbnail()
        val bundle = Bundle().apply { putLong("sessionId", sessionId) }
        // Opens titleFragment for this session and pops back to projectsFragment, keeping it, so
        // Back from there returns to the project list.
        findNavController().navigate(
            R.id.titleFragment,
            bundle,
            NavOptions.Builder()
                .setPopUpTo(R.id.projectsFragment, false)
                .build()
        )
    }

    private fun doRotate(clockwise: Boolean) {
        if (uiLocked) return
        val ctx = context ?: return
        val repo = heatMapActivityOrNull?.getRepository() ?: return
        lockUI(getString(R.string.rotating))
        // The image is rotated and saved first, then reloaded, with an isAdded check after each IO
        // step; unlockUI runs only when both steps finish with the fragment still attached.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                rotateFloorPlan(repo, ctx, clockwise)
            }
            if (!isAdded) return@launch
            val bmp = withContext(Dispatchers.IO) {
                loadFloorPlanForRotation(repo, ctx)
            }
            if (!isAdded) return@launch
            if (bmp != null) heatmapView.setImage(bmp)
            unlockUI()
            reloadHeatMap()
        }
    }

    private fun handleTouch(ev: MotionEvent) {
        when (ev.actionMasked) {
            // A long press is timed with a coroutine; it is started only for a single finger when
            // measuring is allowed and no scan is running.
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x; lastTouchY = ev.y
                downX = ev.x; downY = ev.y
                activePointerId = ev.getPointerId(0)
                isDragging = false
                if (measureMode && !uiLocked && !isScanningPoint && fingerCount <= 1) {
                    longPressJob?.cancel()
                    longPressJob = lifecycleScope.launch {
                        delay(LONG_PRESS_MS)
                        // Rechecked after the 400 ms delay, because a drag, a second finger or a
                        // scan may have begun during it.
                        if (!isDragging && fingerCount <= 1 && !isScanningPoint && isAdded) {
                            val cx = (downX - posX) / scaleFactor
                            val cy = (downY - posY) / scaleFactor
                            heatMapActivity.doVibrate()
                            placeMeasurementPoint(cx, cy)
                        }
                    }
                }
            }
            // A second finger means a pinch, so it counts as dragging and the pending long press
            // is cancelled.
            MotionEvent.ACTION_POINTER_DOWN -> { isDragging = true; longPressJob?.cancel() }
            MotionEvent.ACTION_POINTER_UP -> {
                val pi = ev.actionIndex; val pid = ev.getPointerId(pi)
                // When the tracked finger lifts, tracking moves to the other of the two pointers
                // and lastTouch is reset to it, so the pan does not jump.
                if (pid == activePointerId) { val ni = if (pi == 0) 1 else 0; lastTouchX = ev.getX(ni); lastTouchY = ev.getY(ni); activePointerId = ev.getPointerId(ni) }
            }
            MotionEvent.ACTION_MOVE -> {
                val pi = ev.findPointerIndex(activePointerId); if (pi < 0) return
                val x = ev.getX(pi); val y = ev.getY(pi)
                // For example, a 10 px move keeps the press alive, while a 20 px move starts a
                // drag; the first pan step then shifts the view by the full 20 px from the down
                // point.
                if (!isDragging && (abs(x - downX) > DRAG_THRESHOLD || abs(y - downY) > DRAG_THRESHOLD)) { isDragging = true; longPressJob?.cancel() }
                if (isDragging) {
                    posX += x - lastTouchX; posY += y - lastTouchY
                    updateViewTransform()
                }
                lastTouchX = x; lastTouchY = y
            }
            MotionEvent.ACTION_UP -> { longPressJob?.cancel(); activePointerId = MotionEvent.INVALID_POINTER_ID; isDragging = false }
            MotionEvent.ACTION_CANCEL -> { longPressJob?.cancel(); activePointerId = MotionEvent.INVALID_POINTER_ID; isDragging = false }
        }
    }

    /**
     * Returns with no feedback when permissions are missing.
     */
    private fun placeMeasurementPoint(canvasX: Float, canvasY: Float) {
        if (uiLocked || isScanningPoint) return
        val act = heatMapActivity
        if (!act.hasPermissions()) return

        // isScanningPoint must be set before the timer and scan start, since both stop as soon as
        // it is false.
        isScanningPoint = true
        isThrottled = false
        pendingMeasureX = canvasX
        pendingMeasureY = canvasY
        scanStartTime = System.currentTimeMillis()
        lockUI(getString(R.string.scanning_wifi))
        textHint.visibility = View.GONE
        heatmapView.setTouchPos(true, canvasX, canvasY)
        heatmapView.invalidate()
        startScanTimer()
        attemptScan()
    }

    private fun startScanTimer() {
        scanTimerJob?.cancel()
        scanTimerJob = lifecycleScope.launch {
            while (isScanningPoint && isAdded) {
                // Whole seconds since the tap; for example, 2500 ms shows 2.
                val elapsed = (System.currentTimeMillis() - scanStartTime) / 1000
                scanningTimer.text = getString(R.string.scanning_timer, elapsed.toInt())
                delay(1000)
            }
        }
    }

    /**
     * Ends a scan without saving anything and releases the marker and the lock.
     */
    private fun cancelScan() {
        scanRetryJob?.cancel(); scanTimerJob?.cancel()
        heatmapView.setTouchPos(false, 0f, 0f)
        isScanningPoint = false
        unlockUI()
    }

    private fun onWifiScanCompleted() {
        // Ignores results that arrive when no point is being scanned.
        if (!isScanningPoint || !isAdded) return
        scanRetryJob?.cancel(); scanTimerJob?.cancel()
        heatMapActivity.doVibrate()
        lifecycleScope.launch {
            // isScanningPoint stays true until the points are written, so no new long press can
            // start during the write.
            withContext(Dispatchers.IO) {
                addMeasurementPoints()
            }
            // Pushed only after a successful write, so undo never removes a point that was not
            // stored.
            undoStack.add(UndoEntry(pendingMeasureX, pendingMeasureY, sessionId))
            heatmapView.setTouchPos(false, 0f, 0f)
            isScanningPoint = false
            unlockUI()
            reloadHeatMap()
        }
    }

    private fun onWifiScanFailed() { if (isAdded && isScanningPoint) onThrottled() }

    /**
     * Shows the throttled status and schedules one retry 3 s later; replacing scanRetryJob keeps
     * at most one retry pending, and the retry repeats until a scan succeeds or scanning stops.
     */
    private fun onThrottled() {
        if (!isScanningPoint || !isAdded) return
        isThrottled = true
        scanningStatus.text = getString(R.string.scanning_throttled)
        scanRetryJob?.cancel()
        scanRetryJob = lifecycleScope.launch {
            delay(3000)
            if (isScanningPoint && isAdded) attemptScan()
        }
    }

    private fun attemptScan() {
        if (!isScanningPoint || !isAdded) return
        // A scan that cannot be triggered is handled the same way as a scan whose result failed.
        if (!heatMapActivity.getWifiScanManager().triggerScan()) onThrottled()
    }

    private fun undoLastPoint() {
        if (undoStack.isEmpty()) return
        // The entry is popped before the delete runs, so a quick second tap undoes the next older
        // point rather than the same one.
        val entry = undoStack.removeAt(undoStack.size - 1)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                deleteWifiChannelPoints(entry)
            }
            reloadHeatMap()
        }
    }

    fun reloadHeatMap() {
        val repo = heatMapActivityOrNull?.getRepository() ?: return
        lifecycleScope.launch {
            val heatMapData = withContext(Dispatchers.IO) {
                fetchHeatMapData(repo)
            }
            if (!isAdded) return@launch
            // The counter shows the number of items in heatMapItemWifiChannel.
            pointCount = heatMapData.heatMapItemWifiChannel.size
            textPointCount.text = getString(R.string.points_count, pointCount)

            // The session and channel are set before the data so the view filters the new data by
            // the current channel.
            heatmapView.setSessionWifiChannel(sessionId, activeWifiChannel)
            heatmapView.updateHeatMap(heatMapData)

            // The hint is hidden once any point exists in measure mode; it is never shown again
            // from here.
            if (pointCount > 0 && measureMode) {
                textHint.visibility = View.GONE
            }
        }
    }

    private fun updateViewTransform() {
        // The zoom pivot passed here is the last touch position, not the pinch focus.
        heatmapView.setScale(scaleFactor, lastTouchX, lastTouchY)
        heatmapView.setPosition(posX, posY)
        heatmapView.invalidate()
    }

    private fun saveThumbnail() {
        try {
            // A view that has not been measured yet gives no thumbnail.
            if (heatmapView.canvasWidth <= 0 || heatmapView.canvasHeight <= 0) return
            val bmp = Bitmap.createBitmap(
                heatmapView.canvasWidth, heatmapView.canvasHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)
            // Lays the view out at its current bounds so draw renders its contents into the
            // offscreen canvas.
            heatmapView.layout(heatmapView.left, heatmapView.top, heatmapView.right, heatmapView.bottom)
            heatmapView.draw(canvas)
            val output = if (bmp.width > 500 || bmp.height > 500) {
                // The longer side is scaled down to 500 px; for example, 2000×1000 gives a scale
                // of 0.25 and a 500×250 thumbnail.
                val scale = 500f / maxOf(bmp.width, bmp.height)
                val m = Matrix().apply { postScale(scale, scale) }
                Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
            } else bmp
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val repo = (requireActivity() as? HeatMapActivity)?.getRepository()
                    repo?.saveThumbnail(requireContext(), sessionId, output)
                }
            }
        } catch (_: Exception) {}
    }

    private val heatMapActivityOrNull: HeatMapActivity?
        get() = activity as? HeatMapActivity

    /**
     * Takes the largest posX or posY over the points of every channel, adds a margin of 100, then
     * truncates and enforces a minimum of 500; for example, a maximum of 320 gives 500, and 900
     * gives 1000.
     */
    suspend fun estimateCanvasSize(repo: HeatMapRepository, width: Boolean): Int {
        var maxVal = 0f
        for (wc in wifiChannels) {
            val points = heatMapActivity.getDb().appDao().getPointsForChannel(wc.id)
            for (p in points) {
                if (width && p.posX > maxVal) maxVal = p.posX
                if (!width && p.posY > maxVal) maxVal = p.posY
            }
        }
        val estimated = (maxVal + 100).toInt()
        return if (estimated < 500) 500 else estimated
    }

    private fun showPointsList() {
        val act = heatMapActivityOrNull ?: return
        val repo = act.getRepository() ?: return
        lifecycleScope.launch {
            val allPoints = withContext(Dispatchers.IO) {
                loadPoints()
            }
            if (!isAdded) return@launch
            val ctx = requireContext()
            val typedValue = TypedValue()
            // Uses the theme's bottom sheet dialog style when the attribute resolves, otherwise a
            // fixed light style.
            val theme = ctx.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)
            val themeId = if (theme) typedValue.resourceId else R.style.Theme_Design_Light_BottomSheetDialog
            val dialog = BottomSheetDialog(ctx, themeId)
            val sheetView = layoutInflater.inflate(R.layout.sheet_points_list, null)
            val recycler = sheetView.findViewById<RecyclerView>(R.id.recycler)
            val emptyText = sheetView.findViewById<TextView>(R.id.emptyText)
            val countText = sheetView.findViewById<TextView>(R.id.pointsCount)
            countText.text = "${allPoints.size} points"

            if (allPoints.isEmpty()) {
                emptyText.visibility = View.VISIBLE
                recycler.visibility = View.GONE
            } else {
                emptyText.visibility = View.GONE
                recycler.visibility = View.VISIBLE
                recycler.layoutManager = LinearLayoutManager(ctx)
                recycler.adapter = PointsAdapter(allPoints) { item: WifiChannelItemEntity ->
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setMessage(R.string.options)
                        .setPositiveButton(R.string.delete) { _, _ ->
                            lifecycleScope.launch {
                                act.doVibrate()
                                // The point goes on every network measured at that spot.
                                removePoint(dialog, item)
                                // Calling this again reloads the points and opens a fresh sheet,
                                // so the list reflects the deletion.
                                showPointsList()
                            }
                        }
                        .setNegativeButton(R.string.close, null)
                        .show()
                }
            }
            dialog.setContentView(sheetView)
            dialog.show()
        }
    }

    // --- WiFi selector dialog ---

    private fun showWifiSelector() {
        // With no known channels there is nothing to choose, so no dialog opens.
        if (wifiChannels.isEmpty()) return
        val labels = wifiChannels.map { wc ->
            when {
                // A network with no SSID is labelled by its MAC, or by "?" when that is missing
                // too.
                wc.ssid.isNullOrEmpty() -> wc.mac ?: "?"
                else -> wc.ssid
            }
        }
        // If the active id is not in the list, the first row is preselected.
        val currentIndex = wifiChannels.indexOfFirst { it.id == activeWifiChannel }.coerceAtLeast(0)
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.select_wifi_network)
            .setSingleChoiceItems(labels.toTypedArray(), currentIndex) { dialog, which ->
                activeWifiChannel = wifiChannels[which].id
                // This runs in its own coroutine; the label and the heat map below update without
                // waiting for it.
                lifecycleScope.launch {
                    updateWifiSelector()
                }
                updateWifiLabel()
                reloadHeatMap()
                dialog.dismiss()
            }
            .show()
    }

    private fun updateWifiLabel() {
        val wc = wifiChannels.find { it.id == activeWifiChannel }
        // Shows the SSID, or the MAC when the SSID is empty or null, or nothing when no channel
        // matches.
        textWifiSelected.text = wc?.ssid?.ifEmpty { wc.mac } ?: wc?.mac ?: ""
        // The selector only appears when there is more than one network to switch between.
        wifiSelector.visibility = if (wifiChannels.size > 1) View.VISIBLE else View.GONE
    }

    // --- Scale listener ---

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val prev = scaleFactor
            scaleFactor *= detector.scaleFactor
            // The zoom is kept between 0.1 and 10.
            scaleFactor = scaleFactor.coerceIn(0.1f, 10f)
            val fx = detector.focusX; val fy = detector.focusY
            // Computed from the clamped value, so at a limit r is 1 and the position stays still.
            val r = scaleFactor / prev
            // Keeps the canvas point under the pinch focus fixed; for example, with posX 0, a
            // focus at x 100 and the scale going from 1 to 2, posX becomes -100, and (100 + 100) /
            // 2 still maps to canvas x 100.
            posX = fx - (fx - posX) * r; posY = fy - (fy - posY) * r
            updateViewTransform()
            return true
        }
    }
}
