/*
 * Binds the activity_pro layout, a LinearLayout root holding a back button and a MaterialButton.
 * inflate produces the view tree and calls bind, which finds both buttons by id and uses the root
 * as rootLayout; a missing button makes bind throw a NullPointerException with that button's
 * resource name.
 */
package cz.renvilin.wifianalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

public final class ActivityProBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnBuyPro;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Only bind constructs instances, with all views already resolved.
   */
  private ActivityProBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnBuyPro, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBuyPro = btnBuyPro;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Either failed lookup leaves the block with id set to the missing view; btn_back is checked
    // before btn_buy_pro.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_buy_pro;
      MaterialButton btnBuyPro = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPro == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root itself is the rootLayout view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActivityProBinding((LinearLayout) rootView, btnBack, btnBuyPro, rootLayout);
    }
    // Full resource name of the missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
