/*
 * Holds typed references to the views of the hm_fragment_project_setup layout, whose root is a
 * FrameLayout. Callers get an instance from inflate, which inflates the layout and passes the
 * result to bind, or from bind directly on a tree already inflated from that layout. bind looks up
 * fourteen child views by resource ID in a fixed order. If any one is absent, it throws a
 * NullPointerException naming the first ID it cannot find, so a returned instance has every field
 * set. The constructor is private, so bind is the single place where instances are built.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import cz.renvilin.wifianalyzer.R;

public final class HmFragmentProjectSetupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind,
   * narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnBackStep;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPickImage;

  /**
   * btnSelectAll and btnSelectNone are typed as TextView rather than MaterialButton, so only
   * TextView methods are available on them without a further cast.
   */
  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final TextView btnSelectNone;

  @NonNull
  public final MaterialButton btnStartMeasuring;

  @NonNull
  public final MaterialButton btnTakePhoto;

  @NonNull
  public final TextInputEditText editProjectName;

  @NonNull
  public final ImageView imageFloorPlan;

  @NonNull
  public final RecyclerView recyclerWifi;

  @NonNull
  public final TextView textSelectedCount;

  @NonNull
  public final TextView textWifiStatus;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final LinearLayout wifiActionBar;

  /**
   * Stores views that bind has already looked up and checked against null; nothing here validates
   * them again.
   */
  private HmFragmentProjectSetupBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnBackStep, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPickImage, @NonNull TextView btnSelectAll,
      @NonNull TextView btnSelectNone, @NonNull MaterialButton btnStartMeasuring,
      @NonNull MaterialButton btnTakePhoto, @NonNull TextInputEditText editProjectName,
      @NonNull ImageView imageFloorPlan, @NonNull RecyclerView recyclerWifi,
      @NonNull TextView textSelectedCount, @NonNull TextView textWifiStatus,
      @NonNull ViewFlipper viewFlipper, @NonNull LinearLayout wifiActionBar) {
    this.rootView = rootView;
    this.btnBackStep = btnBackStep;
    this.btnNext = btnNext;
    this.btnPickImage = btnPickImage;
    this.btnSelectAll = btnSelectAll;
    this.btnSelectNone = btnSelectNone;
    this.btnStartMeasuring = btnStartMeasuring;
    this.btnTakePhoto = btnTakePhoto;
    this.editProjectName = editProjectName;
    this.imageFloorPlan = imageFloorPlan;
    this.recyclerWifi = recyclerWifi;
    this.textSelectedCount = textSelectedCount;
    this.textWifiStatus = textWifiStatus;
    this.viewFlipper = viewFlipper;
    this.wifiActionBar = wifiActionBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentProjectSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a container and
    // stays detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentProjectSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout parameters are built against
    // it. Attaching is never done here because false is passed; when requested, addView below does
    // it, and bind then works on the same root either way.
    View root = inflater.inflate(R.layout.hm_fragment_project_setup, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentProjectSetupBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up. When a lookup fails and control breaks out of the labeled
    // block, id still names the view that was missing, for the error below.
    int id;
    missingId: {
      id = R.id.btnBackStep;
      // findChildViewById searches the descendants of rootView. The cast throws ClassCastException
      // if the view with this ID is of another class, for example a plain Button where a
      // MaterialButton is expected.
      MaterialButton btnBackStep = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBackStep == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPickImage;
      MaterialButton btnPickImage = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPickImage == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      TextView btnSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btnSelectNone;
      TextView btnSelectNone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectNone == null) {
        break missingId;
      }

      id = R.id.btnStartMeasuring;
      MaterialButton btnStartMeasuring = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStartMeasuring == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      MaterialButton btnTakePhoto = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.editProjectName;
      TextInputEditText editProjectName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editProjectName == null) {
        break missingId;
      }

      id = R.id.imageFloorPlan;
      ImageView imageFloorPlan = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFloorPlan == null) {
        break missingId;
      }

      id = R.id.recyclerWifi;
      RecyclerView recyclerWifi = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerWifi == null) {
        break missingId;
      }

      id = R.id.textSelectedCount;
      TextView textSelectedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSelectedCount == null) {
        break missingId;
      }

      id = R.id.textWifiStatus;
      TextView textWifiStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWifiStatus == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.wifiActionBar;
      LinearLayout wifiActionBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wifiActionBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The cast of rootView to
      // FrameLayout throws ClassCastException if bind is given a root of another type.
      return new HmFragmentProjectSetupBinding((FrameLayout) rootView, btnBackStep, btnNext,
          btnPickImage, btnSelectAll, btnSelectNone, btnStartMeasuring, btnTakePhoto,
          editProjectName, imageFloorPlan, recyclerWifi, textSelectedCount, textWifiStatus,
          viewFlipper, wifiActionBar);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name; if btnNext
    // were missing, the message would end in id/btnNext. Only the first missing view is reported,
    // since the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
