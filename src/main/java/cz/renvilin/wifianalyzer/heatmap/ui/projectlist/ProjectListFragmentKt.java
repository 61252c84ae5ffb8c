/*
 * Holds the DiffUtil callback that ProjectAdapter passes to ListAdapter to match old and new
 * sessions.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectlist;

import androidx.recyclerview.widget.DiffUtil;

import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity;

public final class ProjectListFragmentKt {

    static final DiffUtil.ItemCallback<WifiSessionEntity> DIFF = new DiffUtil.ItemCallback<WifiSessionEntity>() {
        @Override
        public boolean areItemsTheSame(WifiSessionEntity a, WifiSessionEntity b) {
            // Rows are matched by id, so an edited session keeps its row.
            return a.getId() == b.getId();
        }

        @Override
        public boolean areContentsTheSame(WifiSessionEntity a, WifiSessionEntity b) {
            // Content is compared with equals, so a matched row is rebound only when equals
            // reports a difference.
            return a.equals(b);
        }
    };
}
