/*
 * Wraps the hm_item_project layout, whose root is a MaterialCardView, and exposes its thumbnail
 * ImageView and three TextViews as final fields. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child by id and builds the instance through the
 * private constructor, so an object exists only when all four views were found. Callers read the
 * fields and use getRoot to place the card in a view hierarchy.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import cz.renvilin.wifianalyzer.R;

public final class HmItemProjectBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTitle;

  private HmItemProjectBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageThumbnail, @NonNull TextView textDate, @NonNull TextView textStatus,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.textDate = textDate;
    this.textStatus = textStatus;
    this.textTitle = textTitle;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HmItemProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build layout params from, so the root's layout
    // attributes from the XML are not applied. Use the three-argument form when the parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. addView performs any attachment afterwards. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.hm_item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmItemProjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of the labeled block to the error path below, leaving id at
    // that view's id. Lookups run in field order, so if both textDate and textTitle are missing,
    // textDate is the one reported.
    missingId: {
      id = R.id.imageThumbnail;
      ImageView imageThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // MaterialCardView.
      return new HmItemProjectBinding((MaterialCardView) rootView, imageThumbnail, textDate,
          textStatus, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
