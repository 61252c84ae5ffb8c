/*
 * Forwards a view click to a static RecommendationFragment handler picked by the id fixed at
 * construction, passing the fragment it holds and the clicked view, so no handler logic lives in
 * this class.
 */
package cz.renvilin.wifianalyzer.ui.recommendation;

import android.view.View;

public final class RecommendationClickListener implements View.OnClickListener {
    // elementId: 0=onNewApClicked, else=onConnectedApClicked
    public final int elementId;
    public final RecommendationFragment fragment;

    public RecommendationClickListener(RecommendationFragment fragment, int elementId) {
        this.elementId = elementId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (elementId) {
            case 0 -> RecommendationFragment.onNewApClicked(fragment, view);
            default -> RecommendationFragment.onConnectedApClicked(fragment, view);
        }
    }
}
