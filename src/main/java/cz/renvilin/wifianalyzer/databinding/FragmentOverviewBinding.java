/*
 * Binds the overview layout: a LinearLayout root with the custom SignalGraphView, a LinearLayout
 * filter list and a HorizontalScrollView. inflate hands the tree to bind, which checks the three
 * ids in order. bind then either builds the binding through the private constructor or throws, so
 * each returned binding has all three views.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.ui.overview.SignalGraphView;

public final class FragmentOverviewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SignalGraphView signalGraph;

    @NonNull
    public final LinearLayout wifiFilterList;

    @NonNull
    public final HorizontalScrollView wifiFilterScroll;

    /**
     * Called only from bind, once all three lookups succeed.
     */
    private FragmentOverviewBinding(@NonNull LinearLayout rootView,
            @NonNull SignalGraphView signalGraph, @NonNull LinearLayout wifiFilterList,
            @NonNull HorizontalScrollView wifiFilterScroll) {
        this.rootView = rootView;
        this.signalGraph = signalGraph;
        this.wifiFilterList = wifiFilterList;
        this.wifiFilterScroll = wifiFilterScroll;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; parent only yields layout parameters. The addView
        // below attaches when requested, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOverviewBinding bind(@NonNull View rootView) {
        // Holds the id being tried so the failure path can report it.
        int id;
        missingId: {
            id = R.id.signal_graph;
            // The layout must declare signal_graph as a SignalGraphView or a subclass of it for
            // this cast to hold.
            SignalGraphView signalGraph = (SignalGraphView) ViewBindings.findChildViewById(rootView, id);
            if (signalGraph == null) {
                break missingId;
            }

            id = R.id.wifi_filter_list;
            LinearLayout wifiFilterList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wifiFilterList == null) {
                break missingId;
            }

            id = R.id.wifi_filter_scroll;
            HorizontalScrollView wifiFilterScroll =
                    (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (wifiFilterScroll == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws.
            return new FragmentOverviewBinding((LinearLayout) rootView, signalGraph,
                    wifiFilterList, wifiFilterScroll);
        }
        // Example: a missing wifi_filter_scroll leaves id as R.id.wifi_filter_scroll after the
        // first two lookups pass, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
