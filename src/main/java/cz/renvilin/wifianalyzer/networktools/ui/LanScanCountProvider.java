package cz.renvilin.wifianalyzer.networktools.ui;

import kotlin.jvm.functions.Function0;

/**
 * Indexes 0 and 1 read the first and second values. Any other index reads the third.
 */
public final class LanScanCountProvider implements Function0<Integer> {

    public final int index;
    public final LanScanFragment fragment;

    public LanScanCountProvider(LanScanFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Integer invoke() {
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
