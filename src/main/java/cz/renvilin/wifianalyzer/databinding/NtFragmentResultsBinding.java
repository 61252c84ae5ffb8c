/*
 * Binds the nt_fragment_results layout. inflate builds the view tree and bind looks up a run
 * button, a host input, a progress bar and a results container under it. The binding is returned
 * only when all four exist, holding them as final fields beside the root LinearLayout that getRoot
 * returns. A missing ID ends in a NullPointerException that names it, not a binding with null
 * fields.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

public final class NtFragmentResultsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRun;

  @NonNull
  public final EditText inputHost;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout resultsContainer;

  private NtFragmentResultsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnRun,
      @NonNull EditText inputHost, @NonNull ProgressBar progress,
      @NonNull LinearLayout resultsContainer) {
    this.rootView = rootView;
    this.btnRun = btnRun;
    this.inputHost = inputHost;
    this.progress = progress;
    this.resultsContainer = resultsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NtFragmentResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtFragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, so bind always
    // gets the layout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.nt_fragment_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtFragmentResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every null lookup jumps to the error path after this block. The checks run in order btn_run,
    // input_host, progress, results_container, so the first absent one is the ID reported.
    missingId: {
      id = R.id.btn_run;
      MaterialButton btnRun = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      id = R.id.input_host;
      EditText inputHost = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputHost == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new NtFragmentResultsBinding((LinearLayout) rootView, btnRun, inputHost, progress,
          resultsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
