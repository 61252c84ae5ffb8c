/*
 * Binds the history layout: a LinearLayout root holding a HorizontalScrollView, a LinearLayout
 * filter list and the custom HistoryGraphView. inflate leads to bind, which checks the three ids
 * in order and builds the binding only when all are present, throwing otherwise.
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
import cz.renvilin.wifianalyzer.ui.history.HistoryGraphView;

public final class FragmentHistoryBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout historyFilterList;

    @NonNull
    public final HorizontalScrollView historyFilterScroll;

    @NonNull
    public final HistoryGraphView historyGraph;

    /**
     * Only bind calls this, with all three views already found.
     */
    private FragmentHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout historyFilterList,
            @NonNull HorizontalScrollView historyFilterScroll,
            @NonNull HistoryGraphView historyGraph) {
        this.rootView = rootView;
        this.historyFilterList = historyFilterList;
        this.historyFilterScroll = historyFilterScroll;
        this.historyGraph = historyGraph;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout parameters here; any attaching is done by the explicit
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        // The id last tried, read after the labelled block to name a missing view.
        int id;
        missingId: {
            id = R.id.history_filter_list;
            LinearLayout historyFilterList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (historyFilterList == null) {
                break missingId;
            }

            id = R.id.history_filter_scroll;
            HorizontalScrollView historyFilterScroll =
                    (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (historyFilterScroll == null) {
                break missingId;
            }

            id = R.id.history_graph;
            // The cast needs the layout to declare history_graph as a HistoryGraphView or a
            // subclass of it.
            HistoryGraphView historyGraph = (HistoryGraphView) ViewBindings.findChildViewById(rootView, id);
            if (historyGraph == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws.
            return new FragmentHistoryBinding((LinearLayout) rootView, historyFilterList,
                    historyFilterScroll, historyGraph);
        }
        // Example: if only history_graph is missing, the first two lookups pass, id ends as
        // R.id.history_graph, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
