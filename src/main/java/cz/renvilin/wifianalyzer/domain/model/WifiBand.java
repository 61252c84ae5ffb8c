/*
 * Maps a frequency in MHz to one of three Wi-Fi bands, each holding a display label and an
 * inclusive MHz range. The static fromFrequency delegates to a single Companion instance, which
 * tests the ranges in declaration order.
 */
package cz.renvilin.wifianalyzer.domain.model;

public enum WifiBand {

    BAND_2_4GHZ("2.4 GHz", 2400, 2500),
    BAND_5GHZ("5 GHz",     4900, 5920),
    BAND_6GHZ("6 GHz",     5925, 7125);

    public static final Companion Companion = new Companion();

    private final String label;
    private final int minFreq;
    private final int maxFreq;

    WifiBand(String label, int minFreq, int maxFreq) {
        this.label = label;
        this.minFreq = minFreq;
        this.maxFreq = maxFreq;
    }

    public String getLabel() { return label; }
    public int getMinFreq()  { return minFreq; }
    public int getMaxFreq()  { return maxFreq; }

    public static WifiBand fromFrequency(int mhz) { return Companion.fromFrequency(mhz); }

    public static final class Companion {

        private Companion() {}

        // Frequencies outside every band fall back to 2.4 GHz.
        public final WifiBand fromFrequency(int mhz) {
            // Both bounds are inclusive: 2400 and 2500 give BAND_2_4GHZ, 5180 gives BAND_5GHZ and
            // 6000 gives BAND_6GHZ. 5922, between the 5 GHz and 6 GHz ranges, matches none and
            // gets the default below.
            if (mhz <= BAND_2_4GHZ.maxFreq && mhz >= BAND_2_4GHZ.minFreq) return BAND_2_4GHZ;
            if (mhz <= BAND_5GHZ.maxFreq   && mhz >= BAND_5GHZ.minFreq)   return BAND_5GHZ;
            if (mhz <= BAND_6GHZ.maxFreq   && mhz >= BAND_6GHZ.minFreq)   return BAND_6GHZ;
            return BAND_2_4GHZ;
        }
    }
}
