/*
 * Wraps the nav_header layout: a LinearLayout root and one TextView, stored as navHeaderVersion
 * but found by the id nav_header_version. inflate creates the tree and passes it to bind, which
 * checks for that single child. If the child is absent, bind throws a NullPointerException with
 * its resource name; otherwise the private constructor stores both views.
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

public final class NavHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navHeaderVersion;

  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView navHeaderVersion) {
    this.rootView = rootView;
    this.navHeaderVersion = navHeaderVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the LinearLayout root is returned. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // The lookup uses the snake_case id nav_header_version, while the field uses the camel-case
    // name, so a change to the id must be made here.
    TextView navHeaderVersion =
        (TextView) ViewBindings.findChildViewById(rootView, R.id.nav_header_version);
    if (navHeaderVersion == null) {
      String missingId = rootView.getResources().getResourceName(R.id.nav_header_version);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout for this cast to succeed.
    return new NavHeaderBinding((LinearLayout) rootView, navHeaderVersion);
  }
}
