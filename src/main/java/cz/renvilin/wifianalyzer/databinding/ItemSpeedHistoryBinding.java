/*
 * Maps the item_speed_history row, a LinearLayout root with four TextViews, onto public final
 * fields. Both inflate forms go through bind, which looks under the root for each child by id.
 * bind creates the object only after all four are found; otherwise it throws a
 * NullPointerException naming the first missing id. The instance never changes after construction,
 * so one binding can be kept alongside the row view it wraps.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.renvilin.wifianalyzer.R;

public final class ItemSpeedHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView histDown;

  @NonNull
  public final TextView histPing;

  @NonNull
  public final TextView histServer;

  @NonNull
  public final TextView histUp;

  private ItemSpeedHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView histDown,
      @NonNull TextView histPing, @NonNull TextView histServer, @NonNull TextView histUp) {
    this.rootView = rootView;
    this.histDown = histDown;
    this.histPing = histPing;
    this.histServer = histServer;
    this.histUp = histUp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource id selects the layout. Passing false for attachToRoot makes inflate return the
    // row instead of the parent.
    View root = inflater.inflate(R.layout.item_speed_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is histDown, histPing, histServer, histUp. If histPing and histUp are both
    // absent, only histPing is reported, because the break skips the remaining lookups.
    missingId: {
      id = R.id.histDown;
      TextView histDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (histDown == null) {
        break missingId;
      }

      id = R.id.histPing;
      TextView histPing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (histPing == null) {
        break missingId;
      }

      id = R.id.histServer;
      TextView histServer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (histServer == null) {
        break missingId;
      }

      id = R.id.histUp;
      TextView histUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (histUp == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ItemSpeedHistoryBinding((LinearLayout) rootView, histDown, histPing, histServer,
          histUp);
    }
    // getResourceName needs the id to exist in rootView's resources, which holds for every id set
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
