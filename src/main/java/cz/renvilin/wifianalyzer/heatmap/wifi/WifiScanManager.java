/*
 * Collects Wi-Fi scan results for the heat map through a broadcast receiver registered when the
 * object is built. On each broadcast the receiver rebuilds the network list, then calls the
 * current callback with the results-updated flag. triggerScan asks the system for a scan, and
 * unregister must be called once to release the receiver.
 */
package cz.renvilin.wifianalyzer.heatmap.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Wi-Fi scans for the heat map: each finished scan replaces the list of networks (quality in dBm) and calls onResult
 * with whether the results are fresh.
 */
public class WifiScanManager {
    private final Context context;
    private final WifiManager wifiManager;
    private Function1<? super Boolean, Unit> onResult;
    private List<WifiChannel> channels = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context c, Intent intent) {
            // A new list is built and swapped in, so a caller holding the list from getChannels
            // keeps the old one unchanged.
            List<WifiChannel> found = new ArrayList<>();
            try {
                for (ScanResult sr : wifiManager.getScanResults()) {
                    // Null SSID or BSSID become empty strings; the signal level in dBm is stored
                    // as the quality.
                    found.add(new WifiChannel(0, sr.SSID == null ? "" : sr.SSID, sr.BSSID == null ? "" : sr.BSSID, sr.frequency, sr.level));
                }
            } catch (SecurityException ignored) {
                // Without the location permission there are no results.
            }
            // Replaced even when empty, so a refused read clears the previous networks.
            channels = found;
            // Read once into a local so the check and the call use the same callback.
            Function1<? super Boolean, Unit> callback = onResult;
            if (callback != null) {
                // A broadcast without the extra counts as fresh results.
                callback.invoke(intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
            }
        }
    };

    public WifiScanManager(Context context) {
        // The application context keeps the registration from holding on to an activity.
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    public List<WifiChannel> getChannels() {
        return channels;
    }

    public Function1<? super Boolean, Unit> getOnResult() {
        return onResult;
    }

    public void setOnResult(Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    /** Asks for a scan; false when the system refuses it (scans are throttled). */
    @SuppressWarnings("deprecation")
    public boolean triggerScan() {
        return wifiManager.startScan();
    }

    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run only once per scanner.
        context.unregisterReceiver(receiver);
    }
}
