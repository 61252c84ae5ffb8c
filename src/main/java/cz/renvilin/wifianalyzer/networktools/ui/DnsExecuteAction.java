/*
 * Holds a list, a DnsLookupFragment and an index, and d(obj) passes them, with obj cast to
 * LinearLayout, to one of four static row helpers and returns that helper's result.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;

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
        // Index 0 selects addWwwRows, 1 addTxtRows and 2 addDkimRows. Any other value, negatives
        // included, falls to addDmarcRows. An obj that is not a LinearLayout throws
        // ClassCastException.
        switch (this.index) {
            case 0: {
                return DnsLookupFragment$executeDns$2.addWwwRows(items, this.fragment, (LinearLayout) obj);
            }
            case 1: {
                return DnsLookupFragment$executeDns$3.addTxtRows(items, this.fragment, (LinearLayout) obj);
            }
            case 2: {
                return DnsLookupFragment$executeDns$4.addDkimRows(items, this.fragment, (LinearLayout) obj);
            }
            default: {
                return DnsLookupFragment$executeDns$5.addDmarcRows(items, this.fragment, (LinearLayout) obj);
            }
        }
    }
}
