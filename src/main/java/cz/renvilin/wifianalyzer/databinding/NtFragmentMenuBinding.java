/*
 * Binds the nt_fragment_menu layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which looks up eight MaterialButton children by ID. Only if every one
 * is found does bind wrap them, with the root ScrollView, in an immutable holder. Callers use the
 * public button fields and show getRoot; a layout lacking any of the IDs makes bind throw rather
 * than return a partly filled binding.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

public final class NtFragmentMenuBinding {
  /**
   * Root of the layout. bind casts the root view to ScrollView, so a layout with another root type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnDns;

  @NonNull
  public final MaterialButton btnLanscan;

  @NonNull
  public final MaterialButton btnNetinfo;

  @NonNull
  public final MaterialButton btnPing;

  @NonNull
  public final MaterialButton btnPortscan;

  @NonNull
  public final MaterialButton btnSslcheck;

  @NonNull
  public final MaterialButton btnTraceroute;

  @NonNull
  public final MaterialButton btnWhois;

  /**
   * Private, so instances come only from bind, after it has found every view.
   */
  private NtFragmentMenuBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnDns,
      @NonNull MaterialButton btnLanscan, @NonNull MaterialButton btnNetinfo,
      @NonNull MaterialButton btnPing, @NonNull MaterialButton btnPortscan,
      @NonNull MaterialButton btnSslcheck, @NonNull MaterialButton btnTraceroute,
      @NonNull MaterialButton btnWhois) {
    this.rootView = rootView;
    this.btnDns = btnDns;
    this.btnLanscan = btnLanscan;
    this.btnNetinfo = btnNetinfo;
    this.btnPing = btnPing;
    this.btnPortscan = btnPortscan;
    this.btnSslcheck = btnSslcheck;
    this.btnTraceroute = btnTraceroute;
    this.btnWhois = btnWhois;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NtFragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to become layout params
    // for; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtFragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is always
    // left to the next step, so bind gets the layout root, not the parent that inflate returns
    // when it attaches. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.nt_fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtFragmentMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the error path below, so reaching the return means all eight
    // buttons exist. Lookups run in the listed order and only the first missing ID is reported: a
    // layout lacking both btn_ping and btn_whois names btn_ping.
    missingId: {
      id = R.id.btn_dns;
      MaterialButton btnDns = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDns == null) {
        break missingId;
      }

      id = R.id.btn_lanscan;
      MaterialButton btnLanscan = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLanscan == null) {
        break missingId;
      }

      id = R.id.btn_netinfo;
      MaterialButton btnNetinfo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNetinfo == null) {
        break missingId;
      }

      id = R.id.btn_ping;
      MaterialButton btnPing = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPing == null) {
        break missingId;
      }

      id = R.id.btn_portscan;
      MaterialButton btnPortscan = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPortscan == null) {
        break missingId;
      }

      id = R.id.btn_sslcheck;
      MaterialButton btnSslcheck = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSslcheck == null) {
        break missingId;
      }

      id = R.id.btn_traceroute;
      MaterialButton btnTraceroute = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTraceroute == null) {
        break missingId;
      }

      id = R.id.btn_whois;
      MaterialButton btnWhois = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnWhois == null) {
        break missingId;
      }

      return new NtFragmentMenuBinding((ScrollView) rootView, btnDns, btnLanscan, btnNetinfo,
          btnPing, btnPortscan, btnSslcheck, btnTraceroute, btnWhois);
    }
    // id still holds the ID whose lookup failed, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
