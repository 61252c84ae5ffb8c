/*
 * Gives typed access to the views of the activity_metertest layout, which has a LinearLayout root
 * and includes the app's own SpeedGraphView. inflate builds the view tree and passes it to bind;
 * bind resolves every required child by id in a fixed order and only then builds the binding
 * through the private constructor. If any child is absent, bind throws a NullPointerException
 * carrying that child's resource name, so callers never receive a partly filled binding.
 */
package cz.renvilin.wifianalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.ui.detail.SpeedGraphView;

public final class ActivityMetertestBinding implements ViewBinding {
  /**
   * The inflated root; rootLayout refers to the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as MaterialButton, so the view under btn_start must be one or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final TextView phaseDownload;

  @NonNull
  public final TextView phasePing;

  @NonNull
  public final TextView phaseUpload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Custom view type; the layout's speed_graph element must be this class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final SpeedGraphView speedGraph;

  @NonNull
  public final Spinner spinnerServer;

  @NonNull
  public final TextView textPhase;

  @NonNull
  public final TextView textUserInfo;

  @NonNull
  public final TextView valueDownload;

  @NonNull
  public final TextView valuePing;

  @NonNull
  public final TextView valueUpload;

  /**
   * Private, so instances come only from bind and only with every view resolved.
   */
  private ActivityMetertestBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnStart, @NonNull TextView phaseDownload,
      @NonNull TextView phasePing, @NonNull TextView phaseUpload, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerHistory, @NonNull LinearLayout rootLayout,
      @NonNull SpeedGraphView speedGraph, @NonNull Spinner spinnerServer,
      @NonNull TextView textPhase, @NonNull TextView textUserInfo, @NonNull TextView valueDownload,
      @NonNull TextView valuePing, @NonNull TextView valueUpload) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnStart = btnStart;
    this.phaseDownload = phaseDownload;
    this.phasePing = phasePing;
    this.phaseUpload = phaseUpload;
    this.progressBar = progressBar;
    this.recyclerHistory = recyclerHistory;
    this.rootLayout = rootLayout;
    this.speedGraph = speedGraph;
    this.spinnerServer = spinnerServer;
    this.textPhase = textPhase;
    this.textUserInfo = textUserInfo;
    this.valueDownload = valueDownload;
    this.valuePing = valuePing;
    this.valueUpload = valueUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates detached, with no parent.
   */
  @NonNull
  public static ActivityMetertestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetertestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, then adds the root itself, so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_metertest, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetertestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the error code, with id naming what
    // was not found.
    missingId: {
      id = R.id.btn_back;
      // btn_back is checked first, so it is the id reported when it and later views are all
      // missing.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_start;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.phase_download;
      TextView phaseDownload = ViewBindings.findChildViewById(rootView, id);
      if (phaseDownload == null) {
        break missingId;
      }

      id = R.id.phase_ping;
      TextView phasePing = ViewBindings.findChildViewById(rootView, id);
      if (phasePing == null) {
        break missingId;
      }

      id = R.id.phase_upload;
      TextView phaseUpload = ViewBindings.findChildViewById(rootView, id);
      if (phaseUpload == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_history;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      // The root serves as rootLayout, so it is cast instead of looked up; a root of another type
      // throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.speed_graph;
      SpeedGraphView speedGraph = ViewBindings.findChildViewById(rootView, id);
      if (speedGraph == null) {
        break missingId;
      }

      id = R.id.spinner_server;
      Spinner spinnerServer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerServer == null) {
        break missingId;
      }

      id = R.id.text_phase;
      TextView textPhase = ViewBindings.findChildViewById(rootView, id);
      if (textPhase == null) {
        break missingId;
      }

      id = R.id.text_user_info;
      TextView textUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (textUserInfo == null) {
        break missingId;
      }

      id = R.id.value_download;
      TextView valueDownload = ViewBindings.findChildViewById(rootView, id);
      if (valueDownload == null) {
        break missingId;
      }

      id = R.id.value_ping;
      TextView valuePing = ViewBindings.findChildViewById(rootView, id);
      if (valuePing == null) {
        break missingId;
      }

      id = R.id.value_upload;
      TextView valueUpload = ViewBindings.findChildViewById(rootView, id);
      if (valueUpload == null) {
        break missingId;
      }

      return new ActivityMetertestBinding((LinearLayout) rootView, btnBack, btnStart, phaseDownload,
          phasePing, phaseUpload, progressBar, recyclerHistory, rootLayout, speedGraph,
          spinnerServer, textPhase, textUserInfo, valueDownload, valuePing, valueUpload);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
