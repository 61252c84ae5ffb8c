/*
 * Binds the activity_network_tools layout: a LinearLayout root with a back button, a fragment
 * container and a title text. inflate creates the tree and calls bind, which finds the three
 * children by id, uses the root as rootLayout, and throws a NullPointerException naming the first
 * missing id.
 */
package cz.renvilin.wifianalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.renvilin.wifianalyzer.R;

public final class ActivityNetworkToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Holds only the container view, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Called only by bind after all lookups succeed.
   */
  private ActivityNetworkToolsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull FragmentContainerView navHostFragment, @NonNull LinearLayout rootLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.navHostFragment = navHostFragment;
    this.rootLayout = rootLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards when asked, so bind always sees the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_network_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block, leaving id set to the view that was not found.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root doubles as rootLayout; a root of another type throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityNetworkToolsBinding((LinearLayout) rootView, btnBack, navHostFragment,
          rootLayout, toolbarTitle);
    }
    // Converts id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
