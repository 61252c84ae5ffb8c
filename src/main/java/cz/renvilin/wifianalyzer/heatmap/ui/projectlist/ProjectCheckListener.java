/*
 * Sends a checked-state change, with its button and new state, to a static ProjectDetailFragment
 * handler: code 0 goes to the loaded handler and any other code to the completed handler.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectlist;

import android.widget.CompoundButton;

public final class ProjectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final ProjectDetailFragment fragment;

    public ProjectCheckListener(ProjectDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0:
                ProjectDetailFragment.onLoadedCheckChanged(this.fragment, compoundButton, isChecked);
                return;
            default:
                ProjectDetailFragment.onCompletedChanged(this.fragment, compoundButton, isChecked);
                return;
        }
    }
}
