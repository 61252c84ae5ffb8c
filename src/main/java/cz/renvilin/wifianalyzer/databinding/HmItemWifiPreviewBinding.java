/*
 * Gives typed access to the hm_item_wifi_preview card, which holds a RunHandView from the heatmap
 * view package and two TextViews. Inflation and binding follow one path. inflate builds the tree
 * from the layout, bind resolves the three children by id, and the private constructor stores them
 * in final fields. Because the RunHandView reference is typed, callers can call its own methods
 * without casting.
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
import cz.renvilin.wifianalyzer.heatmap.view.RunHandView;

public final class HmItemWifiPreviewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RunHandView heatmapPreview;

  @NonNull
  public final TextView textWifiName;

  @NonNull
  public final TextView textWifiPoints;

  private HmItemWifiPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull RunHandView heatmapPreview, @NonNull TextView textWifiName,
      @NonNull TextView textWifiPoints) {
    this.rootView = rootView;
    this.heatmapPreview = heatmapPreview;
    this.textWifiName = textWifiName;
    this.textWifiPoints = textWifiPoints;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HmItemWifiPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the card is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmItemWifiPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true, addView adds the card to parent
    // as its last child, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hm_item_wifi_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmItemWifiPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.heatmapPreview;
      // The layout must declare heatmapPreview as a RunHandView or a subclass, otherwise this cast
      // throws ClassCastException.
      RunHandView heatmapPreview = (RunHandView) ViewBindings.findChildViewById(rootView, id);
      if (heatmapPreview == null) {
        break missingId;
      }

      id = R.id.textWifiName;
      TextView textWifiName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWifiName == null) {
        break missingId;
      }

      id = R.id.textWifiPoints;
      TextView textWifiPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWifiPoints == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast even when all three children were
      // found.
      return new HmItemWifiPreviewBinding((MaterialCardView) rootView, heatmapPreview, textWifiName,
          textWifiPoints);
    }
    // This line is reached only through a break, so id is always one of the three looked-up ids.
    // For example, a missing textWifiPoints yields a message with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
