/*
 * Binds the hm_fragment_project_list layout: a CoordinatorLayout root with a required TextView,
 * FloatingActionButton and RecyclerView. inflate creates the tree and passes its root to bind,
 * which resolves the three ids in order. bind returns the binding, or throws NullPointerException
 * naming the first one missing.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.renvilin.wifianalyzer.R;

/**
 * View binding pro layout {@code res/layout/hm_fragment_project_list.xml}.
 * Seznam měřicích projektů, prázdný stav a plovoucí tlačítko nového projektu.
 */
public final class HmFragmentProjectListBinding {
  /**
   * Reached through getRoot; bind obtains it by cast, so it needs no id but must be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /** Prázdný stav seznamu projektů. */
  @NonNull
  public final TextView emptyState;

  @NonNull
  public final FloatingActionButton fabNewProject;

  /** Seznam projektů. */
  @NonNull
  public final RecyclerView recyclerView;

  private HmFragmentProjectListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyState, @NonNull FloatingActionButton fabNewProject,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.fabNewProject = fabNewProject;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hm_fragment_project_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentProjectListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.fabNewProject;
      // Cast to FloatingActionButton on assignment: a differently typed view with this id throws
      // ClassCastException instead of reaching the missing-id path.
      FloatingActionButton fabNewProject = ViewBindings.findChildViewById(rootView, id);
      if (fabNewProject == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HmFragmentProjectListBinding((CoordinatorLayout) rootView, emptyState,
          fabNewProject, recyclerView);
    }
    // Runs only after a break. If emptyState and fabNewProject exist but recyclerView does not,
    // the message ends with id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
