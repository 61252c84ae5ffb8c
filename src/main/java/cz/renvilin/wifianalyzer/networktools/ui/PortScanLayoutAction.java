/*
 * Callback for the port-scan screen that, given a LinearLayout, adds rows either for a host or for
 * a result list over the same start and end port range. The constructor used sets isHostname, and
 * the field the variant does not use is null.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;

public final class PortScanLayoutAction implements l_2 {

    public final PortScanFragment fragment;
    public final String host;
    public final int startPort;
    public final int endPort;
    /**
     * Typed as Object and cast back to List in d. Only the list constructor sets it.
     */
    public final Object items;
    /**
     * true  = PortScanFragment$executeScan$2 (host)
     * false = PortScanFragment$executeScan$5 (List)
     */
    public final boolean isHostname;

    /** Hostname variant */
    public PortScanLayoutAction(PortScanFragment fragment, String host, int startPort, int endPort) {
        this.fragment = fragment;
        this.host = host;
        this.startPort = startPort;
        this.endPort = endPort;
        this.items = null;
        this.isHostname = true;
    }

    /** List variant */
    public PortScanLayoutAction(PortScanFragment fragment, int startPort, int endPort, List items) {
        this.fragment = fragment;
        this.startPort = startPort;
        this.endPort = endPort;
        this.items = items;
        this.host = null;
        this.isHostname = false;
    }

    @Override
    public Object d(Object arg) {
        LinearLayout dynamicLayout = (LinearLayout) arg;
        // Host rows receive the host string and result rows receive the list. Both also get the
        // port range and the layout.
        return isHostname
                ? PortScanFragment$executeScan$2.addHostRows(fragment, host, startPort, endPort, dynamicLayout)
                : PortScanFragment$executeScan$5.addResultRows(fragment, startPort, endPort, (java.util.List) items, dynamicLayout);
    }
}
