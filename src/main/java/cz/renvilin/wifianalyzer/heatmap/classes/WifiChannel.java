/*
 * Mutable holder for one observed network's id, SSID, MAC, frequency and quality, stamping
 * lastTime whenever a quality value is set.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

public final class WifiChannel {
    private long id;
    /**
     * Whole seconds since the epoch, truncated from milliseconds: 1999 ms gives 1.
     */
    private long lastTime;
    private String mac;
    private String ssid;
    private int quality;
    private int frequency;

    /**
     * Parameter order is id, ssid, mac, frequency, quality; lastTime is always the construction
     * time.
     */
    public WifiChannel(long id, String ssid, String mac, int frequency, int quality) {
        this.id = id;
        this.ssid = ssid;
        this.mac = mac;
        this.frequency = frequency;
        this.quality = quality;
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
        this.mac = mac;
    }

    /**
     * Only this setter refreshes lastTime; changing ssid, mac or frequency leaves it unchanged.
     */
    public final void setQuality(int quality) {
        this.quality = quality;
        this.lastTime = System.currentTimeMillis() / 1000;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Defaults are zeros and empty strings, yet lastTime still gets the current time through the
     * main constructor.
     */
    public WifiChannel() {
        this(0L, "", "", 0, 0);
    }
}
