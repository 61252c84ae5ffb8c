package cz.renvilin.wifianalyzer.ui.detail;

import android.view.View;
import android.widget.TextView;

/**
 * OnClickListener pro tri taby ConnectedDetailFragment.
 */
public final class ConnectedDetailClickListener implements View.OnClickListener {

    public final ConnectedDetailFragment fragment;
    public final TextView tabInfo;
    public final TextView tabSpeed;
    public final TextView tabDiag;
    public final View rowInfo;
    public final View rowSpeed;
    public final View rowDiag;
    /** 0 = info tab / 1 = speed / otherwise diagnostics */
    public final int whichTab;

    public ConnectedDetailClickListener(
            ConnectedDetailFragment fragment,
            TextView tabInfo,
            TextView tabSpeed,
            TextView tabDiag,
            View rowInfo,
            View rowSpeed,
            View rowDiag,
            int whichTab) {
        this.fragment = fragment;
        this.tabInfo = tabInfo;
        this.tabSpeed = tabSpeed;
        this.tabDiag = tabDiag;
        this.rowInfo = rowInfo;
        this.rowSpeed = rowSpeed;
        this.rowDiag = rowDiag;
        // whichTab is fixed per listener, so each tab needs its own instance.
        this.whichTab = whichTab;
    }

    @Override
    public void onClick(View v) {
        // 0 and 1 pick the info and speed tab handler, and any other value picks diagnostics. Each
        // handler gets all three labels, all three rows and the clicked view.
        switch (whichTab) {
            case 0:
                ConnectedDetailFragment.onInfoTabClick(fragment, tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, v);
                break;
            case 1:
                ConnectedDetailFragment.onSpeedTabClick(fragment, tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, v);
                break;
            default:
                ConnectedDetailFragment.onDiagTabClick(fragment, tabInfo, tabSpeed, tabDiag, rowInfo, rowSpeed, rowDiag, v);
                break;
        }
    }
}
