/*
 * Binds the hm_item_wifi_network layout, a LinearLayout root holding a CheckBox and four
 * TextViews, to final fields of one object. inflate creates the view tree from the layout and
 * passes its root to bind. bind finds each required child by id and only then calls the private
 * constructor, so a returned instance never has a null field. The fields are public and final, so
 * callers set text and checkbox state directly through them, and getRoot yields the row view
 * itself.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.renvilin.wifianalyzer.R;

public final class HmItemWifiNetworkBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView textDbm;

  @NonNull
  public final TextView textDetails;

  @NonNull
  public final TextView textSignalBars;

  @NonNull
  public final TextView textSsid;

  private HmItemWifiNetworkBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView textDbm, @NonNull TextView textDetails, @NonNull TextView textSignalBars,
      @NonNull TextView textSsid) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.textDbm = textDbm;
    this.textDetails = textDetails;
    this.textSignalBars = textSignalBars;
    this.textSsid = textSsid;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root LinearLayout no layout params from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the inflated row, which bind needs
    // as its root. The parent is still passed so layout params are resolved against it. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.hm_item_wifi_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmItemWifiNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The five lookups are checked in order. The first one that is missing ends the block and its
    // id is reported; later lookups are not tried.
    missingId: {
      id = R.id.checkbox;
      // The view under R.id.checkbox must be a CheckBox or a subclass. Any other type throws
      // ClassCastException here rather than a missing-view error.
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.textDbm;
      TextView textDbm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDbm == null) {
        break missingId;
      }

      id = R.id.textDetails;
      TextView textDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDetails == null) {
        break missingId;
      }

      id = R.id.textSignalBars;
      TextView textSignalBars = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSignalBars == null) {
        break missingId;
      }

      id = R.id.textSsid;
      TextView textSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSsid == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new HmItemWifiNetworkBinding((LinearLayout) rootView, checkbox, textDbm, textDetails,
          textSignalBars, textSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a value returned, so bind either yields a
    // complete binding or fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
