package cz.renvilin.wifianalyzer.heatmap.ui.projectsetup;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Routes a result to the fragment by the index given at construction.
 */
public final class ProjectSetupResultListener implements ActivityResultCallback<Object> {
    public final int index;

    public ProjectSetupResultListener(ProjectSetupFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    public final ProjectSetupFragment fragment;

    @Override
    public final void onActivityResult(Object result) {
        // Index 0 casts the result to ActivityResult. Every other index casts it to Uri, so a mismatched
        // payload throws ClassCastException.
        switch (this.index) {
            case 0: ProjectSetupFragment.onPhotoTaken(this.fragment, (ActivityResult) result); break;
            default: ProjectSetupFragment.onImagePicked(this.fragment, (Uri) result); break;
        }
    }
}
