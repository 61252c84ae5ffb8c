package cz.renvilin.wifianalyzer.networktools.ui;

import android.widget.LinearLayout;

import h3.l_2;

/**
 * Zpetne volani nastroju: podle actionType preda layout (nebo text) prislusnemu nastroji.
 */
public final class ToolActionFunction implements l_2 {

    /**
     * 0 = LAN scan, 1 = ping, 2 = port scan, 3 = traceroute, jinak whois (argument je String)
     */
    public final int actionType;

    public ToolActionFunction(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Cases 0 to 3 cast the argument to LinearLayout. Any other actionType casts it to String, so
     * an argument of the wrong type throws ClassCastException.
     */
    @Override
    public Object d(Object arg) {
        // actionType is fixed at construction, so it picks the same tool for every later call.
        switch (actionType) {
            case 0: return LanScanFragment$executeScan$5.addRows((LinearLayout) arg);
            case 1: return PingFragment$executePing$2$2.addRows((LinearLayout) arg);
            case 2: return PortScanFragment$executeScan$2.addRows((LinearLayout) arg);
            case 3: return TracerouteFragment$executeTrace$2.addRows((LinearLayout) arg);
            default: return WhoisFragment$executeWhois$3.handleText((String) arg);
        }
    }

}
