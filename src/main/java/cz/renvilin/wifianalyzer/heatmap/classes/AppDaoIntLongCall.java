/*
 * Captures an int and a long so one of two AppDao_Impl bodies can run later through d, which casts
 * its argument to C0.a_2.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import h3.l_2;

// Runs the body selected by variant with the captured amount and id.
public final class AppDaoIntLongCall implements l_2 {
    /**
     * 0 selects m; any other value, negative ones included, selects i.
     */
    public final int variant;

    public final int amount;

    public final long id;

    /**
     * Arguments come as amount, id, variant, unlike AppDaoLongCall where variant comes first.
     */
    public AppDaoIntLongCall(int amount, long id, int variant) {
        this.variant = variant;
        this.amount = amount;
        this.id = id;
    }

    @Override
    public final Object d(Object obj) {
        switch (variant) {
            case 0:
                return AppDao_Impl.m(amount, id, (C0.a_2) obj);
            default:
                return AppDao_Impl.i(amount, id, (C0.a_2) obj);
        }
    }
}
