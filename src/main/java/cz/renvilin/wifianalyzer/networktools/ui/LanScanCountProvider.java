package cz.renvilin.wifianalyzer.networktools.ui;

/**
 * Indexes 0 and 1 read the first and second values. Any other index reads the third.
 */
public final class LanScanCountProvider implements h3.a_2 {

    public final int index;
    public final LanScanFragment fragment;

    public LanScanCountProvider(LanScanFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Object a() {
        int i = this.index;
        if (i == 0) {
            return LanScanFragment.readFirstValue(this.fragment);
        }
        if (i == 1) {
            return LanScanFragment.readSecondValue(this.fragment);
        }
        return LanScanFragment.readThirdValue(this.fragment);
    }
}
