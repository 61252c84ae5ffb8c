/*
 * Holds typed references to the views of the hm_fragment_viewhand layout, whose root is a
 * LinearLayout. It uses the same heat_map_over, linearLayoutWorking and runHandView IDs and the
 * RunHandView type as HmFragmentRunhandBinding. Its buttons carry the viewhand prefix, including
 * viewhandBtnEdit and viewhandBtnExport. inflate builds the tree and passes it to bind. bind
 * checks eleven IDs in a fixed order and throws a NullPointerException naming the first missing
 * one; otherwise every field is filled.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.heatmap.view.RunHandView;

public final class HmFragmentViewhandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID heat_map_over; the field takes the camel-case form of that ID.
   */
  @NonNull
  public final RelativeLayout heatMapOver;

  @NonNull
  public final LinearLayout linearLayoutWorking;

  /**
   * Same RunHandView class as in HmFragmentRunhandBinding, but each binding holds the instance
   * from its own inflated layout, so the two are separate views.
   */
  @NonNull
  public final RunHandView runHandView;

  @NonNull
  public final Button viewhandBtnEdit;

  @NonNull
  public final Button viewhandBtnExport;

  @NonNull
  public final Button viewhandBtnHome;

  /**
   * A LinearLayout container, not a Button, despite the Btn in its name.
   */
  @NonNull
  public final LinearLayout viewhandBtnPointButtons;

  @NonNull
  public final Button viewhandBtnRotateAnticlock;

  @NonNull
  public final Button viewhandBtnRotateClock;

  @NonNull
  public final Button viewhandBtnWifi;

  @NonNull
  public final TextView viewhandTvWifi;

  /**
   * Only bind calls this, after each view has been found, so no argument is null.
   */
  private HmFragmentViewhandBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout heatMapOver, @NonNull LinearLayout linearLayoutWorking,
      @NonNull RunHandView runHandView, @NonNull Button viewhandBtnEdit,
      @NonNull Button viewhandBtnExport, @NonNull Button viewhandBtnHome,
      @NonNull LinearLayout viewhandBtnPointButtons, @NonNull Button viewhandBtnRotateAnticlock,
      @NonNull Button viewhandBtnRotateClock, @NonNull Button viewhandBtnWifi,
      @NonNull TextView viewhandTvWifi) {
    this.rootView = rootView;
    this.heatMapOver = heatMapOver;
    this.linearLayoutWorking = linearLayoutWorking;
    this.runHandView = runHandView;
    this.viewhandBtnEdit = viewhandBtnEdit;
    this.viewhandBtnExport = viewhandBtnExport;
    this.viewhandBtnHome = viewhandBtnHome;
    this.viewhandBtnPointButtons = viewhandBtnPointButtons;
    this.viewhandBtnRotateAnticlock = viewhandBtnRotateAnticlock;
    this.viewhandBtnRotateClock = viewhandBtnRotateClock;
    this.viewhandBtnWifi = viewhandBtnWifi;
    this.viewhandTvWifi = viewhandTvWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentViewhandBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentViewhandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout parameters. When asked,
    // attaching is done below by addView before bind runs.
    View root = inflater.inflate(R.layout.hm_fragment_viewhand, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentViewhandBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.heat_map_over;
      RelativeLayout heatMapOver = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (heatMapOver == null) {
        break missingId;
      }

      id = R.id.linearLayoutWorking;
      LinearLayout linearLayoutWorking = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWorking == null) {
        break missingId;
      }

      id = R.id.runHandView;
      // A view of another class at this ID causes ClassCastException rather than the missing-view
      // error.
      RunHandView runHandView = (RunHandView) ViewBindings.findChildViewById(rootView, id);
      if (runHandView == null) {
        break missingId;
      }

      id = R.id.viewhandBtnEdit;
      Button viewhandBtnEdit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewhandBtnEdit == null) {
        break missingId;
      }

      id = R.id.viewhandBtnExport;
      Button viewhandBtnExport = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewhandBtnExport == null) {
        break missingId;
      }

      id = R.id.viewhandBtnHome;
      Button viewhandBtnHome = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewhandBtnHome == null) {
        break missingId;
      }

      id = R.id.viewhandBtnPointButtons;
      LinearLayout viewhandBtnPointButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewhandBtnPointButtons == null) {
        break missingId;
      }

      id = R.id.viewhandBtnRotateAnticlock;
      Button viewhandBtnRotateAnticlock = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewhandBtnRotateAnticlock == null) {
        break missingId;
      }

      id = R.id.viewhandBtnRotateClock;
      Button viewhandBtnRotateClock = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewhandBtnRotateClock == null) {
        break missingId;
      }

      id = R.id.viewhandBtnWifi;
      Button viewhandBtnWifi = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewhandBtnWifi == null) {
        break missingId;
      }

      id = R.id.viewhandTvWifi;
      TextView viewhandTvWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewhandTvWifi == null) {
        break missingId;
      }

      // Reached when all eleven views exist. rootView must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new HmFragmentViewhandBinding((LinearLayout) rootView, heatMapOver,
          linearLayoutWorking, runHandView, viewhandBtnEdit, viewhandBtnExport, viewhandBtnHome,
          viewhandBtnPointButtons, viewhandBtnRotateAnticlock, viewhandBtnRotateClock,
          viewhandBtnWifi, viewhandTvWifi);
    }
    // Reports only the first missing ID in the sequence, by resource name; for example, a missing
    // viewhandBtnExport stops the checks before viewhandBtnHome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
