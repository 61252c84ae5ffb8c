/*
 * Binds the nt_fragment_results_dual layout. It works like the single-input results binding but
 * also requires a second EditText, input_ports. inflate builds the tree and bind resolves five
 * views under the root LinearLayout: run button, two inputs, progress bar and results container.
 * They are returned together only if all five exist. Otherwise bind throws a NullPointerException
 * naming the first missing ID.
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

public final class NtFragmentResultsDualBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRun;

  @NonNull
  public final EditText inputHost;

  /**
   * Second input, found by input_ports; it is the only view this binding requires beyond the
   * single-input results layout.
   */
  @NonNull
  public final EditText inputPorts;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout resultsContainer;

  private NtFragmentResultsDualBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnRun, @NonNull EditText inputHost, @NonNull EditText inputPorts,
      @NonNull ProgressBar progress, @NonNull LinearLayout resultsContainer) {
    this.rootView = rootView;
    this.btnRun = btnRun;
    this.inputHost = inputHost;
    this.inputPorts = inputPorts;
    this.progress = progress;
    this.resultsContainer = resultsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NtFragmentResultsDualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtFragmentResultsDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only builds fitting layout params; the root is attached
    // separately, so bind receives the layout root. A true attachToParent with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.nt_fragment_results_dual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtFragmentResultsDualBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below. IDs are checked in the order btn_run, input_host,
    // input_ports, progress, results_container, so with both input_ports and progress absent,
    // input_ports is the one reported.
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

      id = R.id.input_ports;
      EditText inputPorts = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputPorts == null) {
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

      // Cast of the root to LinearLayout; a layout with a different root type throws
      // ClassCastException here.
      return new NtFragmentResultsDualBinding((LinearLayout) rootView, btnRun, inputHost,
          inputPorts, progress, resultsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
