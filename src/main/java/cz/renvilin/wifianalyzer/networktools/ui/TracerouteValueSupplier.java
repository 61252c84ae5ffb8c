/*
 * Supplies one of the traceroute screen's status colors, asking the fragment each time it is
 * invoked. Codes 0, 1 and 2 select ok, warn and fail. Code 3 and every other value, negative ones
 * included, select the n/a color.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import kotlin.jvm.functions.Function0;


public final class TracerouteValueSupplier implements Function0<Integer> {

    public final TracerouteFragment fragment;
    public final int colorType; // 0=ok, 1=warn, 2=fail, 3=na

    public TracerouteValueSupplier(TracerouteFragment fragment, int colorType) {
        this.fragment = fragment;
        this.colorType = colorType;
    }

    @Override
    public Integer invoke() {
        switch (colorType) {
            case 0: return TracerouteFragment.resolveColorOk(fragment);
            case 1: return TracerouteFragment.resolveColorWarn(fragment);
            case 2: return TracerouteFragment.resolveColorFail(fragment);
            default: return TracerouteFragment.resolveColorNa(fragment);
        }
    }
}
