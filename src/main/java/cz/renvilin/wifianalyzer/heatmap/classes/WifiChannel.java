package cz.renvilin.wifianalyzer.heatmap.classes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WifiChannel {
    private long id;
    private long lastTime;
    private String mac;
    private String ssid;
    private int quality;
    private int frequency;

    public WifiChannel(long id, String ssid, String mac, int frequency, int quality) {
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(mac, "mac");
        this.id = id;
        this.ssid = ssid;
        this.mac = mac;
        this.frequency = frequency;
        this.quality = quality;
        // lastTime is in whole seconds. For example, 12_345 ms becomes 12.
        this.lastTime = System.currentTimeMillis() / 1000;
    }

    public final int getFrequency() {
        return this.frequency;
    }

    public final long getId() {
        return this.id;
    }

    public final long getLastTime() {
        return this.lastTime;
    }

    public final String getMac() {
        return this.mac;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final String getSsid() {
        return this.ssid;
    }

    public final void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMac(String mac) {
        Intrinsics.checkNotNullParameter(mac, "<set-?>");
        this.mac = mac;
    }

    public final void setQuality(int quality) {
        this.quality = quality;
        // Only a quality update refreshes lastTime, so lastTime marks the latest reading. The
        // other setters leave it unchanged.
        this.lastTime = System.currentTimeMillis() / 1000;
    }

    public final void setSsid(String ssid) {
        Intrinsics.checkNotNullParameter(ssid, "<set-?>");
        this.ssid = ssid;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public WifiChannel(long id, String ssid, String mac, int frequency, int quality, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 resets both ssid and mac to "" while keeping the other arguments.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : ssid, (mask & 4) != 0 ? "" : mac, (mask & 8) != 0 ? 0 : frequency, (mask & 16) != 0 ? 0 : quality);
    }

    public WifiChannel() {
        // Mask 31 sets all five bits, so the null strings become "" before the non-null checks
        // run.
        this(0L, (String) null, (String) null, 0, 0, 31, (DefaultConstructorMarker) null);
    }
}
