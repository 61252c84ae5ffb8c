/*
 * Binds the nt_dns_status_row layout, a LinearLayout root holding a plain View, statusDot, and two
 * TextViews, statusDetail and statusLabel. inflate builds the row from the layout, and bind
 * resolves the three children in a fixed order. bind creates the immutable binding only when all
 * three are present. statusDot is typed as View, so it accepts any view type with that id and
 * offers no text methods.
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

public final class NtDnsStatusRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusDetail;

  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView statusLabel;

  private NtDnsStatusRowBinding(@NonNull LinearLayout rootView, @NonNull TextView statusDetail,
      @NonNull View statusDot, @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.statusDetail = statusDetail;
    this.statusDot = statusDot;
    this.statusLabel = statusLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NtDnsStatusRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtDnsStatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the row root because attachToRoot is false. Attachment is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.nt_dns_status_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtDnsStatusRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order is statusDetail, statusDot, statusLabel. If statusDot is the first missing view, id
    // holds R.id.statusDot when the block is left.
    missingId: {
      id = R.id.statusDetail;
      TextView statusDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusDetail == null) {
        break missingId;
      }

      id = R.id.statusDot;
      // statusDot is not cast, so only its absence can stop binding at this step.
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      return new NtDnsStatusRowBinding((LinearLayout) rootView, statusDetail, statusDot,
          statusLabel);
    }
    // The resource name of the stored id makes the thrown message identify which child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
