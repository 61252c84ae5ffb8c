/*
 * Binds the hm_fragment_measure layout, whose FrameLayout root holds seventeen required children:
 * top and bottom bars, buttons, a RunHandView canvas, scanning overlay views and text views.
 * inflate builds the tree and hands its root to bind. bind looks the children up one id at a time
 * in alphabetical order and stops at the first absent one, throwing NullPointerException with that
 * id's resource name. On success every field is non-null and fixed for the life of the binding.
 * Callers reach the root through getRoot and the children through the public fields.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.heatmap.view.RunHandView;

/**
 * View binding pro layout {@code res/layout/hm_fragment_measure.xml}.
 * Obrazovka měření s plátnem heatmapy, horní a spodní lištou.
 */
public final class HmFragmentMeasureBinding {
  /**
   * Kept private and reached through getRoot; unlike the children, it is taken by cast rather than
   * by id lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  /** Spodní ovládací lišta. */
  @NonNull
  public final LinearLayout bottomBar;

  /** Tlačítko zpět. */
  @NonNull
  public final ImageButton btnBack;

  /** Tlačítko dokončení měření. */
  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final ImageButton btnPointsList;

  @NonNull
  public final ImageButton btnRotateCw;

  @NonNull
  public final ImageButton btnUndo;

  /** Vykreslovací plátno heatmapy. */
  @NonNull
  public final RunHandView heatmapView;

  /**
   * Required like every child: a layout without it makes bind throw rather than leave this field
   * null.
   */
  @NonNull
  public final LinearLayout scanningOverlay;

  @NonNull
  public final ProgressBar scanningProgress;

  @NonNull
  public final TextView scanningStatus;

  @NonNull
  public final TextView scanningTimer;

  @NonNull
  public final TextView textHint;

  /** Počet zaznamenaných měřicích bodů. */
  @NonNull
  public final TextView textPointCount;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWifiSelected;

  @NonNull
  public final LinearLayout topBar;

  /** Volič cílové sítě. */
  @NonNull
  public final LinearLayout wifiSelector;

  /**
   * Parameters run in the same alphabetical order as the lookups in bind. Six TextViews and four
   * ImageButtons share types, so swapping two of them still compiles and silently binds the wrong
   * view.
   */
  private HmFragmentMeasureBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnFinish,
      @NonNull ImageButton btnPointsList, @NonNull ImageButton btnRotateCw,
      @NonNull ImageButton btnUndo, @NonNull RunHandView heatmapView,
      @NonNull LinearLayout scanningOverlay, @NonNull ProgressBar scanningProgress,
      @NonNull TextView scanningStatus, @NonNull TextView scanningTimer,
      @NonNull TextView textHint, @NonNull TextView textPointCount, @NonNull TextView textTitle,
      @NonNull TextView textWifiSelected, @NonNull LinearLayout topBar,
      @NonNull LinearLayout wifiSelector) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnPointsList = btnPointsList;
    this.btnRotateCw = btnRotateCw;
    this.btnUndo = btnUndo;
    this.heatmapView = heatmapView;
    this.scanningOverlay = scanningOverlay;
    this.scanningProgress = scanningProgress;
    this.scanningStatus = scanningStatus;
    this.scanningTimer = scanningTimer;
    this.textHint = textHint;
    this.textPointCount = textPointCount;
    this.textTitle = textTitle;
    this.textWifiSelected = textWifiSelected;
    this.topBar = topBar;
    this.wifiSelector = wifiSelector;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params for
    // that container while still returning the root itself.
    View root = inflater.inflate(R.layout.hm_fragment_measure, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentMeasureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // Each lookup searches below rootView for the id and returns null when it is absent. The
      // break skips all later lookups, so only one missing id is ever reported.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      MaterialButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnPointsList;
      ImageButton btnPointsList = ViewBindings.findChildViewById(rootView, id);
      if (btnPointsList == null) {
        break missingId;
      }

      id = R.id.btnRotateCw;
      ImageButton btnRotateCw = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateCw == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.heatmapView;
      // The assignment casts to RunHandView, so a view of another class under this id throws
      // ClassCastException rather than taking the missing-id path.
      RunHandView heatmapView = ViewBindings.findChildViewById(rootView, id);
      if (heatmapView == null) {
        break missingId;
      }

      id = R.id.scanningOverlay;
      LinearLayout scanningOverlay = ViewBindings.findChildViewById(rootView, id);
      if (scanningOverlay == null) {
        break missingId;
      }

      id = R.id.scanningProgress;
      ProgressBar scanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgress == null) {
        break missingId;
      }

      id = R.id.scanningStatus;
      TextView scanningStatus = ViewBindings.findChildViewById(rootView, id);
      if (scanningStatus == null) {
        break missingId;
      }

      id = R.id.scanningTimer;
      TextView scanningTimer = ViewBindings.findChildViewById(rootView, id);
      if (scanningTimer == null) {
        break missingId;
      }

      id = R.id.textHint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.textPointCount;
      TextView textPointCount = ViewBindings.findChildViewById(rootView, id);
      if (textPointCount == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textWifiSelected;
      TextView textWifiSelected = ViewBindings.findChildViewById(rootView, id);
      if (textWifiSelected == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.wifiSelector;
      LinearLayout wifiSelector = ViewBindings.findChildViewById(rootView, id);
      if (wifiSelector == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root cast throws ClassCastException
      // if the layout root is not a FrameLayout.
      return new HmFragmentMeasureBinding((FrameLayout) rootView, bottomBar, btnBack, btnFinish,
          btnPointsList, btnRotateCw, btnUndo, heatmapView, scanningOverlay, scanningProgress,
          scanningStatus, scanningTimer, textHint, textPointCount, textTitle, textWifiSelected,
          topBar, wifiSelector);
    }
    // Only reached after a break. For example, if every view up to scanningTimer exists but
    // textHint does not, id is R.id.textHint and the message ends with id/textHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
