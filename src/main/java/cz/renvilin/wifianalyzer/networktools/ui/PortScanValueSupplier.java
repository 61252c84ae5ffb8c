/*
 * Supplies one of the port-scan screen's status colors, asking the fragment each time it is
 * invoked. Codes 0, 1 and 2 give ok, warn and fail. Code 3 and any other value, negatives
 * included, give the n/a color.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import kotlin.jvm.functions.Function0;


public final class PortScanValueSupplier implements Function0<Integer> {

    public final PortScanFragment fragment;
    public final int colorType; // 0=ok, 1=warn, 2=fail, 3=na

    public PortScanValueSupplier(PortScanFragment fragment, int colorType) {
        this.fragment = fragment;
        this.colorType = colorType;
    }

    @Override
    public Integer invoke() {
        switch (colorType) {
            case 0:  return PortScanFragment.resolveOkColor(fragment);
            case 1:  return PortScanFragment.resolveWarnColor(fragment);
            case 2:  return PortScanFragment.resolveFailColor(fragment);
            default: return PortScanFragment.resolveNaColor(fragment);
        }
    }
}
