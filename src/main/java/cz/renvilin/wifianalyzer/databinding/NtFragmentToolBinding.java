/*
 * Binds the nt_fragment_tool layout. bind resolves six views under the root LinearLayout: a run
 * button, a host input and the LinearLayout found by input_host_layout, a secondary input, a
 * progress bar and a TextView for output. Unlike the results bindings, output goes to a single
 * TextView rather than a container. inflate builds the tree and hands the root to bind, which
 * returns the binding only when every view is found and otherwise throws.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

public final class NtFragmentToolBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRun;

  @NonNull
  public final EditText inputHost;

  /**
   * Looked up separately from inputHost under its own ID, so the layout must give it
   * input_host_layout, distinct from input_host.
   */
  @NonNull
  public final LinearLayout inputHostLayout;

  @NonNull
  public final EditText inputSecondary;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textOutput;

  private NtFragmentToolBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnRun,
      @NonNull EditText inputHost, @NonNull LinearLayout inputHostLayout,
      @NonNull EditText inputSecondary, @NonNull ProgressBar progress,
      @NonNull TextView textOutput) {
    this.rootView = rootView;
    this.btnRun = btnRun;
    this.inputHost = inputHost;
    this.inputHostLayout = inputHostLayout;
    this.inputSecondary = inputSecondary;
    this.progress = progress;
    this.textOutput = textOutput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NtFragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtFragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is attached afterwards, so bind
    // always gets the layout root. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.nt_fragment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtFragmentToolBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw below; the six checks run in field order, so the first
    // absent ID, for example input_secondary before text_output, is the one reported.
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

      id = R.id.input_host_layout;
      LinearLayout inputHostLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputHostLayout == null) {
        break missingId;
      }

      id = R.id.input_secondary;
      EditText inputSecondary = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputSecondary == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_output;
      TextView textOutput = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOutput == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here.
      return new NtFragmentToolBinding((LinearLayout) rootView, btnRun, inputHost, inputHostLayout,
          inputSecondary, progress, textOutput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
