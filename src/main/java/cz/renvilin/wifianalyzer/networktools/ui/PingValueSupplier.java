/*
 * Supplies one of the ping screen's default colors, asking the fragment each time it is invoked.
 * Type 0 gives ok, 1 gives warn, and any other value, such as 2 or -1, gives fail.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import kotlin.jvm.functions.Function0;


public final class PingValueSupplier implements Function0<Integer> {

    public final PingFragment fragment;
    public final int colorType;

    public PingValueSupplier(PingFragment fragment, int colorType) {
        this.fragment = fragment;
        this.colorType = colorType;
    }

    @Override
    public Integer invoke() {
        return switch (colorType) {
            case 0  -> PingFragment.defaultColorOk(fragment);
            case 1  -> PingFragment.defaultColorWarn(fragment);
            default -> PingFragment.defaultColorFail(fragment);
        };
    }
}
