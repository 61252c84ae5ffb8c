/*
 * Holds direct references to the views of the activity_main layout, whose root is a DrawerLayout.
 * Both inflate overloads create the layout and hand it to bind, which finds each required child by
 * id and only then calls the private constructor; a missing child ends in a NullPointerException
 * naming its id. The fields are final and set once, so a binding stays tied to the view tree it
 * was built from.
 */
package cz.renvilin.wifianalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import cz.renvilin.wifianalyzer.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Not looked up by id: bind stores the root view itself here.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageButton toolbar24ghz;

  @NonNull
  public final ImageButton toolbar5ghz;

  @NonNull
  public final ImageButton toolbar6ghz;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final ImageButton toolbarMenu;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull FragmentContainerView navHostFragment,
      @NonNull NavigationView navView, @NonNull LinearLayout rootLayout,
      @NonNull ImageButton toolbar24ghz, @NonNull ImageButton toolbar5ghz,
      @NonNull ImageButton toolbar6ghz, @NonNull LinearLayout toolbarLayout,
      @NonNull ImageView toolbarLogo, @NonNull ImageButton toolbarMenu,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.drawerLayout = drawerLayout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.rootLayout = rootLayout;
    this.toolbar24ghz = toolbar24ghz;
    this.toolbar5ghz = toolbar5ghz;
    this.toolbar6ghz = toolbar6ghz;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLogo = toolbarLogo;
    this.toolbarMenu = toolbarMenu;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; parent only supplies layout params here, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the resource that
    // was not found; the success path returns from inside, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.ad_container;
      // Searches the descendants of rootView; because lookups run in this order, when several
      // views are absent the first one checked is the one reported.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_24ghz;
      ImageButton toolbar24ghz = ViewBindings.findChildViewById(rootView, id);
      if (toolbar24ghz == null) {
        break missingId;
      }

      id = R.id.toolbar_5ghz;
      ImageButton toolbar5ghz = ViewBindings.findChildViewById(rootView, id);
      if (toolbar5ghz == null) {
        break missingId;
      }

      id = R.id.toolbar_6ghz;
      ImageButton toolbar6ghz = ViewBindings.findChildViewById(rootView, id);
      if (toolbar6ghz == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageButton toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, adContainer, drawerLayout,
          navHostFragment, navView, rootLayout, toolbar24ghz, toolbar5ghz, toolbar6ghz,
          toolbarLayout, toolbarLogo, toolbarMenu, toolbarTitle);
    }
    // Turns the numeric id into its "package:id/name" form for the message, e.g. one ending in
    // ":id/ad_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
