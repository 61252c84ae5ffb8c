/*
 * Wraps the item_channel_score row: a LinearLayout root holding a LinearLayout named
 * starsContainer and three TextViews. inflate creates the row from the layout, and bind resolves
 * the four children by id, constructing the object only when every lookup succeeds. starsContainer
 * is exposed as a LinearLayout, so callers can add or remove child views inside it while setting
 * the text views directly. getRoot returns the same row view that inflate produced or that bind
 * received.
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

public final class ItemChannelScoreBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout starsContainer;

  @NonNull
  public final TextView textChannel;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textFreq;

  private ItemChannelScoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout starsContainer, @NonNull TextView textChannel,
      @NonNull TextView textCount, @NonNull TextView textFreq) {
    this.rootView = rootView;
    this.starsContainer = starsContainer;
    this.textChannel = textChannel;
    this.textCount = textCount;
    this.textFreq = textFreq;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not turn the row's width and height attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the row
    // from parent while still returning the row itself. The optional attachment happens just
    // after.
    View root = inflater.inflate(R.layout.item_channel_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelScoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The four lookups run in a fixed order. The first one that returns null leaves the block with
    // id set to that view's id, which the message below uses.
    missingId: {
      id = R.id.starsContainer;
      // starsContainer must be a LinearLayout or a subclass for this cast to succeed.
      LinearLayout starsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (starsContainer == null) {
        break missingId;
      }

      id = R.id.textChannel;
      TextView textChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textChannel == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textFreq;
      TextView textFreq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFreq == null) {
        break missingId;
      }

      return new ItemChannelScoreBinding((LinearLayout) rootView, starsContainer, textChannel,
          textCount, textFreq);
    }
    // Any missing child produces a NullPointerException whose text ends with the resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
