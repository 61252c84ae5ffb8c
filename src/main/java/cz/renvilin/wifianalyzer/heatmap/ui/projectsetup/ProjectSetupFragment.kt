/*
 * A two-step screen for setting up a heat-map survey. The first step takes a project name and an
 * optional floor-plan image from the gallery or the camera; the second lists scanned WiFi networks
 * for the user to choose from. Scanning starts when the view is created, through the host
 * activity's WifiScanManager, whose result callback fills the adapter while a coroutine keeps
 * triggering new scans. Clicks and activity results go to ProjectSetupClickListener and
 * ProjectSetupResultListener objects built with this fragment and a number, and the companion's
 * static functions expose the private handlers outside the class. Starting builds the session in
 * the repository off the main thread, then navigates to the survey screen with its id.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectsetup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.heatmap.wifi.WifiScanManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectSetupFragment : Fragment() {
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var editName: TextInputEditText
    private lateinit var imageFloorPlan: ImageView
    private lateinit var textWifiStatus: TextView
    private lateinit var wifiActionBar: LinearLayout
    private lateinit var textSelectedCount: TextView
    private lateinit var recyclerWifi: RecyclerView
    private lateinit var btnStart: MaterialButton
    /**
     * Holds the repeating scan loop so that onDestroyView can cancel it.
     */
    private var wifiScanJob: Job? = null
    /**
     * Kept as a field so onDestroyView can compare it by identity with the manager's current
     * callback and clear only its own.
     */
    private var scanCallback: ((Boolean) -> Unit)? = null
    /**
     * The lambda refreshes the selected count and the start button; the adapter decides when to
     * call it.
     */
    private val wifiAdapter = WifiNetworkAdapter { updateSelectionUI() }

    /**
     * Set together with hasCustomFloorPlan by both image paths, and only when a non-null bitmap
     * was obtained.
     */
    private var floorPlanBitmap: Bitmap? = null
    private var hasCustomFloorPlan = false

    /**
     * Launchers are registered in property initializers because registration must happen before
     * the fragment is started. The same listener class serves both launchers with a different
     * number, cast to the callback type each contract expects.
     */
    @Suppress("UNCHECKED_CAST")
    private val pickImageLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(), ProjectSetupResultListener(this, 1) as ActivityResultCallback<Uri?>
    )

    @Suppress("UNCHECKED_CAST")
    private val takePhotoLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ProjectSetupResultListener(this, 0) as ActivityResultCallback<ActivityResult>
    )

    /**
     * GetContent delivers null when the user cancels, and then the current image is kept.
     */
    private fun imagePicked(uri: Uri?) {
        uri?.let { loadImageFromUri(it) }
    }

    private fun photoTaken(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // With no output location set, the camera app returns only a small preview bitmap in
            // the "data" extra. A cancelled capture or a missing bitmap leaves the current image
            // in place.
            @Suppress("DEPRECATION")
            val bitmap = result.data?.extras?.get("data") as? Bitmap
            if (bitmap != null) {
                floorPlanBitmap = bitmap
                hasCustomFloorPlan = true
                imageFloorPlan.setImageBitmap(bitmap)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_project_setup, container, false)

        viewFlipper = view.findViewById(R.id.viewFlipper)
        editName = view.findViewById(R.id.editName)
        imageFloorPlan = view.findViewById(R.id.imageFloorPlan)
        // Placeholder shown until a floor plan is chosen.
        imageFloorPlan.setImageResource(android.R.drawable.ic_menu_gallery)

        view.findViewById<MaterialButton>(R.id.btnNextToStep2).setOnClickListener(ProjectSetupClickListener(this, 2))
        view.findViewById<MaterialButton>(R.id.btnPickImage).setOnClickListener(ProjectSetupClickListener(this, 0))
        view.findViewById<MaterialButton>(R.id.btnTakePhoto).setOnClickListener(ProjectSetupClickListener(this, 1))

        textWifiStatus = view.findViewById(R.id.textWifiStatus)
        wifiActionBar = view.findViewById(R.id.wifiActionBar)
        textSelectedCount = view.findViewById(R.id.textSelectedCount)
        recyclerWifi = view.findViewById(R.id.recyclerWifiSelection)
        btnStart = view.findViewById(R.id.btnStartProject)

        recyclerWifi.layoutManager = LinearLayoutManager(requireContext())
        recyclerWifi.adapter = wifiAdapter

        view.findViewById<MaterialButton>(R.id.btnBackToStep1).setOnClickListener(ProjectSetupClickListener(this, 5))
        view.findViewById<TextView>(R.id.btnSelectAll).setOnClickListener(ProjectSetupClickListener(this, 3))
        view.findViewById<TextView>(R.id.btnSelectNone).setOnClickListener(ProjectSetupClickListener(this, 4))
        btnStart.setOnClickListener(ProjectSetupClickListener(this, 6))

        // The button stays disabled until updateSelectionUI sees at least one selected network.
        btnStart.isEnabled = false
        btnStart.text = "Select networks first"

        // Start WiFi scan immediately
        startWifiScan()

        return view
    }

    /**
     * When no app handles the capture intent, or launching throws, nothing happens and the button
     * simply has no effect.
     */
    private fun takePhoto() {
        try {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                takePhotoLauncher.launch(intent)
            }
        } catch (_: Exception) { }
    }

    companion object {
        @JvmStatic fun onPickImageClick(fragment: ProjectSetupFragment, view: View) = fragment.pickImageLauncher.launch("image/*")
        @JvmStatic fun onTakePhotoClick(fragment: ProjectSetupFragment, view: View) = fragment.takePhoto()
        @JvmStatic fun onNextClick(fragment: ProjectSetupFragment, view: View) = fragment.goToStep2()
        @JvmStatic fun onSelectAllClick(fragment: ProjectSetupFragment, view: View) { fragment.wifiAdapter.selectAll(); fragment.updateSelectionUI() }
        @JvmStatic fun onSelectNoneClick(fragment: ProjectSetupFragment, view: View) { fragment.wifiAdapter.selectNone(); fragment.updateSelectionUI() }
        @JvmStatic fun onBackToStep1Click(fragment: ProjectSetupFragment, view: View) { fragment.viewFlipper.displayedChild = 0 }
        @JvmStatic fun onStartClick(fragment: ProjectSetupFragment, view: View) = fragment.createProjectAndStart()
        @JvmStatic fun onPhotoTaken(fragment: ProjectSetupFragment, result: ActivityResult) = fragment.photoTaken(result)
        @JvmStatic fun onImagePicked(fragment: ProjectSetupFragment, uri: Uri?) = fragment.imagePicked(uri)
    }

    /**
     * A missing stream or undecodable content gives a null bitmap, which leaves the previous image
     * and flags unchanged.
     */
    private fun loadImageFromUri(uri: Uri) {
        try {
            val inputStream = requireContext().contentResolver.openInputStream(uri)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()
            if (bitmap != null) {
                floorPlanBitmap = bitmap
                hasCustomFloorPlan = true
                imageFloorPlan.setImageBitmap(bitmap)
            }
        } catch (_: Exception) { }
    }

    /**
     * The name is not checked here, so an empty name is allowed. The scanning message is shown
     * only while the list is empty, so it does not overwrite the count text from a finished scan.
     */
    private fun goToStep2() {
        viewFlipper.displayedChild = 1
        if (wifiAdapter.itemCount == 0) {
            textWifiStatus.text = getString(R.string.wifi_scanning)
        }
    }

    private fun startWifiScan() {
        val wifiScanManager: WifiScanManager = getHeatMapActivity().wifiScanManager
        // The success flag is ignored; the channel list is read straight from the manager. The
        // isAdded check drops results that arrive after the fragment has left its activity, and an
        // empty list keeps whatever the adapter already shows.
        scanCallback = onResult@{ _ ->
            if (!isAdded) return@onResult
            val channels = wifiScanManager.channels
            if (channels.isNotEmpty()) {
                textWifiStatus.text = "${channels.size} networks found \u2014 select which to measure:"
                wifiActionBar.visibility = View.VISIBLE
                wifiAdapter.updateChannels(channels)
            }
        }
        wifiScanManager.onResult = scanCallback
        wifiScanJob = lifecycleScope.launch {
            // Up to 30 scans, 3 s apart, so scanning covers about 90 s. It stops early once the
            // fragment is no longer added.
            repeat(30) {
                if (!isAdded) return@launch
                wifiScanManager.triggerScan()
                delay(3000)
            }
        }
    }

    private fun updateSelectionUI() {
        // For example, 3 selected MACs give "3 selected" and the start_surveying text followed by
        // " (3)".
        val count = wifiAdapter.getSelectedMacs().size
        textSelectedCount.text = "$count selected"
        btnStart.isEnabled = count > 0
        btnStart.text = if (count > 0) "${getString(R.string.start_surveying)} ($count)" else "Select networks first"
    }

    private fun createProjectAndStart() {
        val projectName = editName.text?.toString()?.trim().orEmpty()
        val selectedMacs = wifiAdapter.getSelectedMacs()
        // The button is normally disabled with nothing selected, but this guard also shows the
        // reason in orange.
        if (selectedMacs.isEmpty()) {
            textWifiStatus.text = "Please select at least one WiFi network"
            textWifiStatus.setTextColor(Color.parseColor("#FF9702"))
            return
        }
        // Disabling the button stops a second tap from creating a duplicate session while the
        // coroutine runs.
        btnStart.isEnabled = false
        btnStart.text = "Creating..."
        lifecycleScope.launch {
            // Repository work runs on the IO dispatcher, and navigation follows on the main thread
            // once the session id comes back.
            val sessionId = withContext(Dispatchers.IO) {
                val repo = getHeatMapActivity().repository
                val sid = repo.createSession(projectName, false)
                // The floor plan is saved only when the user supplied one; otherwise the session
                // gets none.
                if (hasCustomFloorPlan) {
                    val bitmap = floorPlanBitmap ?: return@withContext sid
                    repo.saveFloorPlan(requireContext(), sid, bitmap)
                }
                val channels = getHeatMapActivity().wifiScanManager.channels
                // Each selected MAC is matched against the manager's current channel list, and
                // MACs no longer in that list are skipped.
                for (mac in selectedMacs) {
                    val channel = channels.find { it.mac == mac } ?: continue
                    repo.addWifiChannel(sid, channel.mac, channel.ssid)
                }
                // The first channel in the repository's order becomes the active one; with no
                // channels stored, none is set.
                val first = repo.getWifiChannels(sid).firstOrNull()
                if (first != null) repo.setActiveWifiChannel(sid, first.id)
                sid
            }
            val bundle = Bundle().apply { putLong("sessionId", sessionId) }
            this@ProjectSetupFragment.findNavController().navigate(R.id.surveyFragment, bundle)
        }
    }

    /**
     * Throws if the fragment is detached or hosted by another activity; every repository and scan
     * manager access here depends on this host.
     */
    private fun getHeatMapActivity(): HeatMapActivity = requireActivity() as HeatMapActivity

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the rescan loop so no more scans are triggered for a view that no longer exists.
        wifiScanJob?.cancel()
        // The activity's manager outlives this view, so it lets go of the callback that updates it,
        // unless the next screen (the survey, whose view is created first) has already put its own.
        val wifiScanManager = getHeatMapActivity().wifiScanManager
        if (wifiScanManager.onResult === scanCallback) wifiScanManager.onResult = null
    }
}
