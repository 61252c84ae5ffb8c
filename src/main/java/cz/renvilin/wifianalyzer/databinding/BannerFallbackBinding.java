/*
 * Binds the banner_fallback layout, a FrameLayout root with a single TextView. inflate creates the
 * tree and calls bind, which looks up the text view by id and throws a NullPointerException with
 * its resource name when it is absent.
 */
package cz.renvilin.wifianalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.renvilin.wifianalyzer.R;

public final class BannerFallbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view exposed; the root itself is reached through getRoot.
   */
  @NonNull
  public final TextView fallbackText;

  private BannerFallbackBinding(@NonNull FrameLayout rootView, @NonNull TextView fallbackText) {
    this.rootView = rootView;
    this.fallbackText = fallbackText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerFallbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the root is added to parent afterwards only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.banner_fallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerFallbackBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup can break out of this block, skipping the return.
    missingId: {
      id = R.id.fallbackText;
      TextView fallbackText = ViewBindings.findChildViewById(rootView, id);
      if (fallbackText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new BannerFallbackBinding((FrameLayout) rootView, fallbackText);
    }
    // Resource name of fallbackText, used in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
