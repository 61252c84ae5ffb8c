package cz.renvilin.wifianalyzer.ui.detail;

import android.view.View;
import android.widget.TextView;

/**
 * OnClickListener pro tri taby ConnectedDetailFragment.
 */
public final class ConnectedDetailClickListener implements View.OnClickListener {

    public final ConnectedDetailFragment fragment;
    public final TextView textInfo;
    public final TextView textSignal;
    public final TextView textStats;
    public final View rowInfo;
    public final View rowSignal;
    public final View rowStats;
    /** 0 = first tab / 1 = second / otherwise third */
    public final int whichTab;

    public ConnectedDetailClickListener(
            ConnectedDetailFragment fragment,
            TextView textInfo,
            TextView textSignal,
            TextView textStats,
            View rowInfo,
            View rowSignal,
            View rowStats,
            int whichTab) {
        this.fragment = fragment;
        this.textInfo = textInfo;
        this.textSignal = textSignal;
        this.textStats = textStats;
        this.rowInfo = rowInfo;
        this.rowSignal = rowSignal;
        this.rowStats = rowStats;
        // whichTab is fixed per listener, so each tab needs its own instance.
        this.whichTab = whichTab;
    }

    @Override
    public void onClick(View v) {
        // 0 and 1 pick the first and second tab handler, and any other value picks the third. Each
        // handler gets all three labels, all three rows and the clicked view.
        switch (whichTab) {
            case 0:
                ConnectedDetailFragment.onFirstTabClick(fragment, textInfo, textSignal, textStats, rowInfo, rowSignal, rowStats, v);
                break;
            case 1:
                ConnectedDetailFragment.onSecondTabClick(fragment, textInfo, textSignal, textStats, rowInfo, rowSignal, rowStats, v);
                break;
            default:
                ConnectedDetailFragment.onThirdTabClick(fragment, textInfo, textSignal, textStats, rowInfo, rowSignal, rowStats, v);
                break;
        }
    }
}
