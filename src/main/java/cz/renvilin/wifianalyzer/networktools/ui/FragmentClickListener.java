/*
 * Forwards a view click to the static handleClick of one of eight tool fragments, chosen by the
 * index given at construction, so one listener class serves every tool screen. The fragment is
 * stored as a plain Fragment and cast in each case, so the index must match its real class or the
 * cast throws ClassCastException.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int index;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 is BaseToolFragment, 1 DnsLookup, 2 LanScan, 3 Ping, 4 PortScan, 5 SslCheck and 6
        // Traceroute. Any other index, negatives included, is treated as WhoisFragment.
        switch (this.index) {
            case 0:
                BaseToolFragment.handleClick((BaseToolFragment) this.fragment, view);
                return;

            case 1:
                DnsLookupFragment.handleClick((DnsLookupFragment) this.fragment, view);
                return;

            case 2:
                LanScanFragment.handleClick((LanScanFragment) this.fragment, view);
                return;

            case 3:
                PingFragment.handleClick((PingFragment) this.fragment, view);
                return;

            case 4:
                PortScanFragment.handleClick((PortScanFragment) this.fragment, view);
                return;

            case 5:
                SslCheckFragment.handleClick((SslCheckFragment) this.fragment, view);
                return;

            case 6:
                TracerouteFragment.handleClick((TracerouteFragment) this.fragment, view);
                return;

            default:
                WhoisFragment.handleClick((WhoisFragment) this.fragment, view);
                return;
        }
    }
}
