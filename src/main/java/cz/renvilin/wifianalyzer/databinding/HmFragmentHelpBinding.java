/*
 * Binds the hm_fragment_help layout: a ScrollView root holding a back button and a MaterialButton,
 * both required. inflate builds the tree and delegates to bind, which resolves the two ids in
 * turn. bind returns the binding, or throws with the name of the first id it misses.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

/**
 * View binding pro layout {@code res/layout/hm_fragment_help.xml}.
 */
public final class HmFragmentHelpBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  /** Tlačítko s podrobnostmi o omezování (throttling). */
  @NonNull
  public final MaterialButton btnThrottleDetails;

  private HmFragmentHelpBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnThrottleDetails) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnThrottleDetails = btnThrottleDetails;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hm_fragment_help, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnThrottleDetails;
      MaterialButton btnThrottleDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnThrottleDetails == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it needs no id but must be a ScrollView or this throws
      // ClassCastException.
      return new HmFragmentHelpBinding((ScrollView) rootView, btnBack, btnThrottleDetails);
    }
    // If btnBack is found but btnThrottleDetails is not, id is R.id.btnThrottleDetails and the
    // message ends with id/btnThrottleDetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
