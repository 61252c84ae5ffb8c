/*
 * Holds typed references to the btnBack ImageButton and the btnDevOptions MaterialButton of the
 * hm_fragment_throttle layout, whose root is a ScrollView. inflate creates the tree and passes it
 * to bind, which checks the two IDs in order and throws a NullPointerException naming the first
 * missing one.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

public final class HmFragmentThrottleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnDevOptions;

  private HmFragmentThrottleBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnDevOptions) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDevOptions = btnDevOptions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentThrottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentThrottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.hm_fragment_throttle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentThrottleBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so the error below can name it after a break.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDevOptions;
      MaterialButton btnDevOptions = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDevOptions == null) {
        break missingId;
      }

      // Both views were found; the root must be a ScrollView or this cast throws
      // ClassCastException.
      return new HmFragmentThrottleBinding((ScrollView) rootView, btnBack, btnDevOptions);
    }
    // If btnBack is missing, btnDevOptions is never checked and only btnBack's resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
