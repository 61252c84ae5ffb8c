/*
 * Binds the hm_toolbar layout, a LinearLayout root containing an ImageButton and a TextView, to
 * two final fields. inflate builds the view from the layout, and bind resolves both children by id
 * before the private constructor stores them. A failed lookup stops with an exception, so no
 * partial instance exists. Click handling and title text are left to callers, which reach the
 * views through the fields.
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

import cz.renvilin.wifianalyzer.R;

public final class HmToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView toolbarTitle;

  private HmToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the call returns the toolbar root for
    // bind. addView below performs any attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.hm_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // btnBack is looked up first, so if both children are absent the error names btnBack.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A type mismatch throws ClassCastException, both for this LinearLayout cast of the root and
      // for the earlier casts of the children.
      return new HmToolbarBinding((LinearLayout) rootView, btnBack, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
