package cz.renvilin.wifianalyzer.networktools.ui;

import kotlin.jvm.functions.Function0;

/**
 * Indexes 0 and 1 read the ok and na colours. Any other index reads the fail colour.
 */
public final class LanScanCountProvider implements Function0<Integer> {

    public final int index;
    public final LanScanFragment fragment;

    public LanScanCountProvider(LanScanFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Integer invoke() {
        if (this.index == 0) {
            return LanScanFragment.readColorOk(this.fragment);
        }
        if (this.index == 1) {
            return LanScanFragment.readColorNa(this.fragment);
        }
        return LanScanFragment.readColorFail(this.fragment);
    }
}
