/*
 * Holds typed references to the five views of the hm_item_measurement_point layout, whose root is
 * a LinearLayout. Each call to inflate creates a new view tree and a new binding for it. bind
 * checks the IDs in order and throws a NullPointerException naming the first missing one.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.renvilin.wifianalyzer.R;

public final class HmItemMeasurementPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  /**
   * Held as a plain View, so any view class in the layout satisfies it.
   */
  @NonNull
  public final View signalBar;

  @NonNull
  public final TextView textIndex;

  @NonNull
  public final TextView textPosition;

  @NonNull
  public final TextView textQuality;

  private HmItemMeasurementPointBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull View signalBar, @NonNull TextView textIndex,
      @NonNull TextView textPosition, @NonNull TextView textQuality) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.signalBar = signalBar;
    this.textIndex = textIndex;
    this.textPosition = textPosition;
    this.textQuality = textQuality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmItemMeasurementPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmItemMeasurementPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; when attachToParent is true, addView below
    // does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.hm_item_measurement_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmItemMeasurementPointBinding bind(@NonNull View rootView) {
    // Holds the ID under test, so a break out of the block leaves the missing view's ID for the
    // error.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.signalBar;
      // Unlike the other lookups there is no cast, so only a missing view, not its class, can make
      // bind fail here.
      View signalBar = ViewBindings.findChildViewById(rootView, id);
      if (signalBar == null) {
        break missingId;
      }

      id = R.id.textIndex;
      TextView textIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.textPosition;
      TextView textPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPosition == null) {
        break missingId;
      }

      id = R.id.textQuality;
      TextView textQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textQuality == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new HmItemMeasurementPointBinding((LinearLayout) rootView, btnDelete, signalBar,
          textIndex, textPosition, textQuality);
    }
    // Names only the first missing ID; for example, a missing btnDelete ends the checks before
    // signalBar is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
