/*
 * Routes a view click to one of six static MeasureFragment handlers, picked by the action code
 * fixed at construction, so a single listener class can serve several buttons on the measure
 * screen.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure;

import android.view.View;

public final class MeasureClickListener implements View.OnClickListener {
    public final int action;
    public final MeasureFragment fragment;

    public MeasureClickListener(MeasureFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MeasureFragment.onWifiSelectorClicked(this.fragment, view);
                return;
            case 1:
                MeasureFragment.onBackClicked(this.fragment, view);
                return;
            case 2:
                MeasureFragment.onUndoClicked(this.fragment, view);
                return;
            case 3:
                MeasureFragment.onRotateClicked(this.fragment, view);
                return;
            case 4:
                MeasureFragment.onPointsListClicked(this.fragment, view);
                return;
            // Any code outside 0 to 4, negative ones included, lands here, so the finish handler
            // is the fallback for an unknown code.
            default:
                MeasureFragment.onFinishClicked(this.fragment, view);
                return;
        }
    }
}
