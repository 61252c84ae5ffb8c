/*
 * Wraps the nav_badge_new layout, a FrameLayout root with a single child view, badgeDot. With only
 * one lookup, bind checks it directly without a labeled block. If the child is absent, bind throws
 * a NullPointerException carrying that id's resource name. Otherwise the private constructor
 * stores both views.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.renvilin.wifianalyzer.R;

public final class NavBadgeNewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View badgeDot;

  private NavBadgeNewBinding(@NonNull FrameLayout rootView, @NonNull View badgeDot) {
    this.rootView = rootView;
    this.badgeDot = badgeDot;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavBadgeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavBadgeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the FrameLayout itself. Attachment to a
    // non-null parent is done separately.
    View root = inflater.inflate(R.layout.nav_badge_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavBadgeNewBinding bind(@NonNull View rootView) {
    // badgeDot is kept as a plain View, so no cast is needed and any view type with this id is
    // accepted.
    View badgeDot = ViewBindings.findChildViewById(rootView, R.id.badgeDot);
    if (badgeDot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.badgeDot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new NavBadgeNewBinding((FrameLayout) rootView, badgeDot);
  }
}
