/*
 * Binds a LanScanFragment, a list and a map to one of two executeScan row helpers, which d(obj)
 * calls with obj cast to LinearLayout.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;
import java.util.Map;

public final class LanScanAction implements l_2 {
    public final int index;
    public final LanScanFragment fragment;
    public final List items;
    public final Map map;

    /**
     * The parameter order alone picks the helper: putting the list first gives index 0, and
     * putting the fragment first gives index 1.
     */
    public LanScanAction(List items, Map map, LanScanFragment fragment) {
        index = 0;
        this.items = items;
        this.map = map;
        this.fragment = fragment;
    }

    public LanScanAction(LanScanFragment fragment, List items, Map map) {
        index = 1;
        this.fragment = fragment;
        this.items = items;
        this.map = map;
    }

    @Override
    public final Object d(Object obj) {
        // Both branches pass the same arguments in the same order, and only the helper class
        // differs.
        switch (this.index) {
            case 0: {
                return LanScanFragment$executeScan$4.addResultRows(this.fragment, items, map, (LinearLayout) obj);
            }
            default: {
                return LanScanFragment$executeScan$7.addResultRows(this.fragment, items, map, (LinearLayout) obj);
            }
        }
    }
}
