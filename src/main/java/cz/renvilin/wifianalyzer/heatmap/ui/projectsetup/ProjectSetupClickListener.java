/*
 * Dispatches a click to one of ProjectSetupFragment's static handlers, chosen by the index fixed
 * at construction, so one listener class can serve every button on the setup screen, each instance
 * passing its fragment and the clicked view through.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectsetup;

import android.view.View;

public final class ProjectSetupClickListener implements View.OnClickListener {
    public final int index;

    public ProjectSetupClickListener(ProjectSetupFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    public final ProjectSetupFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: ProjectSetupFragment.onPickImageClick(this.fragment, view); break;
            case 1: ProjectSetupFragment.onTakePhotoClick(this.fragment, view); break;
            case 2: ProjectSetupFragment.onNextClick(this.fragment, view); break;
            case 3: ProjectSetupFragment.onSelectAllClick(this.fragment, view); break;
            case 4: ProjectSetupFragment.onSelectNoneClick(this.fragment, view); break;
            case 5: ProjectSetupFragment.onBackToStep1Click(this.fragment, view); break;
            // Any index outside 0 to 5, negatives included, falls through to the start handler.
            default: ProjectSetupFragment.onStartClick(this.fragment, view); break;
        }
    }
}
