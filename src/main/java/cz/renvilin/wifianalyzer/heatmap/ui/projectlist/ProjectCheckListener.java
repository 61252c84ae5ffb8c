package cz.renvilin.wifianalyzer.heatmap.ui.projectlist;

import android.widget.CompoundButton;

public final class ProjectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final ProjectDetailFragment fragment;

    public ProjectCheckListener(ProjectDetailFragment projectDetailFragment, int i) {
        this.action = i;
        this.fragment = projectDetailFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Action 0 goes to onLoadedCheckChanged, and any other value goes to onCompletedChanged.
        // Both receive the new checked state.
        switch (this.action) {
            case 0:
                ProjectDetailFragment.onLoadedCheckChanged(this.fragment, compoundButton, z);
                return;
            default:
                ProjectDetailFragment.onCompletedChanged(this.fragment, compoundButton, z);
                return;
        }
    }
}
