/*
 * Carries three untyped values and an index. d(obj) casts the three values, together with obj as a
 * LinearLayout, to the parameter types of one of five static helpers and returns that helper's
 * result. The meaning of first, second and third changes with the index, so each constructor call
 * must pass them in the order its case expects.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;

import p3.c_2;

public final class FragmentResultAction implements l_2 {
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;

    public FragmentResultAction(Object first, Object second, Object third, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object d(Object obj) {
        // For example, index 3 expects a TracerouteFragment in first and Strings in second and
        // third, while index 1 expects two IpResult values after the fragment. Any index outside 0
        // to 3 reaches addDomainRows.
        switch (index) {
            case 0:
                return DnsLookupFragment$queryAndShow$3.addQueryRows((List) first, (String) second, (DnsLookupFragment) third, (LinearLayout) obj);
            case 1:
                return NetworkInfoFragment$loadInfo$6.buildIpSection((NetworkInfoFragment) first, (NetworkInfoFragment$loadInfo$IpResult) second, (NetworkInfoFragment$loadInfo$IpResult) third, (LinearLayout) obj);
            case 2:
                return PingFragment$executePing$2$1.addIpRows((PingFragment) first, (String) second, (c_2) third, (LinearLayout) obj);
            case 3:
                return TracerouteFragment$executeTrace$2.addHostRows((TracerouteFragment) first, (String) second, (String) third, (LinearLayout) obj);
            default:
                return WhoisFragment$executeWhois$2.addDomainRows((WhoisFragment) first, (String) second, (String) third, (LinearLayout) obj);
        }
    }
}
