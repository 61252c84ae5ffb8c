/*
 * Dispatches a click to a static handler picked by action code. Codes 0 to 4 go to
 * ProjectDetailFragment actions (back, measure, heat map export, CSV export, delete), and any
 * other code goes to ProjectListFragment's add button.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectlist;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ProjectClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as Fragment and cast per case, so pairing a code with the wrong fragment type throws
     * ClassCastException only when the click happens.
     */
    public final Fragment fragment;

    public ProjectClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ProjectDetailFragment.navigateBack((ProjectDetailFragment) this.fragment, view);
                return;
            case 1:
                ProjectDetailFragment.measureClicked((ProjectDetailFragment) this.fragment, view);
                return;
            case 2:
                ProjectDetailFragment.exportHeatMap((ProjectDetailFragment) this.fragment, view);
                return;
            case 3:
                ProjectDetailFragment.exportCsv((ProjectDetailFragment) this.fragment, view);
                return;
            case 4:
                ProjectDetailFragment.deleteClicked((ProjectDetailFragment) this.fragment, view);
                return;
            // This is the only case that expects a ProjectListFragment.
            default:
                ProjectListFragment.onAddButtonClick((ProjectListFragment) this.fragment, view);
                return;
        }
    }
}
