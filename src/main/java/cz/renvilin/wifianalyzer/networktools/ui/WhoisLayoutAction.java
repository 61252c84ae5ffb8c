/*
 * Callback for the whois screen that, given a LinearLayout, adds one section of rows built from
 * the stored list. Section 0 adds registration rows and section 1 nameserver rows; any other value
 * adds status rows. The list and fragment are passed on together with the layout.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;

public final class WhoisLayoutAction implements l_2 {

    public final WhoisFragment fragment;
    public final List items;
    /**
     * 0 = addRegistrationRows
     * 1 = addNameserverRows
     * jinak addStatusRows
     */
    public final int sectionType;

    public WhoisLayoutAction(List items, WhoisFragment fragment, int sectionType) {
        this.items = items;
        this.fragment = fragment;
        this.sectionType = sectionType;
    }

    @Override
    public Object d(Object arg) {
        LinearLayout dynamicLayout = (LinearLayout) arg;
        switch (sectionType) {
            case 0: return WhoisFragment$executeWhois$3.addRegistrationRows(items, fragment, dynamicLayout);
            case 1: return WhoisFragment$executeWhois$3.addNameserverRows(items, fragment, dynamicLayout);
            default: return WhoisFragment$executeWhois$3.addStatusRows(items, fragment, dynamicLayout);
        }
    }
}
