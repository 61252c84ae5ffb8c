/*
 * Holds typed references to the six named views of the hm_fragment_settings_new layout, whose root
 * is a ScrollView, including Material card, slider and switch widgets. inflate creates the layout
 * and delegates to bind. bind looks up each ID in turn and throws a NullPointerException naming
 * the first one absent, so a returned instance never has a null field.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import cz.renvilin.wifianalyzer.R;

public final class HmFragmentSettingsNewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardManual;

  @NonNull
  public final MaterialCardView cardThrottle;

  /**
   * Slider and SwitchMaterial are Material Components classes; the layout must use them at these
   * IDs for the casts in bind to succeed.
   */
  @NonNull
  public final Slider sliderCrosshair;

  @NonNull
  public final SwitchMaterial switchOverflow;

  @NonNull
  public final TextView textCrosshairValue;

  @NonNull
  public final TextView textVersion;

  private HmFragmentSettingsNewBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardManual, @NonNull MaterialCardView cardThrottle,
      @NonNull Slider sliderCrosshair, @NonNull SwitchMaterial switchOverflow,
      @NonNull TextView textCrosshairValue, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.cardManual = cardManual;
    this.cardThrottle = cardThrottle;
    this.sliderCrosshair = sliderCrosshair;
    this.switchOverflow = switchOverflow;
    this.textCrosshairValue = textCrosshairValue;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentSettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentSettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater because false is passed; attaching, if asked for,
    // is done by addView below, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.hm_fragment_settings_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentSettingsNewBinding bind(@NonNull View rootView) {
    // id records the ID under test, so a break out of the block leaves it pointing at the missing
    // view.
    int id;
    missingId: {
      id = R.id.cardManual;
      MaterialCardView cardManual = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardManual == null) {
        break missingId;
      }

      id = R.id.cardThrottle;
      MaterialCardView cardThrottle = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardThrottle == null) {
        break missingId;
      }

      id = R.id.sliderCrosshair;
      Slider sliderCrosshair = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (sliderCrosshair == null) {
        break missingId;
      }

      id = R.id.switchOverflow;
      SwitchMaterial switchOverflow = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchOverflow == null) {
        break missingId;
      }

      id = R.id.textCrosshairValue;
      TextView textCrosshairValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCrosshairValue == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // Reached once all six views are found. rootView must be a ScrollView, or this cast throws
      // ClassCastException.
      return new HmFragmentSettingsNewBinding((ScrollView) rootView, cardManual, cardThrottle,
          sliderCrosshair, switchOverflow, textCrosshairValue, textVersion);
    }
    // Builds the message from the resource name of the first missing ID, for example one ending in
    // id/sliderCrosshair.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
