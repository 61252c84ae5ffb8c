package cz.renvilin.wifianalyzer.heatmap.ui.projectsetup;

import android.net.Uri;

import e.a_2;
import e.b_2;

/**
 * Routes a result to the fragment by the index given at construction.
 */
public final class ProjectSetupResultListener implements b_2 {
    public final int index;

    public ProjectSetupResultListener(ProjectSetupFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    public final ProjectSetupFragment fragment;

    @Override
    public final void a(Object obj) {
        // Index 0 casts the result to a_2. Every other index casts it to Uri, so a mismatched
        // payload throws ClassCastException.
        switch (this.index) {
            case 0: ProjectSetupFragment.onPhotoTaken(this.fragment, (a_2) obj); break;
            default: ProjectSetupFragment.onImagePicked(this.fragment, (Uri) obj); break;
        }
    }
}
