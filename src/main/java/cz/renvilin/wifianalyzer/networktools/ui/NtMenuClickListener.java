/*
 * Forwards a click on one network-tools menu entry to the matching static handler on
 * NtMenuFragment, passing the fragment and the clicked view. Each entry gets its own listener, and
 * the index fixed at construction alone decides which tool opens.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.view.View;

public final class NtMenuClickListener implements View.OnClickListener {

    public final NtMenuFragment fragment;
    /**
     * Position of the menu entry. It is set once in the constructor and read on every click.
     */
    public final int navOptionIndex;

    public NtMenuClickListener(NtMenuFragment fragment, int navOptionIndex) {
        this.fragment = fragment;
        this.navOptionIndex = navOptionIndex;
    }

    @Override
    public void onClick(View v) {
        // Indexes 0 to 6 map one to one. Any other value, negative ones included, falls through to
        // network info.
        switch (navOptionIndex) {
            case 0: NtMenuFragment.onPingClick(fragment, v); break;
            case 1: NtMenuFragment.onTracerouteClick(fragment, v); break;
            case 2: NtMenuFragment.onDnsClick(fragment, v); break;
            case 3: NtMenuFragment.onPortScanClick(fragment, v); break;
            case 4: NtMenuFragment.onWhoisClick(fragment, v); break;
            case 5: NtMenuFragment.onLanScanClick(fragment, v); break;
            case 6: NtMenuFragment.onSslCheckClick(fragment, v); break;
            default: NtMenuFragment.onNetInfoClick(fragment, v); break;
        }
    }
}
