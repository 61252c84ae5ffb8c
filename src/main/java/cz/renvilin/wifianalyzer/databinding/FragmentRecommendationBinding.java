/*
 * Binds the recommendation layout: two MaterialButtons, a RecyclerView and a TextView under a
 * LinearLayout root. inflate passes the tree to bind, which looks up the four ids in name order.
 * It builds the binding through the private constructor only if all four are found and throws
 * otherwise, so no public field is ever null on a returned instance.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

/**
 * Obsahuje obě vstupní tlačítka, hint o nejlepších kanálech a výsledkový RecyclerView.
 */
public final class FragmentRecommendationBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnConnectedAp;

    @NonNull
    public final MaterialButton btnNewAp;

    @NonNull
    public final RecyclerView recyclerRecommendation;

    @NonNull
    public final TextView textBestChannels;

    /**
     * Private; bind is its sole caller and passes only views it has found.
     */
    private FragmentRecommendationBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnConnectedAp, @NonNull MaterialButton btnNewAp,
            @NonNull RecyclerView recyclerRecommendation,
            @NonNull TextView textBestChannels) {
        this.rootView = rootView;
        this.btnConnectedAp = btnConnectedAp;
        this.btnNewAp = btnNewAp;
        this.recyclerRecommendation = recyclerRecommendation;
        this.textBestChannels = textBestChannels;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecommendationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; parent only informs the layout parameters, and
        // the addView below attaches when asked.
        View root = inflater.inflate(R.layout.fragment_recommendation, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecommendationBinding bind(@NonNull View rootView) {
        // The id under lookup, read after the block when a view is missing.
        int id;
        missingId: {
            id = R.id.btn_connected_ap;
            MaterialButton btnConnectedAp = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnConnectedAp == null) {
                break missingId;
            }

            id = R.id.btn_new_ap;
            MaterialButton btnNewAp = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNewAp == null) {
                break missingId;
            }

            id = R.id.recycler_recommendation;
            RecyclerView recyclerRecommendation = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerRecommendation == null) {
                break missingId;
            }

            id = R.id.text_best_channels;
            TextView textBestChannels = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBestChannels == null) {
                break missingId;
            }

            // Requires rootView to be a LinearLayout; any other root class fails this cast.
            return new FragmentRecommendationBinding((LinearLayout) rootView, btnConnectedAp,
                    btnNewAp, recyclerRecommendation, textBestChannels);
        }
        // Example: without text_best_channels, the three earlier lookups pass, id remains
        // R.id.text_best_channels, and the exception reports its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
