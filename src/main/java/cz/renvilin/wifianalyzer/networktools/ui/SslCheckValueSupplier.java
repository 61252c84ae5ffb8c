/*
 * Supplies one of the SSL-check screen's status colors, resolved through the fragment at each
 * invocation. Codes 0, 1 and 2 give ok, warn and fail. Any other value, 3 or otherwise, gives the
 * n/a color.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import kotlin.jvm.functions.Function0;


public final class SslCheckValueSupplier implements Function0<Integer> {

    public final SslCheckFragment fragment;
    public final int colorType; // 0=ok, 1=warn, 2=fail, 3=na

    public SslCheckValueSupplier(SslCheckFragment fragment, int colorType) {
        this.fragment = fragment;
        this.colorType = colorType;
    }

    @Override
    public Integer invoke() {
        switch (colorType) {
            case 0:  return SslCheckFragment.colorOkOf(fragment);
            case 1:  return SslCheckFragment.colorWarnOf(fragment);
            case 2:  return SslCheckFragment.colorFailOf(fragment);
            default: return SslCheckFragment.colorNaOf(fragment);
        }
    }
}
