/*
 * Binds the hm_fragment_project_detail layout, a ScrollView with twelve required children. They
 * are a back button, four MaterialButtons, a SwitchMaterial, five TextViews and a LinearLayout for
 * WiFi previews. inflate produces the tree, and bind resolves those ids in alphabetical order.
 * bind returns a binding whose fields are all non-null, or throws NullPointerException named after
 * the first id it cannot find. The binding only holds references: it sets no text and adds no
 * previews itself.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import cz.renvilin.wifianalyzer.R;

/**
 * View binding pro layout {@code res/layout/hm_fragment_project_detail.xml}.
 * Detail měřicího projektu s náhledy jednotlivých WiFi sítí.
 */
public final class HmFragmentProjectDetailBinding {
  /**
   * The ScrollView root, reached only through getRoot; bind casts it rather than finding it by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  /** Pokračování v měření projektu. */
  @NonNull
  public final MaterialButton btnContinueMeasuring;

  @NonNull
  public final MaterialButton btnDelete;

  /** Export do CSV. */
  @NonNull
  public final MaterialButton btnExportCsv;

  /** Export do PNG. */
  @NonNull
  public final MaterialButton btnExportPng;

  /** Přepínač dokončení projektu. */
  @NonNull
  public final SwitchMaterial switchCompleted;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWifiCount;

  /** Kontejner náhledů jednotlivých WiFi sítí. */
  @NonNull
  public final LinearLayout wifiPreviewsContainer;

  /**
   * Parameter order mirrors bind's alphabetical lookups. The five TextViews and four
   * MaterialButtons are interchangeable to the compiler, so a swapped pair binds the wrong view
   * without any error.
   */
  private HmFragmentProjectDetailBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnContinueMeasuring,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnExportCsv,
      @NonNull MaterialButton btnExportPng, @NonNull SwitchMaterial switchCompleted,
      @NonNull TextView textDate, @NonNull TextView textPoints, @NonNull TextView textStatus,
      @NonNull TextView textTitle, @NonNull TextView textWifiCount,
      @NonNull LinearLayout wifiPreviewsContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinueMeasuring = btnContinueMeasuring;
    this.btnDelete = btnDelete;
    this.btnExportCsv = btnExportCsv;
    this.btnExportPng = btnExportPng;
    this.switchCompleted = switchCompleted;
    this.textDate = textDate;
    this.textPoints = textPoints;
    this.textStatus = textStatus;
    this.textTitle = textTitle;
    this.textWifiCount = textWifiCount;
    this.wifiPreviewsContainer = wifiPreviewsContainer;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HmFragmentProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmFragmentProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's ScrollView root, which bind
    // casts; parent only supplies layout params.
    View root = inflater.inflate(R.layout.hm_fragment_project_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmFragmentProjectDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Lookups stop at the first null and later ids are not checked. A layout missing two views
      // therefore reports only the earlier one, e.g. btnDelete before textDate.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinueMeasuring;
      MaterialButton btnContinueMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueMeasuring == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnExportCsv;
      MaterialButton btnExportCsv = ViewBindings.findChildViewById(rootView, id);
      if (btnExportCsv == null) {
        break missingId;
      }

      id = R.id.btnExportPng;
      MaterialButton btnExportPng = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPng == null) {
        break missingId;
      }

      id = R.id.switchCompleted;
      // Cast to SwitchMaterial on assignment, so another view class under this id throws
      // ClassCastException instead of the missing-id error.
      SwitchMaterial switchCompleted = ViewBindings.findChildViewById(rootView, id);
      if (switchCompleted == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textPoints;
      TextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textWifiCount;
      TextView textWifiCount = ViewBindings.findChildViewById(rootView, id);
      if (textWifiCount == null) {
        break missingId;
      }

      id = R.id.wifiPreviewsContainer;
      LinearLayout wifiPreviewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiPreviewsContainer == null) {
        break missingId;
      }

      // Every child was found at this point; a root that is not a ScrollView still fails here with
      // ClassCastException.
      return new HmFragmentProjectDetailBinding((ScrollView) rootView, btnBack,
          btnContinueMeasuring, btnDelete, btnExportCsv, btnExportPng, switchCompleted, textDate,
          textPoints, textStatus, textTitle, textWifiCount, wifiPreviewsContainer);
    }
    // The block only exits normally via return, so this runs after a break with id set to the
    // failed lookup. For example, R.id.textWifiCount yields a name ending in id/textWifiCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
