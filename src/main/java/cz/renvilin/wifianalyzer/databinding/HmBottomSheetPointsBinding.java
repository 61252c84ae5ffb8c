/*
 * Binds the hm_bottom_sheet_points layout to typed fields for its recycler and two text views.
 * inflate produces the view tree and passes its root to bind. bind resolves the three children by
 * id in order and throws on the first one absent. The root must be a LinearLayout for the final
 * cast to succeed.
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
import androidx.recyclerview.widget.RecyclerView;

import cz.renvilin.wifianalyzer.R;

/**
 * View binding pro layout {@code res/layout/hm_bottom_sheet_points.xml}.
 * Bottom sheet se seznamem měřicích bodů.
 */
public final class HmBottomSheetPointsBinding {
  @NonNull
  private final LinearLayout rootView;

  /** RecyclerView se seznamem bodů. */
  @NonNull
  public final RecyclerView recyclerPoints;

  /** Prázdný stav: nejsou žádné body. */
  @NonNull
  public final TextView textEmpty;

  /** Celkový počet bodů. */
  @NonNull
  public final TextView textTotal;

  private HmBottomSheetPointsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerPoints, @NonNull TextView textEmpty,
      @NonNull TextView textTotal) {
    this.rootView = rootView;
    this.recyclerPoints = recyclerPoints;
    this.textEmpty = textEmpty;
    this.textTotal = textTotal;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmBottomSheetPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmBottomSheetPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root view, which bind expects; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.hm_bottom_sheet_points, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true, or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmBottomSheetPointsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.recyclerPoints;
      // The generic result is cast to RecyclerView on assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      RecyclerView recyclerPoints = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPoints == null) {
        break missingId;
      }

      id = R.id.textEmpty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      return new HmBottomSheetPointsBinding((LinearLayout) rootView, recyclerPoints, textEmpty,
          textTotal);
    }
    // id holds the lookup that failed, e.g. R.id.textEmpty if recyclerPoints was found but
    // textEmpty was not, giving a name ending in id/textEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
