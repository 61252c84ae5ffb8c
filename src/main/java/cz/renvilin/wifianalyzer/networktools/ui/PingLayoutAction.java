/*
 * Callback for the ping screen that fills a LinearLayout with either statistic rows or status rows
 * built from the stored list. The two constructors differ only in argument order, and that order
 * alone sets isStatRows.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;

public final class PingLayoutAction implements l_2 {

    public final PingFragment fragment;
    public final List items;
    /**
     * true  = addStatRows
     * false = addStatusRows
     */
    public final boolean isStatRows;

    /** Stat-rows variant */
    public PingLayoutAction(PingFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
        this.isStatRows = true;
    }

    /** Status-rows variant */
    public PingLayoutAction(List items, PingFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        this.isStatRows = false;
    }

    @Override
    public Object d(Object arg) {
        // The argument must be a LinearLayout. Any other type makes this cast throw
        // ClassCastException.
        LinearLayout dynamicLayout = (LinearLayout) arg;
        return isStatRows
                ? PingFragment$executePing$3.addStatRows(fragment, items, dynamicLayout)
                : PingFragment$executePing$3.addStatusRows(fragment, items, dynamicLayout);
    }
}
