package cz.renvilin.wifianalyzer.networktools.ui;

import h3.a_2;

public final class PortScanValueSupplier implements a_2 {

    public final PortScanFragment fragment;
    public final int colorType; // 0=ok, 1=warn, 2=fail, 3=na

    public PortScanValueSupplier(PortScanFragment fragment, int colorType) {
        this.fragment = fragment;
        this.colorType = colorType;
    }

    @Override
    public Object a() {
        // Only 0, 1 and 2 pick ok, warn and fail. 3 and any other value, negative ones included,
        // give the na color.
        switch (colorType) {
            case 0:  return PortScanFragment.resolveOkColor(fragment);
            case 1:  return PortScanFragment.resolveWarnColor(fragment);
            case 2:  return PortScanFragment.resolveFailColor(fragment);
            default: return PortScanFragment.resolveNaColor(fragment);
        }
    }
}
