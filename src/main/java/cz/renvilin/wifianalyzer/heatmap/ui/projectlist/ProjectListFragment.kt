/*
 * Shows the saved heat-map sessions in a list and navigates to the screens for creating a project
 * or viewing one. onCreateView builds the views and the adapter. Each onResume clears the
 * thumbnail cache and reloads the sessions from the host activity's repository, then shows either
 * the list or the empty-state text. Thumbnails are decoded from files on demand and cached by
 * session id.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectlist

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.heatmap.HeatMapActivity
import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyState: TextView
    private lateinit var adapter: ProjectAdapter
    /**
     * LruCache counts entries unless sizeOf is overridden, so this holds at most 20 bitmaps,
     * whatever their pixel size.
     */
    private val thumbnailCache = LruCache<Long, Bitmap>(20)

    /**
     * This throws if the fragment is detached or if its host is not a HeatMapActivity.
     */
    private val heatMapActivity get() = requireActivity() as HeatMapActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_heat_project_list, container, false)
        recyclerView = view.findViewById(R.id.project_recycler)
        emptyState = view.findViewById(R.id.empty_state)

        adapter = ProjectAdapter(
            ProjectListCallback(this, 0),
            ::ignoreSession,
            ProjectListCallback(this, 1)
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        view.findViewById<FloatingActionButton>(R.id.fab_add_project)
            .setOnClickListener(ProjectClickListener(this, 5))

        return view
    }

    override fun onResume() {
        super.onResume()
        // Clearing the cache makes thumbnails written while the screen was away get read again
        // from disk.
        thumbnailCache.evictAll()
        loadSessions()
    }

    private fun loadSessions() {
        // lifecycleScope cancels this load when the fragment is destroyed; only the repository
        // call runs on IO, and the view updates run on the main thread.
        lifecycleScope.launch {
            val sessions = withContext(Dispatchers.IO) {
                heatMapActivity.repository.getSessions()
            }
            adapter.submitList(sessions)
            // The two views toggle opposite each other, so exactly one of the list and the empty
            // text is visible.
            emptyState.visibility = if (sessions.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if (sessions.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun onAddButtonClick(view: View) {
        findNavController().navigate(R.id.action_projectList_to_newProject)
    }

    // Thumbnails are read from the app's files dir and kept in a small in-memory cache
    private fun loadThumbnail(sessionId: Long): Bitmap? {
        thumbnailCache.get(sessionId)?.let { return it }
        // For example, session 42 maps to filesDir/thumb/th-42.png.
        val file = File(heatMapActivity.filesDir, "thumb/th-${sessionId}.png")
        val bitmap = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
        // A failed decode is not cached, so the next call tries the disk again.
        if (bitmap != null) thumbnailCache.put(sessionId, bitmap)
        return bitmap
    }

    private fun onSessionClick(session: WifiSessionEntity) = navigateToDetail(session.id)
    private fun ignoreSession(entity: WifiSessionEntity) {}

    /**
     * These static wrappers let code outside the class call the private handlers on a given
     * fragment.
     */
    companion object {
        @JvmStatic fun onSessionClick(fragment: ProjectListFragment, session: WifiSessionEntity): Any = fragment.onSessionClick(session)
        @JvmStatic fun loadThumbnail(fragment: ProjectListFragment, sessionId: Long): Bitmap? = fragment.loadThumbnail(sessionId)
        @JvmStatic fun onAddButtonClick(fragment: ProjectListFragment, view: View) = fragment.onAddButtonClick(view)
    }

    private fun navigateToDetail(sessionId: Long) {
        // The receiving destination must read the id under this same key.
        val bundle = Bundle().apply { putLong("sessionId", sessionId) }
        findNavController().navigate(R.id.action_projectList_to_projectDetail, bundle)
    }
}
