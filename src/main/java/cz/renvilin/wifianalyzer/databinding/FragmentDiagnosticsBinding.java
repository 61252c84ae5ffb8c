/*
 * Finds the seventeen TextViews of the diagnostics layout under a ScrollView root and holds them
 * as final fields, so callers reach each view without their own lookups. Control runs from inflate
 * to bind to the private constructor. bind is the only place that builds an instance, and it
 * throws rather than return a partial object, so every field can be marked non-null. The views
 * come in title, icon and description sets for channel, interference, security, signal and speed,
 * plus a not-connected text and an SSID text.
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

import cz.renvilin.wifianalyzer.R;

public final class FragmentDiagnosticsBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns it already typed as
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView diagChannelDesc;

    @NonNull
    public final TextView diagChannelIcon;

    @NonNull
    public final TextView diagChannelTitle;

    @NonNull
    public final TextView diagInterfDesc;

    @NonNull
    public final TextView diagInterfIcon;

    @NonNull
    public final TextView diagInterfTitle;

    @NonNull
    public final TextView diagNotConnected;

    @NonNull
    public final TextView diagSecurityDesc;

    @NonNull
    public final TextView diagSecurityIcon;

    @NonNull
    public final TextView diagSecurityTitle;

    @NonNull
    public final TextView diagSignalDesc;

    @NonNull
    public final TextView diagSignalIcon;

    @NonNull
    public final TextView diagSignalTitle;

    @NonNull
    public final TextView diagSpeedDesc;

    @NonNull
    public final TextView diagSpeedIcon;

    @NonNull
    public final TextView diagSpeedTitle;

    @NonNull
    public final TextView diagSsid;

    /**
     * Private, because bind is the only caller and it passes only views it has already checked for
     * null, so no argument here is ever null.
     */
    private FragmentDiagnosticsBinding(@NonNull ScrollView rootView, @NonNull TextView diagChannelDesc,
            @NonNull TextView diagChannelIcon, @NonNull TextView diagChannelTitle,
            @NonNull TextView diagInterfDesc, @NonNull TextView diagInterfIcon,
            @NonNull TextView diagInterfTitle, @NonNull TextView diagNotConnected,
            @NonNull TextView diagSecurityDesc, @NonNull TextView diagSecurityIcon,
            @NonNull TextView diagSecurityTitle, @NonNull TextView diagSignalDesc,
            @NonNull TextView diagSignalIcon, @NonNull TextView diagSignalTitle,
            @NonNull TextView diagSpeedDesc, @NonNull TextView diagSpeedIcon,
            @NonNull TextView diagSpeedTitle, @NonNull TextView diagSsid) {
        this.rootView = rootView;
        this.diagChannelDesc = diagChannelDesc;
        this.diagChannelIcon = diagChannelIcon;
        this.diagChannelTitle = diagChannelTitle;
        this.diagInterfDesc = diagInterfDesc;
        this.diagInterfIcon = diagInterfIcon;
        this.diagInterfTitle = diagInterfTitle;
        this.diagNotConnected = diagNotConnected;
        this.diagSecurityDesc = diagSecurityDesc;
        this.diagSecurityIcon = diagSecurityIcon;
        this.diagSecurityTitle = diagSecurityTitle;
        this.diagSignalDesc = diagSignalDesc;
        this.diagSignalIcon = diagSignalIcon;
        this.diagSignalTitle = diagSignalTitle;
        this.diagSpeedDesc = diagSpeedDesc;
        this.diagSpeedIcon = diagSpeedIcon;
        this.diagSpeedTitle = diagSpeedTitle;
        this.diagSsid = diagSsid;
    }

    /**
     * Returns the same object bind was given, cast to ScrollView.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false), so the view tree is built with no parent and
     * is neither attached nor given layout parameters from a container.
     */
    @NonNull
    public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so it can build matching layout parameters.
        // Attaching is left off here and done by the explicit addView below, so the inflater
        // returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_diagnostics, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view by id, in id-name order, inside the labelled block. The first
     * one not found breaks out with id still holding the id that failed, and the code after the
     * block turns it into an exception; every lookup must succeed for the constructor to run.
     */
    @NonNull
    public static FragmentDiagnosticsBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives the break and names the missing
        // view.
        int id;
        missingId: {
            id = R.id.diag_channel_desc;
            // The cast assumes the layout declares this id on a TextView; a view of another class
            // would fail here with ClassCastException.
            TextView diagChannelDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagChannelDesc == null) {
                break missingId;
            }

            id = R.id.diag_channel_icon;
            TextView diagChannelIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagChannelIcon == null) {
                break missingId;
            }

            id = R.id.diag_channel_title;
            TextView diagChannelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagChannelTitle == null) {
                break missingId;
            }

            id = R.id.diag_interf_desc;
            TextView diagInterfDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagInterfDesc == null) {
                break missingId;
            }

            id = R.id.diag_interf_icon;
            TextView diagInterfIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagInterfIcon == null) {
                break missingId;
            }

            id = R.id.diag_interf_title;
            TextView diagInterfTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagInterfTitle == null) {
                break missingId;
            }

            id = R.id.diag_not_connected;
            TextView diagNotConnected = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagNotConnected == null) {
                break missingId;
            }

            id = R.id.diag_security_desc;
            TextView diagSecurityDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSecurityDesc == null) {
                break missingId;
            }

            id = R.id.diag_security_icon;
            TextView diagSecurityIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSecurityIcon == null) {
                break missingId;
            }

            id = R.id.diag_security_title;
            TextView diagSecurityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSecurityTitle == null) {
                break missingId;
            }

            id = R.id.diag_signal_desc;
            TextView diagSignalDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSignalDesc == null) {
                break missingId;
            }

            id = R.id.diag_signal_icon;
            TextView diagSignalIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSignalIcon == null) {
                break missingId;
            }

            id = R.id.diag_signal_title;
            TextView diagSignalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSignalTitle == null) {
                break missingId;
            }

            id = R.id.diag_speed_desc;
            TextView diagSpeedDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSpeedDesc == null) {
                break missingId;
            }

            id = R.id.diag_speed_icon;
            TextView diagSpeedIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSpeedIcon == null) {
                break missingId;
            }

            id = R.id.diag_speed_title;
            TextView diagSpeedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSpeedTitle == null) {
                break missingId;
            }

            id = R.id.diag_ssid;
            TextView diagSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diagSsid == null) {
                break missingId;
            }

            // rootView is cast to ScrollView, so bind requires a root of that class; the root of
            // another layout fails here even if it holds all the ids.
            return new FragmentDiagnosticsBinding((ScrollView) rootView, diagChannelDesc,
                    diagChannelIcon, diagChannelTitle, diagInterfDesc, diagInterfIcon,
                    diagInterfTitle, diagNotConnected, diagSecurityDesc, diagSecurityIcon,
                    diagSecurityTitle, diagSignalDesc, diagSignalIcon, diagSignalTitle,
                    diagSpeedDesc, diagSpeedIcon, diagSpeedTitle, diagSsid);
        }
        // Example: if diag_security_icon is absent, the eight earlier lookups succeed, the break
        // leaves id as R.id.diag_security_icon, and the message ends with a name of the form
        // package:id/diag_security_icon.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never holds a binding with an empty
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
