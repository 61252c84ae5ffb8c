/*
 * Binds the nt_dns_row layout, a LinearLayout holding two TextViews, rowKey and rowValue, so
 * callers can fill both texts of one row. inflate builds the row from the layout and passes it to
 * bind. bind resolves both children by id and constructs the object only when both exist. getRoot
 * returns the row so it can be added to a container.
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

public final class NtDnsRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowKey;

  @NonNull
  public final TextView rowValue;

  private NtDnsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rowKey,
      @NonNull TextView rowValue) {
    this.rootView = rootView;
    this.rowKey = rowKey;
    this.rowValue = rowValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NtDnsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-based layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtDnsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row, which keeps the return value the row itself for bind. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.nt_dns_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtDnsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // rowKey is checked before rowValue, so a row missing both reports rowKey.
    missingId: {
      id = R.id.rowKey;
      TextView rowKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowKey == null) {
        break missingId;
      }

      id = R.id.rowValue;
      TextView rowValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new NtDnsRowBinding((LinearLayout) rootView, rowKey, rowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
