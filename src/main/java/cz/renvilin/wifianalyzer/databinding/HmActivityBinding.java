/*
 * Turns the hm_activity layout into typed references. inflate creates the view tree and hands its
 * root to bind, which looks up every required child by id. bind then either returns one object
 * holding them all or throws, naming the first id it could not find. The root LinearLayout is
 * stored twice, as the private rootView behind getRoot and as the public rootLayout, so both point
 * at the same view. All fields are final and set once by the private constructor, so instances
 * come only from inflate or bind.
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
import androidx.fragment.app.FragmentContainerView;

import cz.renvilin.wifianalyzer.R;

/**
 * View binding pro layout {@code res/layout/hm_activity.xml}.
 *
 * {@link #rootLayout} je samotný kořen této vazby, proto {@link #getRoot()} vrací
 * {@code rootView} bez další logiky.
 */
public final class HmActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Kontejner pro Navigation Component host. */
  @NonNull
  public final FragmentContainerView navHostFragment;

  /** Kořen vazby — celý layout. */
  @NonNull
  public final LinearLayout rootLayout;

  /** Lišta s taby projektů a nastavení. */
  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView tabProjects;

  @NonNull
  public final TextView tabSettings;

  private HmActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout tabBar, @NonNull TextView tabProjects,
      @NonNull TextView tabSettings) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.rootLayout = rootLayout;
    this.tabBar = tabBar;
    this.tabProjects = tabProjects;
    this.tabSettings = tabSettings;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root rather than parent;
    // parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.hm_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // Taken by cast, not by lookup: a layout root that is not a LinearLayout throws
      // ClassCastException here, before the tab lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tabBar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabProjects;
      TextView tabProjects = ViewBindings.findChildViewById(rootView, id);
      if (tabProjects == null) {
        break missingId;
      }

      id = R.id.tabSettings;
      TextView tabSettings = ViewBindings.findChildViewById(rootView, id);
      if (tabSettings == null) {
        break missingId;
      }

      return new HmActivityBinding((LinearLayout) rootView, navHostFragment, rootLayout, tabBar,
          tabProjects, tabSettings);
    }
    // Only reached through a break, because the block otherwise returns; id still holds the failed
    // lookup, so a missing tabBar gives a name ending in id/tabBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
