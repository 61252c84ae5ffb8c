/*
 * Returns one integer read from the DnsLookupFragment through one of four static readColor
 * methods, picked by the index fixed at construction.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import kotlin.jvm.functions.Function0;

public final class DnsLookupCountProvider implements Function0<Integer> {
    public final int index;

    public final DnsLookupFragment fragment;

    public DnsLookupCountProvider(DnsLookupFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Integer invoke() {
        // 0 calls readColorOk, 1 readColorWarn and 2 readColorFail, and every other index calls
        // readColorNa.
        switch (this.index) {
            case 0:
                return DnsLookupFragment.readColorOk(this.fragment);
            case 1:
                return DnsLookupFragment.readColorWarn(this.fragment);
            case 2:
                return DnsLookupFragment.readColorFail(this.fragment);
            default:
                return DnsLookupFragment.readColorNa(this.fragment);
        }
    }
}
