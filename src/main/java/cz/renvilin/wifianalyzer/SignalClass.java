/*
 * Describes one scanned Wi-Fi network. It maps the reported frequency to a channel number and
 * band, picks a display colour in turn from a shared counter, and keeps a fixed-length strength
 * history with the newest reading first. addNewQualityValue shifts in a new reading and sets
 * updatedNow, which callers can clear with setUpdatedNowNot. Static tables and interference
 * factors are also read by the chart views.
 */
package cz.renvilin.wifianalyzer;

public class SignalClass {

    /**
     * The array index is the channel number, and slot 0 is a placeholder. For example, 2437 MHz is
     * at index 6, so it is channel 6, and 2484 is channel 14.
     */
    public static int channelFrequency24[] = {0,      2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472, 2484};
    /**
     * Parallel to channelFrequency5Frequency, and matched by position. For example, 5180 MHz is at
     * the same index as 36.
     */
    public static int channelFrequency5Channel[] = {183, 184, 185, 187, 188, 189, 192, 196, 7, 8, 9, 11, 12, 16, 34, 36, 38, 40, 42, 44, 46, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 149, 153, 157, 161, 165};
    public static int channelFrequency5Frequency[] = {4915, 4920, 4925, 4935, 4940, 4945, 4960, 4980, 5035, 5040, 5045, 5055, 5060, 5080, 5170, 5180, 5190, 5200, 5210, 5220, 5230, 5240, 5260, 5280, 5300, 5320, 5500, 5520, 5540, 5560, 5580, 5600, 5620, 5640, 5660, 5680, 5700, 5745, 5765, 5785, 5805, 5825};
    static final int notRecommend = 40; // znacka indikacie
    /**
     * Static, so it is shared by all instances and counts every network created, giving colours
     * round-robin.
     */
    static int barvaPocitadlo = 0;

    /**
     * Sets the length of every history array and the number of x steps in HistoryView.
     */
    public static int historyMaxCount = 60;				// pocet buniek histórie kvality signálu

    /**
     * ARGB colours stored as signed ints.
     */
    public final int hodnotyBarvy[] = {-14245317, -5631196, -15564097, -2572777, -1614567, -1631867, -9366333, -14825538};
    /**
     * Fractions of a network's strength counted on channels one and two away.
     */
    static final float ruseni24x1 = 0.7f;
    static final float ruseni24x2 = 0.3f;

    private String ssid;
    private String mac;
    private String capabilities;
    private int signalChannel;		// cislo kanalu
    private int signalTyp;			// 24 = 2,4GHz, 5 = 5GHz
    private int signalQuality;		// sila signalu v dBm
    private int signalFrequency;	// frekvencia v MHz
    private int signalBarva;		// cislo barvy v global presmennej public final int hodnotyBarvy

    /**
     * 1 after the constructor or addNewQualityValue, and 0 after setUpdatedNowNot or
     * setUpdatedNow(0).
     */
    private int updatedNow = 0;		// bolo signal prave updatenuty? 1 ano, 0 nie.

    /**
     * Index 0 is the newest reading, and 0 marks an empty cell.
     */
    public int[] historyQuality = new int[SignalClass.historyMaxCount];
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // metody
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public SignalClass(String ssidP, String macP, String cap, int quality, int frequency) {

        ssid = 			ssidP;
        mac = 			macP;
        capabilities = 	cap;
        // The 2.4 GHz table is tried first. Only a 0 result, meaning no match, falls through to
        // the 5 GHz table. If neither table matches, the channel stays 0 and signalTyp stays 0.
        signalChannel = 		frequencyToChannel(frequency);
        if (signalChannel == 0) {
            signalChannel = frequencyToChannel5(frequency);
            if (signalChannel > 0) {
                signalTyp = 5;
            }
        } else { signalTyp = 24; }

        signalQuality = 		quality;
        signalFrequency = 		frequency;

        // barva signálu
        signalBarva = barvaPocitadlo % hodnotyBarvy.length;
        barvaPocitadlo++;

        // naplnit celu históriu kvality 0-kou
        for (int i = 0; i < SignalClass.historyMaxCount; i++) {
            historyQuality[i] = 0;
        }
        // a naplnit prvu bunku hodnotou kvality
        historyQuality[0] = quality;

        updatedNow = 1; // bol updatnuty
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCapabilities() {
        return this.capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getSignalBarva() {
        return this.signalBarva;
    }

    public int getSignalBarvaRGB() {
        // Turns the stored index into an ARGB colour from hodnotyBarvy.
        return this.hodnotyBarvy[signalBarva];
    }

    public void setSignalBarva(int signalBarva) {
        this.signalBarva = signalBarva;
    }

    public int getSignalTyp() {
        return this.signalTyp;
    }

    public void setSignalTyp(int signalTyp) {
        this.signalTyp = signalTyp;
    }

    public void addNewQualityValue(int quality) {
        // Also replaces the current strength, which ChannelRecommendationView reads.
        this.signalQuality = quality; 		// prenastavim aj aktualnu

        // Atualizovat historiu
        for (int i = SignalClass.historyMaxCount-2; i >= 0; i--) {
            this.historyQuality[i+1] = this.historyQuality[i];
        }
        // a naplnit prvu bunku hodnotou kvality, ktora je prave najnovejsia
        this.historyQuality[0] = quality;

        updatedNow = 1; // bol updatnuty
    }

    public int getUpdatedNow() {
        return this.updatedNow;
    }

    public void setUpdatedNow(int updatedNow) {
        this.updatedNow = updatedNow;
    }

    public void setUpdatedNowNot() {
        this.updatedNow = 0;
    }

    public String getSsid() { return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSignalChannel() { return this.signalChannel;
    }

    public void setSignalChannel(int channel) {
        this.signalChannel = channel;
    }

    public int getSignalQuality() {
        return this.signalQuality;
    }

    public void setSignalQuality(int quality) {
        this.signalQuality = quality;
    }

    public int getSignalFrequency() {
        return this.signalFrequency;
    }

    public void setSignalFrequency(int frequency) {
        this.signalFrequency = frequency;
    }

    /**
     * Linear search through the 5 GHz table. It returns the channel at the first matching
     * position, or 0 if none matches.
     */
    public int frequencyToChannel5(int frequencyMy) {
        int kanalVrat = 0;

        for (int k = 0; k < SignalClass.channelFrequency5Frequency.length; k++) {
            if (frequencyMy == SignalClass.channelFrequency5Frequency[k]) {
                kanalVrat = SignalClass.channelFrequency5Channel[k];
                break;
            }
        }
        return kanalVrat;
    }

    /**
     * Returns the matching index as the channel, or 0 if the frequency is not in the 2.4 GHz
     * table.
     */
    public int frequencyToChannel(int frequencyMy) {
        int kanalVrat = 0;

        for (int k = 0; k < SignalClass.channelFrequency24.length; k++) {
            if (frequencyMy == SignalClass.channelFrequency24[k]) {
                kanalVrat = k;
                break;
            }
        }
        return kanalVrat;
    }

}
