/*
 * Pairs a target, a second argument and an index, and d(obj) casts all three to the parameter
 * types of one of fifteen static helpers across the tool fragments and returns the helper's
 * result. obj is always cast to LinearLayout. Most cases take the fragment as target and a
 * message, exception or network object as argument. Cases 4 and 7 reverse that order, so each
 * instance must be built with the layout its index expects.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.widget.LinearLayout;

import h3.l_2;

import java.util.List;

import javax.net.ssl.SSLSession;

public final class UiCallback implements l_2 {
    public final int index;
    public final Object target;
    public final Object argument;

    public UiCallback(Object target, int index, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object d(Object obj) {
        // Cases 1, 5, 6, 8, 11 and 13 expect an Exception as argument, and cases 0, 10, 12 and the
        // default expect a String.
        switch (this.index) {
            case 0:
                return LanScanFragment$executeScan$2.addMessageRow((LanScanFragment) this.target, (String) this.argument, (LinearLayout) obj);
            case 1:
                return LanScanFragment$startRun$1$1.addErrorRow((LanScanFragment) this.target, (Exception) this.argument, (LinearLayout) obj);
            case 2:
                return NetworkInfoFragment$loadInfo$2.buildWifiSection((NetworkInfoFragment) this.target, (WifiInfo) this.argument, (LinearLayout) obj);
            case 3:
                return NetworkInfoFragment$loadInfo$4.buildDhcpSection((NetworkInfoFragment) this.target, (DhcpInfo) this.argument, (LinearLayout) obj);
            case 4:
                // Here the NetworkCapabilities comes in target and the fragment in argument, the
                // reverse of the neighbouring cases.
                return NetworkInfoFragment$loadInfo$5.buildCapabilitiesSection((NetworkCapabilities) this.target, (NetworkInfoFragment) this.argument, (LinearLayout) obj);
            case 5:
                return NetworkInfoFragment$onResume$1$1.buildErrorSection((NetworkInfoFragment) this.target, (Exception) this.argument, (LinearLayout) obj);
            case 6:
                return PingFragment$startRun$1$1.addErrorRow((PingFragment) this.target, (Exception) this.argument, (LinearLayout) obj);
            case 7:
                // Again reversed: the List is the target and the PortScanFragment is the argument.
                return PortScanFragment$executeScan$5.addResultRows((List) this.target, (PortScanFragment) this.argument, (LinearLayout) obj);
            case 8:
                return PortScanFragment$startRun$1$1.addErrorRow((PortScanFragment) this.target, (Exception) this.argument, (LinearLayout) obj);
            case 9:
                return SslCheckFragment$executeSsl$3.addSessionInfo((SslCheckFragment) this.target, (SSLSession) this.argument, (LinearLayout) obj);
            case 10:
                return SslCheckFragment$startRun$1$1.addMessageRow((SslCheckFragment) this.target, (String) this.argument, (LinearLayout) obj);
            case 11:
                return TracerouteFragment$startRun$1$1.addErrorRow((TracerouteFragment) this.target, (Exception) this.argument, (LinearLayout) obj);
            case 12:
                return WhoisFragment$executeWhois$3.addResultText((WhoisFragment) this.target, (String) this.argument, (LinearLayout) obj);
            case 13:
                return WhoisFragment$startRun$1$1.addErrorRow((WhoisFragment) this.target, (Exception) this.argument, (LinearLayout) obj);
            // Any index outside 0 to 13, negatives included, lands here and needs a
            // DnsLookupFragment target and a String argument.
            default:
                return DnsLookupFragment.addSectionWithTextContent((DnsLookupFragment) this.target, (String) this.argument, (LinearLayout) obj);
        }
    }
}
