/*
 * Holds typed references to the views of the hm_fragment_runhand layout, whose root is a
 * LinearLayout. These include a RunHandView from the heatmap view package, several Button controls
 * and LinearLayout containers. inflate builds the view tree and hands it to bind. bind checks
 * fourteen IDs one after another and either returns an instance with every field set or throws a
 * NullPointerException naming the first ID it could not find. Every field is final and set once in
 * the private constructor, so the references stay tied to the root that was bound, and a new
 * inflate gives a new binding.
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

public final class HmFragmentRunhandBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout; it is the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID heat_map_over; the field name is the camel-case form of that ID, so the
   * field name itself does not appear in the layout.
   */
  @NonNull
  public final RelativeLayout heatMapOver;

  @NonNull
  public final LinearLayout linearLayoutCalmDown;

  @NonNull
  public final LinearLayout linearLayoutScanning;

  @NonNull
  public final LinearLayout linearLayoutWorking;

  /**
   * Typed as the project's own RunHandView, so the layout must hold that class, or a subclass,
   * under this ID, or the cast in bind fails.
   */
  @NonNull
  public final RunHandView runHandView;

  @NonNull
  public final Button runhandBtnClosePoint;

  @NonNull
  public final Button runhandBtnFinish;

  @NonNull
  public final Button runhandBtnHome;

  /**
   * Despite Btn in its name, this is a LinearLayout container, not a Button.
   */
  @NonNull
  public final LinearLayout runhandBtnPointButtons;

  @NonNull
  public final Button runhandBtnRemovePoint;

  @NonNull
  public final Button runhandBtnRotateAnticlock;

  @NonNull
  public final Button runhandBtnRotateClock;

  @NonNull
  public final Button runhandBtnWifi;

  @NonNull
  public final TextView runhandTvWifi;

  /**
   * Receives views that bind has already checked against null; the constructor only assigns them.
   */
  private HmFragmentRunhandBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout heatMapOver, @NonNull LinearLayout linearLayoutCalmDown,
      @NonNull LinearLayout linearLayoutScanning, @NonNull LinearLayout linearLayoutWorking,
      @NonNull RunHandView runHandView, @NonNull Button runhandBtnClosePoint,
      @NonNull Button runhandBtnFinish, @NonNull Button runhandBtnHome,
      @NonNull LinearLayout runhandBtnPointButtons, @NonNull Button runhandBtnRemovePoint,
      @NonNull Button runhandBtnRotateAnticlock, @NonNull Button runhandBtnRotateClock,
      @NonNull Button runhandBtnWifi, @NonNull TextView runhandTvWifi) {
    this.rootView = rootView;
    this.heatMapOver = heatMapOver;
    this.linearLayoutCalmDown = linearLayoutCalmDown;
    this.linearLayoutScanning = linearLayoutScanning;
    this.linearLayoutWorking = linearLayoutWorking;
    this.runHandView = runHandView;
    this.runhandBtnClosePoint = runhandBtnClosePoint;
    this.runhandBtnFinish = runhandBtnFinish;
    this.runhandBtnHome = runhandBtnHome;
    this.runhandBtnPointButtons = runhandBtnPointButtons;
    this.runhandBtnRemovePoint = runhandBtnRemovePoint;
    this.runhandBtnRotateAnticlock = runhandBtnRotateAnticlock;
    this.runhandBtnRotateClock = runhandBtnRotateClock;
    this.runhandBtnWifi = runhandBtnWifi;
    this.runhandTvWifi = runhandTvWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentRunhandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is responsible for placing
    // getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentRunhandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the root. The parent, if any, only supplies
    // layout parameters; attaching happens below so that bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.hm_fragment_runhand, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentRunhandBinding bind(@NonNull View rootView) {
    // Holds whichever ID is currently being looked up, so after a break it identifies the missing
    // view for the error message.
    int id;
    missingId: {
      // heat_map_over is checked first. If several views are missing, the error names the one that
      // comes earliest in this sequence, not in layout order.
      id = R.id.heat_map_over;
      RelativeLayout heatMapOver = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (heatMapOver == null) {
        break missingId;
      }

      id = R.id.linearLayoutCalmDown;
      LinearLayout linearLayoutCalmDown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCalmDown == null) {
        break missingId;
      }

      id = R.id.linearLayoutScanning;
      LinearLayout linearLayoutScanning = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutScanning == null) {
        break missingId;
      }

      id = R.id.linearLayoutWorking;
      LinearLayout linearLayoutWorking = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWorking == null) {
        break missingId;
      }

      id = R.id.runHandView;
      // A view of another class at this ID gives a ClassCastException here, not the
      // NullPointerException thrown for a missing ID.
      RunHandView runHandView = (RunHandView) ViewBindings.findChildViewById(rootView, id);
      if (runHandView == null) {
        break missingId;
      }

      id = R.id.runhandBtnClosePoint;
      Button runhandBtnClosePoint = (Button) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnClosePoint == null) {
        break missingId;
      }

      id = R.id.runhandBtnFinish;
      Button runhandBtnFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnFinish == null) {
        break missingId;
      }

      id = R.id.runhandBtnHome;
      Button runhandBtnHome = (Button) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnHome == null) {
        break missingId;
      }

      id = R.id.runhandBtnPointButtons;
      LinearLayout runhandBtnPointButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnPointButtons == null) {
        break missingId;
      }

      id = R.id.runhandBtnRemovePoint;
      Button runhandBtnRemovePoint = (Button) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnRemovePoint == null) {
        break missingId;
      }

      id = R.id.runhandBtnRotateAnticlock;
      Button runhandBtnRotateAnticlock = (Button) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnRotateAnticlock == null) {
        break missingId;
      }

      id = R.id.runhandBtnRotateClock;
      Button runhandBtnRotateClock = (Button) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnRotateClock == null) {
        break missingId;
      }

      id = R.id.runhandBtnWifi;
      Button runhandBtnWifi = (Button) ViewBindings.findChildViewById(rootView, id);
      if (runhandBtnWifi == null) {
        break missingId;
      }

      id = R.id.runhandTvWifi;
      TextView runhandTvWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (runhandTvWifi == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. rootView is cast to LinearLayout, which
      // throws ClassCastException for a root of any other type.
      return new HmFragmentRunhandBinding((LinearLayout) rootView, heatMapOver,
          linearLayoutCalmDown, linearLayoutScanning, linearLayoutWorking, runHandView,
          runhandBtnClosePoint, runhandBtnFinish, runhandBtnHome, runhandBtnPointButtons,
          runhandBtnRemovePoint, runhandBtnRotateAnticlock, runhandBtnRotateClock, runhandBtnWifi,
          runhandTvWifi);
    }
    // Converts the failing ID to its resource name, for example one ending in id/runHandView, and
    // reports it; views after it in the sequence are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
