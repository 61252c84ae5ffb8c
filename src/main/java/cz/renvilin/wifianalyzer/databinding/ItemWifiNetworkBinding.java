/*
 * Binds the item_wifi_network card, a MaterialCardView root, to eight child views: a plain View
 * named colorIndicator and seven TextViews. inflate produces the view tree from the layout, and
 * bind looks up each child by id in a fixed order. bind returns a new instance only when all eight
 * are present. colorIndicator is typed as View, so callers get only the View methods, such as
 * background and visibility. The binding is immutable: the private constructor is called only from
 * bind, and every field is final.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import cz.renvilin.wifianalyzer.R;

public final class ItemWifiNetworkBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final TextView iconSignal;

  @NonNull
  public final TextView textChannel;

  @NonNull
  public final TextView textDbm;

  @NonNull
  public final TextView textQuality;

  @NonNull
  public final TextView textSecurity;

  @NonNull
  public final TextView textSsid;

  @NonNull
  public final TextView textVendor;

  private ItemWifiNetworkBinding(@NonNull MaterialCardView rootView,
      @NonNull View colorIndicator, @NonNull TextView iconSignal, @NonNull TextView textChannel,
      @NonNull TextView textDbm, @NonNull TextView textQuality, @NonNull TextView textSecurity,
      @NonNull TextView textSsid, @NonNull TextView textVendor) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.iconSignal = iconSignal;
    this.textChannel = textChannel;
    this.textDbm = textDbm;
    this.textQuality = textQuality;
    this.textSecurity = textSecurity;
    this.textSsid = textSsid;
    this.textVendor = textVendor;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card is inflated detached, and the inflater drops its layout params
    // from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the card itself. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_wifi_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Across the eight lookups, id moves forward one step at a time. Whichever lookup first
    // returns null leaves id at its value for the error message; for example, a missing
    // textQuality after four successful lookups reports textQuality.
    missingId: {
      id = R.id.colorIndicator;
      // No cast is needed here, so any view type with this id is accepted; only its absence stops
      // binding.
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.iconSignal;
      // iconSignal is bound as a TextView, so a view of another type under this id throws
      // ClassCastException.
      TextView iconSignal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iconSignal == null) {
        break missingId;
      }

      id = R.id.textChannel;
      TextView textChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textChannel == null) {
        break missingId;
      }

      id = R.id.textDbm;
      TextView textDbm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDbm == null) {
        break missingId;
      }

      id = R.id.textQuality;
      TextView textQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textQuality == null) {
        break missingId;
      }

      id = R.id.textSecurity;
      TextView textSecurity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecurity == null) {
        break missingId;
      }

      id = R.id.textSsid;
      TextView textSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSsid == null) {
        break missingId;
      }

      id = R.id.textVendor;
      TextView textVendor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textVendor == null) {
        break missingId;
      }

      // The constructor receives the views in lookup order, and the root must be a
      // MaterialCardView for the cast to succeed.
      return new ItemWifiNetworkBinding((MaterialCardView) rootView, colorIndicator, iconSignal,
          textChannel, textDbm, textQuality, textSecurity, textSsid, textVendor);
    }
    // Resolves the numeric id to its resource name so the message says which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
