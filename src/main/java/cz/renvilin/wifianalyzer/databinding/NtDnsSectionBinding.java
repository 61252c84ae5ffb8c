/*
 * Wraps the nt_dns_section layout: a LinearLayout root with a TextView title and a nested
 * LinearLayout, sectionContent, which is exposed so callers can add child views into it. Both
 * inflate variants inflate the layout and go through bind. bind looks up the two children by id
 * and builds the instance only when both are present. Otherwise it throws a NullPointerException
 * naming the missing id.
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

public final class NtDnsSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sectionContent;

  @NonNull
  public final TextView sectionTitle;

  private NtDnsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sectionContent, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionContent = sectionContent;
    this.sectionTitle = sectionTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NtDnsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached section with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtDnsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the section root, not the parent, reaches bind. Passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.nt_dns_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtDnsSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // sectionContent is looked up before sectionTitle, so it is the one reported when both are
    // missing.
    missingId: {
      id = R.id.sectionContent;
      // The content container must be a LinearLayout or a subclass, or this cast throws
      // ClassCastException.
      LinearLayout sectionContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionContent == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new NtDnsSectionBinding((LinearLayout) rootView, sectionContent, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
