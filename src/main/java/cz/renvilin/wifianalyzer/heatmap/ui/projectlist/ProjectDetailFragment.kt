/*
 * Loads one survey session by the id in its arguments and fills the title, date, status, counts
 * and one preview card per network. Every load runs on the IO dispatcher and resumes on the main
 * thread to set views. The session and channel list kept from the last load feed the completed
 * switch, the exports and the export count. Buttons and the switch reach the private actions
 * through the static companion functions.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.databinding.HmFragmentProjectDetailBinding
import cz.renvilin.wifianalyzer.databinding.HmItemWifiPreviewBinding
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.heatmap.classes.ExportClass
import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelEntity
import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A survey project: its title, date, status, points and networks with a heat-map preview of each; continue
 * measuring, export the heat map (PNG) or the points (CSV), delete it, or mark it completed.
 */
class ProjectDetailFragment : Fragment() {
    private var _binding: HmFragmentProjectDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; code that resumes after a suspension
     * reads _binding instead.
     */
    private val binding get() = _binding!!
    private val heatMapActivity get() = requireActivity() as HeatMapActivity
    /**
     * Taken from the sessionId argument; 0 when the argument is missing.
     */
    private var sessionId = 0L
    private var session: WifiSessionEntity? = null
    /**
     * The networks from the last load; export reads this list, so it is empty until loadData has
     * run.
     */
    private var channels = listOf<WifiChannelEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HmFragmentProjectDetailBinding.inflate(inflater, container, false)
        sessionId = arguments?.getLong("sessionId") ?: 0L
        binding.btnBack.setOnClickListener(ProjectClickListener(this, 0))
        binding.btnContinueMeasuring.setOnClickListener(ProjectClickListener(this, 1))
        binding.btnExportPng.setOnClickListener(ProjectClickListener(this, 2))
        binding.btnExportCsv.setOnClickListener(ProjectClickListener(this, 3))
        binding.btnDelete.setOnClickListener(ProjectClickListener(this, 4))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows points measured on the survey screen since the last
        // visit.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadData() {
        val repo = heatMapActivity.repository
        lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) { repo.getSession(sessionId) }
            // No session with this id: the screen closes instead of showing empty fields.
            if (loaded == null) {
                findNavController().popBackStack()
                return@launch
            }
            channels = withContext(Dispatchers.IO) { repo.getWifiChannels(sessionId) }
            val points = withContext(Dispatchers.IO) { repo.getPointCount(sessionId) }
            val floorPlan = withContext(Dispatchers.IO) { repo.loadFloorPlan(requireContext(), sessionId) }
            // The view may have been destroyed while the loads ran; the results are then dropped.
            val b = _binding ?: return@launch
            session = loaded
            // A null or empty title shows as, for session 42, "Project #42".
            b.textTitle.text = if (loaded.title.isNullOrEmpty()) "Project #$sessionId" else loaded.title
            // utimeFirst is read as seconds since the epoch; times 1000 gives the milliseconds
            // Date takes.
            b.textDate.text = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(loaded.utimeFirst * 1000))
            // session is assigned first because showStatus reads its started flag.
            showStatus(loaded.finished)
            b.textPoints.text = getString(R.string.points_count, points.toInt())
            b.textWifiCount.text = getString(R.string.hm_networks_count, channels.size)
            // The listener is detached while the stored state is set, so loading does not call
            // setCompleted and write to the database.
            b.switchCompleted.setOnCheckedChangeListener(null)
            b.switchCompleted.isChecked = loaded.finished
            b.switchCompleted.setOnCheckedChangeListener(ProjectCheckListener(this@ProjectDetailFragment, 0))

            // Cleared first so a reload on resume does not append a second set of cards.
            b.wifiPreviewsContainer.removeAllViews()
            for (channel in channels) {
                val data = withContext(Dispatchers.IO) { repo.getHeatMapData(channel.id) }
                val card = HmItemWifiPreviewBinding.inflate(layoutInflater, b.wifiPreviewsContainer, false)
                // A null or empty SSID falls back to the MAC address.
                card.textWifiName.text = channel.ssid?.ifEmpty { channel.mac } ?: channel.mac
                card.textWifiPoints.text = getString(R.string.points_count, data.heatMapItemWifiChannel.size)
                card.heatmapPreview.markReady()
                // The scale is card width over plan width: a 300 px card and a 1200 px plan give
                // 0.25, and maxOf keeps a zero-width plan from dividing by zero. It runs in
                // doOnLayout because the card has no width before layout.
                floorPlan?.let { plan ->
                    card.heatmapPreview.setImage(plan)
                    // The whole plan fits the card's width
                    card.heatmapPreview.doOnLayout { card.heatmapPreview.setScale(it.width / maxOf(plan.width, 1).toFloat(), 0f, 0f) }
                }
                card.heatmapPreview.setSessionWifiChannel(sessionId, channel.id)
                card.heatmapPreview.updateHeatMap(data)
                b.wifiPreviewsContainer.addView(card.root)
            }
        }
    }

    private fun showStatus(finished: Boolean) {
        // finished wins over started; a session that is neither shows as a draft.
        val started = session?.started == true
        binding.textStatus.text = getString(when {
            finished -> R.string.project_status_done
            started -> R.string.project_status_in_progress
            else -> R.string.project_status_draft
        })
    }

    private fun setCompleted(completed: Boolean) {
        val current = session ?: return
        val repo = heatMapActivity.repository
        // The in-memory copy and the status text change at once; the database write follows on the
        // IO dispatcher.
        session = current.copy(finished = completed)
        showStatus(completed)
        lifecycleScope.launch(Dispatchers.IO) {
            // Unchecking writes the whole session back with finished false, built from the copy
            // read before this change.
            if (completed) repo.setSessionFinished(sessionId) else repo.updateSession(current.copy(finished = false))
        }
    }

    private fun export(csv: Boolean) {
        val current = session ?: return
        val activity = heatMapActivity
        val repo = activity.repository
        lifecycleScope.launch {
            // One heat-map data set per network, in the same order as channels.
            val items = withContext(Dispatchers.IO) { ArrayList(channels.map { repo.getHeatMapData(it.id) }) }
            if (channels.isEmpty()) return@launch
            // The network shown on the survey screen, or the first one
            val channelId = channels.firstOrNull { it.id == current.activeWc.toLong() }?.id ?: channels.first().id
            // With networks of ids 5 and 7, an activeWc of 7 picks 7 and an activeWc of 9 picks 5.
            val exporter = ExportClass(activity, current, channels, items)
            if (csv) exporter.exportCSV(channelId) else exporter.exportHeatMap(channelId)
            // The export count rises by one per export, first in memory and then in the database.
            val count = current.exportCount + 1
            session = current.copy(exportCount = count)
            withContext(Dispatchers.IO) { repo.setExportCount(sessionId, count) }
        }
    }

    private fun confirmDelete() {
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(R.string.hm_delete_confirm)
            .setPositiveButton(R.string.delete) { _, _ ->
                val context = requireContext().applicationContext
                val repo = heatMapActivity.repository
                lifecycleScope.launch {
                    // The deletion uses the application context captured above, which does not
                    // depend on the fragment staying attached; the screen pops back only after the
                    // deletion finishes.
                    withContext(Dispatchers.IO) { repo.deleteSession(sessionId, context) }
                    findNavController().popBackStack()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    companion object {
        @JvmStatic fun navigateBack(fragment: ProjectDetailFragment, view: View) = fragment.findNavController().popBackStack()
        @JvmStatic fun measureClicked(fragment: ProjectDetailFragment, view: View) =
            fragment.findNavController().navigate(R.id.surveyFragment, Bundle().apply { putLong("sessionId", fragment.sessionId) })
        @JvmStatic fun exportHeatMap(fragment: ProjectDetailFragment, view: View) = fragment.export(csv = false)
        @JvmStatic fun exportCsv(fragment: ProjectDetailFragment, view: View) = fragment.export(csv = true)
        @JvmStatic fun deleteClicked(fragment: ProjectDetailFragment, view: View) = fragment.confirmDelete()
        @JvmStatic fun onLoadedCheckChanged(fragment: ProjectDetailFragment, button: CompoundButton, checked: Boolean) = fragment.setCompleted(checked)
        @JvmStatic fun onCompletedChanged(fragment: ProjectDetailFragment, button: CompoundButton, checked: Boolean) = fragment.setCompleted(checked)
    }
}
