package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;

/**
 * The items list and fragment are shared by all cases. index picks which record group is added: 0
 * www, 1 TXT, 2 DKIM, any other DMARC.
 */
public final class DnsExecuteAction implements l_2 {
    public final int index;
    public final List items;
    public final DnsLookupFragment fragment;

    public DnsExecuteAction(List items, DnsLookupFragment fragment, int index) {
        this.index = index;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final Object d(Object obj) {
        // The argument must be a LinearLayout. The static helper for the chosen group adds its
        // rows to it.
        switch (this.index) {
            case 0: {
                DnsLookupFragment dnsLookupFragment = this.fragment;
                LinearLayout linearLayout = (LinearLayout) obj;
                return DnsLookupFragment$executeDns$2.addWwwRows(items, dnsLookupFragment, linearLayout);
            }
            case 1: {
                DnsLookupFragment dnsLookupFragment2 = this.fragment;
                LinearLayout linearLayout2 = (LinearLayout) obj;
                return DnsLookupFragment$executeDns$3.addTxtRows(items, dnsLookupFragment2, linearLayout2);
            }
            case 2: {
                DnsLookupFragment dnsLookupFragment3 = this.fragment;
                LinearLayout linearLayout3 = (LinearLayout) obj;
                return DnsLookupFragment$executeDns$4.addDkimRows(items, dnsLookupFragment3, linearLayout3);
            }
            default: {
                DnsLookupFragment dnsLookupFragment4 = this.fragment;
                LinearLayout linearLayout4 = (LinearLayout) obj;
                return DnsLookupFragment$executeDns$5.addDmarcRows(items, dnsLookupFragment4, linearLayout4);
            }
        }
    }
}
