/*
 * Binds the fragment_connected_detail layout to 28 typed fields under a LinearLayout root, mixing
 * TextViews, ScrollViews and LinearLayouts with a MaterialButton and three app views from
 * ui.detail. Both inflate overloads inflate the layout and pass its root to bind, and code holding
 * an already inflated view may call bind directly. bind resolves each id in turn and then either
 * builds the object through the private constructor or throws, so no instance exists with a null
 * field. The class holds no mutable state: every field is final and is set once in the
 * constructor.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.ui.detail.QualityGaugeView;
import cz.renvilin.wifianalyzer.ui.detail.SignalHistoryMiniView;
import cz.renvilin.wifianalyzer.ui.detail.SpeedGraphView;

public final class FragmentConnectedDetailBinding {
    @NonNull
    public final MaterialButton btnSpeedTest;

    @NonNull
    public final TextView cdChannelSummary;

    @NonNull
    public final TextView cdChannelWidth;

    /**
     * Typed as ScrollView, so the element with this id must be a ScrollView or a subclass; bind
     * casts without checking, and any other class throws ClassCastException.
     */
    @NonNull
    public final ScrollView cdContentDiagnostics;

    @NonNull
    public final ScrollView cdContentInfo;

    @NonNull
    public final LinearLayout cdContentSpeed;

    @NonNull
    public final LinearLayout cdDiagContainer;

    @NonNull
    public final TextView cdDns;

    @NonNull
    public final TextView cdFreq;

    @NonNull
    public final TextView cdGateway;

    /**
     * An app class from ui.detail; the layout must declare this class, or a subclass, under
     * cd_history, or bind's cast fails.
     */
    @NonNull
    public final SignalHistoryMiniView cdHistory;

    @NonNull
    public final TextView cdInterferenceSummary;

    @NonNull
    public final TextView cdIp;

    @NonNull
    public final TextView cdLinkSpeed;

    @NonNull
    public final TextView cdMac;

    @NonNull
    public final TextView cdNetmask;

    /**
     * Like cdHistory, this is looked up and cast to the app class by id alone, so renaming or
     * retyping the view in the layout breaks bind.
     */
    @NonNull
    public final QualityGaugeView cdQualityGauge;

    @NonNull
    public final TextView cdSecurity;

    @NonNull
    public final TextView cdSecurityDesc;

    @NonNull
    public final TextView cdSignalSummary;

    @NonNull
    public final TextView cdSsid;

    @NonNull
    public final TextView cdTabDiagnostics;

    @NonNull
    public final TextView cdTabInfo;

    @NonNull
    public final TextView cdTabSpeed;

    @NonNull
    public final TextView cdVendor;

    @NonNull
    public final TextView speedGateway;

    /**
     * A third app view. Its id sits near the end of the alphabetical lookup order, so a missing
     * speed_graph is reported only if every earlier id was found.
     */
    @NonNull
    public final SpeedGraphView speedGraph;

    @NonNull
    public final TextView speedValue;

    /**
     * Private, unlike the child fields; getRoot is the only way to reach it. It is the same view
     * object that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root comes first, followed by the children in alphabetical id order, the same order bind
     * uses when it calls this constructor. 20 of the 28 children are TextViews, so two swapped
     * arguments still compile and silently bind each field to the other view. Keep this list and
     * the call in bind in step when adding a view.
     */
    private FragmentConnectedDetailBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnSpeedTest, @NonNull TextView cdChannelSummary,
            @NonNull TextView cdChannelWidth, @NonNull ScrollView cdContentDiagnostics,
            @NonNull ScrollView cdContentInfo, @NonNull LinearLayout cdContentSpeed,
            @NonNull LinearLayout cdDiagContainer, @NonNull TextView cdDns,
            @NonNull TextView cdFreq, @NonNull TextView cdGateway,
            @NonNull SignalHistoryMiniView cdHistory, @NonNull TextView cdInterferenceSummary,
            @NonNull TextView cdIp, @NonNull TextView cdLinkSpeed, @NonNull TextView cdMac,
            @NonNull TextView cdNetmask, @NonNull QualityGaugeView cdQualityGauge,
            @NonNull TextView cdSecurity, @NonNull TextView cdSecurityDesc,
            @NonNull TextView cdSignalSummary, @NonNull TextView cdSsid,
            @NonNull TextView cdTabDiagnostics, @NonNull TextView cdTabInfo,
            @NonNull TextView cdTabSpeed, @NonNull TextView cdVendor,
            @NonNull TextView speedGateway, @NonNull SpeedGraphView speedGraph,
            @NonNull TextView speedValue) {
        // Only bind calls this constructor, and only after a null check on every argument, so the
        // @NonNull marks hold for each instance.
        this.rootView = rootView;
        this.btnSpeedTest = btnSpeedTest;
        this.cdChannelSummary = cdChannelSummary;
        this.cdChannelWidth = cdChannelWidth;
        this.cdContentDiagnostics = cdContentDiagnostics;
        this.cdContentInfo = cdContentInfo;
        this.cdContentSpeed = cdContentSpeed;
        this.cdDiagContainer = cdDiagContainer;
        this.cdDns = cdDns;
        this.cdFreq = cdFreq;
        this.cdGateway = cdGateway;
        this.cdHistory = cdHistory;
        this.cdInterferenceSummary = cdInterferenceSummary;
        this.cdIp = cdIp;
        this.cdLinkSpeed = cdLinkSpeed;
        this.cdMac = cdMac;
        this.cdNetmask = cdNetmask;
        this.cdQualityGauge = cdQualityGauge;
        this.cdSecurity = cdSecurity;
        this.cdSecurityDesc = cdSecurityDesc;
        this.cdSignalSummary = cdSignalSummary;
        this.cdSsid = cdSsid;
        this.cdTabDiagnostics = cdTabDiagnostics;
        this.cdTabInfo = cdTabInfo;
        this.cdTabSpeed = cdTabSpeed;
        this.cdVendor = cdVendor;
        this.speedGateway = speedGateway;
        this.speedGraph = speedGraph;
        this.speedValue = speedValue;
    }

    /**
     * For objects from inflate, this is the freshly inflated root. It sits in the parent only when
     * attachToParent was true.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null, so the root gets no layout params from a parent and stays detached
        // until the caller places getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectedDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only lends layout params and the view is
        // attached once, through addView below. A true flag with a null parent fails at that
        // addView.
        View root = inflater.inflate(R.layout.fragment_connected_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectedDetailBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call, with id still
        // holding the id just tried. Lookups run in alphabetical id order, so if both cd_mac and
        // speed_value are absent, the 14 lookups before cd_mac succeed, the break happens at
        // cd_mac, and speed_value is never tried.
        missingId: {
            id = R.id.btn_speed_test;
            // The cast applies to whichever view holds the id. A view of another class throws
            // ClassCastException here, which does not produce the missing-view message.
            MaterialButton btnSpeedTest = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSpeedTest == null) {
                break missingId;
            }

            id = R.id.cd_channel_summary;
            TextView cdChannelSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdChannelSummary == null) {
                break missingId;
            }

            id = R.id.cd_channel_width;
            TextView cdChannelWidth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdChannelWidth == null) {
                break missingId;
            }

            id = R.id.cd_content_diagnostics;
            ScrollView cdContentDiagnostics = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (cdContentDiagnostics == null) {
                break missingId;
            }

            id = R.id.cd_content_info;
            ScrollView cdContentInfo = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (cdContentInfo == null) {
                break missingId;
            }

            id = R.id.cd_content_speed;
            LinearLayout cdContentSpeed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cdContentSpeed == null) {
                break missingId;
            }

            id = R.id.cd_diag_container;
            LinearLayout cdDiagContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cdDiagContainer == null) {
                break missingId;
            }

            id = R.id.cd_dns;
            TextView cdDns = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdDns == null) {
                break missingId;
            }

            id = R.id.cd_freq;
            TextView cdFreq = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdFreq == null) {
                break missingId;
            }

            id = R.id.cd_gateway;
            TextView cdGateway = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdGateway == null) {
                break missingId;
            }

            id = R.id.cd_history;
            // Custom-view lookups follow the same path as the platform views; only the cast target
            // differs.
            SignalHistoryMiniView cdHistory = (SignalHistoryMiniView) ViewBindings.findChildViewById(rootView, id);
            if (cdHistory == null) {
                break missingId;
            }

            id = R.id.cd_interference_summary;
            TextView cdInterferenceSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdInterferenceSummary == null) {
                break missingId;
            }

            id = R.id.cd_ip;
            TextView cdIp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdIp == null) {
                break missingId;
            }

            id = R.id.cd_link_speed;
            TextView cdLinkSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdLinkSpeed == null) {
                break missingId;
            }

            id = R.id.cd_mac;
            TextView cdMac = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdMac == null) {
                break missingId;
            }

            id = R.id.cd_netmask;
            TextView cdNetmask = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdNetmask == null) {
                break missingId;
            }

            id = R.id.cd_quality_gauge;
            QualityGaugeView cdQualityGauge = (QualityGaugeView) ViewBindings.findChildViewById(rootView, id);
            if (cdQualityGauge == null) {
                break missingId;
            }

            id = R.id.cd_security;
            TextView cdSecurity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdSecurity == null) {
                break missingId;
            }

            id = R.id.cd_security_desc;
            TextView cdSecurityDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdSecurityDesc == null) {
                break missingId;
            }

            id = R.id.cd_signal_summary;
            TextView cdSignalSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdSignalSummary == null) {
                break missingId;
            }

            id = R.id.cd_ssid;
            TextView cdSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdSsid == null) {
                break missingId;
            }

            id = R.id.cd_tab_diagnostics;
            TextView cdTabDiagnostics = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdTabDiagnostics == null) {
                break missingId;
            }

            id = R.id.cd_tab_info;
            TextView cdTabInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdTabInfo == null) {
                break missingId;
            }

            id = R.id.cd_tab_speed;
            TextView cdTabSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdTabSpeed == null) {
                break missingId;
            }

            id = R.id.cd_vendor;
            TextView cdVendor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cdVendor == null) {
                break missingId;
            }

            id = R.id.speed_gateway;
            TextView speedGateway = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (speedGateway == null) {
                break missingId;
            }

            id = R.id.speed_graph;
            SpeedGraphView speedGraph = (SpeedGraphView) ViewBindings.findChildViewById(rootView, id);
            if (speedGraph == null) {
                break missingId;
            }

            id = R.id.speed_value;
            TextView speedValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (speedValue == null) {
                break missingId;
            }

            // Reached only when all 28 lookups returned non-null. The root is cast last, so a
            // layout whose root is not a LinearLayout fails here with ClassCastException, after
            // every child has been found.
            return new FragmentConnectedDetailBinding((LinearLayout) rootView, btnSpeedTest,
                    cdChannelSummary, cdChannelWidth, cdContentDiagnostics, cdContentInfo,
                    cdContentSpeed, cdDiagContainer, cdDns, cdFreq, cdGateway, cdHistory,
                    cdInterferenceSummary, cdIp, cdLinkSpeed, cdMac, cdNetmask, cdQualityGauge,
                    cdSecurity, cdSecurityDesc, cdSignalSummary, cdSsid, cdTabDiagnostics, cdTabInfo,
                    cdTabSpeed, cdVendor, speedGateway, speedGraph, speedValue);
        }
        // getResourceName yields the full name, such as cz.renvilin.wifianalyzer:id/cd_ssid, so
        // the message points at the exact layout entry. The exception type is NullPointerException
        // even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
