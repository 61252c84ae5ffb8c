/*
 * Binds the fragment_detail layout to 23 typed fields under a ScrollView root, including a
 * MaterialCardView, a MaterialButton, and the two app views QualityGaugeView and
 * SignalHistoryMiniView, which the connected-detail binding also uses. Both inflate overloads end
 * in bind, which other code may also call directly on an inflated root. bind either returns a
 * fully populated object or throws, and the private constructor is reached only from bind, so a
 * live instance has no null field.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.ui.detail.QualityGaugeView;
import cz.renvilin.wifianalyzer.ui.detail.SignalHistoryMiniView;

public final class FragmentDetailBinding {
    @NonNull
    public final MaterialButton btnDiagnostics;

    /**
     * Declared as MaterialCardView, so the view at card_connected_info must be that class or a
     * subclass; a plain CardView would fail bind's cast.
     */
    @NonNull
    public final MaterialCardView cardConnectedInfo;

    @NonNull
    public final TextView detailChannelWidth;

    @NonNull
    public final TextView detailDns;

    @NonNull
    public final TextView detailFirstSeen;

    @NonNull
    public final TextView detailFreq;

    @NonNull
    public final TextView detailGateway;

    /**
     * App view type; bind finds it by the id detail_history and casts it without a type check.
     */
    @NonNull
    public final SignalHistoryMiniView detailHistory;

    @NonNull
    public final TextView detailInterference;

    @NonNull
    public final TextView detailIp;

    @NonNull
    public final TextView detailLinkSpeed;

    @NonNull
    public final TextView detailMac;

    @NonNull
    public final TextView detailNetmask;

    /**
     * The same class as cdQualityGauge in the connected-detail binding, but it is looked up under
     * its own id, detail_quality_gauge.
     */
    @NonNull
    public final QualityGaugeView detailQualityGauge;

    @NonNull
    public final TextView detailSameChannel;

    @NonNull
    public final TextView detailSecurity;

    @NonNull
    public final TextView detailSecurityDesc;

    @NonNull
    public final TextView detailSignalDbm;

    @NonNull
    public final TextView detailSsid;

    @NonNull
    public final TextView detailStability;

    @NonNull
    public final TextView detailStatus;

    @NonNull
    public final TextView detailVendor;

    @NonNull
    public final TextView detailWifiStandard;

    /**
     * A ScrollView here, while the other two bindings use LinearLayout. bind casts the root to
     * ScrollView only after every child lookup has succeeded.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The root comes first, then the 23 children in alphabetical id order, matching the call in
     * bind. 19 of them are TextViews, so a swapped pair compiles and silently misbinds two fields.
     */
    private FragmentDetailBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton btnDiagnostics,
            @NonNull MaterialCardView cardConnectedInfo, @NonNull TextView detailChannelWidth,
            @NonNull TextView detailDns, @NonNull TextView detailFirstSeen,
            @NonNull TextView detailFreq, @NonNull TextView detailGateway,
            @NonNull SignalHistoryMiniView detailHistory, @NonNull TextView detailInterference,
            @NonNull TextView detailIp, @NonNull TextView detailLinkSpeed,
            @NonNull TextView detailMac, @NonNull TextView detailNetmask,
            @NonNull QualityGaugeView detailQualityGauge, @NonNull TextView detailSameChannel,
            @NonNull TextView detailSecurity, @NonNull TextView detailSecurityDesc,
            @NonNull TextView detailSignalDbm, @NonNull TextView detailSsid,
            @NonNull TextView detailStability, @NonNull TextView detailStatus,
            @NonNull TextView detailVendor, @NonNull TextView detailWifiStandard) {
        this.rootView = rootView;
        this.btnDiagnostics = btnDiagnostics;
        this.cardConnectedInfo = cardConnectedInfo;
        this.detailChannelWidth = detailChannelWidth;
        this.detailDns = detailDns;
        this.detailFirstSeen = detailFirstSeen;
        this.detailFreq = detailFreq;
        this.detailGateway = detailGateway;
        this.detailHistory = detailHistory;
        this.detailInterference = detailInterference;
        this.detailIp = detailIp;
        this.detailLinkSpeed = detailLinkSpeed;
        this.detailMac = detailMac;
        this.detailNetmask = detailNetmask;
        this.detailQualityGauge = detailQualityGauge;
        this.detailSameChannel = detailSameChannel;
        this.detailSecurity = detailSecurity;
        this.detailSecurityDesc = detailSecurityDesc;
        this.detailSignalDbm = detailSignalDbm;
        this.detailSsid = detailSsid;
        this.detailStability = detailStability;
        this.detailStatus = detailStatus;
        this.detailVendor = detailVendor;
        this.detailWifiStandard = detailWifiStandard;
    }

    /**
     * The same object that was given to bind. From inflate, it is attached to the parent only when
     * attachToParent was true.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no parent-derived layout
        // params; the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens through addView below, so
        // the view is never added twice. A true attachToParent needs a non-null parent, or addView
        // fails.
        View root = inflater.inflate(R.layout.fragment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDetailBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // Each id is stored before its lookup, so leaving the block by break keeps the id that
        // failed. Example: with detail_ip absent, the nine lookups before it succeed, id holds
        // R.id.detail_ip, and the remaining thirteen are skipped.
        missingId: {
            id = R.id.btn_diagnostics;
            // A view of the wrong class under this id throws ClassCastException at the cast, not
            // the missing-view NullPointerException.
            MaterialButton btnDiagnostics = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDiagnostics == null) {
                break missingId;
            }

            id = R.id.card_connected_info;
            MaterialCardView cardConnectedInfo = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardConnectedInfo == null) {
                break missingId;
            }

            id = R.id.detail_channel_width;
            TextView detailChannelWidth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailChannelWidth == null) {
                break missingId;
            }

            id = R.id.detail_dns;
            TextView detailDns = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailDns == null) {
                break missingId;
            }

            id = R.id.detail_first_seen;
            TextView detailFirstSeen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailFirstSeen == null) {
                break missingId;
            }

            id = R.id.detail_freq;
            TextView detailFreq = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailFreq == null) {
                break missingId;
            }

            id = R.id.detail_gateway;
            TextView detailGateway = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailGateway == null) {
                break missingId;
            }

            id = R.id.detail_history;
            SignalHistoryMiniView detailHistory = (SignalHistoryMiniView) ViewBindings.findChildViewById(rootView, id);
            if (detailHistory == null) {
                break missingId;
            }

            id = R.id.detail_interference;
            TextView detailInterference = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailInterference == null) {
                break missingId;
            }

            id = R.id.detail_ip;
            TextView detailIp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailIp == null) {
                break missingId;
            }

            id = R.id.detail_link_speed;
            TextView detailLinkSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailLinkSpeed == null) {
                break missingId;
            }

            id = R.id.detail_mac;
            TextView detailMac = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailMac == null) {
                break missingId;
            }

            id = R.id.detail_netmask;
            TextView detailNetmask = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailNetmask == null) {
                break missingId;
            }

            id = R.id.detail_quality_gauge;
            QualityGaugeView detailQualityGauge = (QualityGaugeView) ViewBindings.findChildViewById(rootView, id);
            if (detailQualityGauge == null) {
                break missingId;
            }

            id = R.id.detail_same_channel;
            TextView detailSameChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailSameChannel == null) {
                break missingId;
            }

            id = R.id.detail_security;
            TextView detailSecurity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailSecurity == null) {
                break missingId;
            }

            id = R.id.detail_security_desc;
            TextView detailSecurityDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailSecurityDesc == null) {
                break missingId;
            }

            id = R.id.detail_signal_dbm;
            TextView detailSignalDbm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailSignalDbm == null) {
                break missingId;
            }

            id = R.id.detail_ssid;
            TextView detailSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailSsid == null) {
                break missingId;
            }

            id = R.id.detail_stability;
            TextView detailStability = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailStability == null) {
                break missingId;
            }

            id = R.id.detail_status;
            TextView detailStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailStatus == null) {
                break missingId;
            }

            id = R.id.detail_vendor;
            TextView detailVendor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailVendor == null) {
                break missingId;
            }

            id = R.id.detail_wifi_standard;
            TextView detailWifiStandard = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailWifiStandard == null) {
                break missingId;
            }

            // Reached only after all 23 children are found; if the root is not a ScrollView, the
            // cast here throws ClassCastException.
            return new FragmentDetailBinding((ScrollView) rootView, btnDiagnostics, cardConnectedInfo,
                    detailChannelWidth, detailDns, detailFirstSeen, detailFreq, detailGateway,
                    detailHistory, detailInterference, detailIp, detailLinkSpeed, detailMac,
                    detailNetmask, detailQualityGauge, detailSameChannel, detailSecurity,
                    detailSecurityDesc, detailSignalDbm, detailSsid, detailStability, detailStatus,
                    detailVendor, detailWifiStandard);
        }
        // getResourceName gives the qualified name, such as
        // cz.renvilin.wifianalyzer:id/detail_ssid, naming the layout entry that lacks a view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
