/*
 * Captures two long values so one of two AppDao_Impl bodies can run later through d, with the
 * argument cast to C0.a_2.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import h3.l_2;

// Runs the body selected by variant with the two captured values.
public final class AppDaoTwoLongCall implements l_2 {
    /**
     * 0 selects w; any other value selects n. Both bodies receive id first, then value.
     */
    public final int variant;

    public final long id;

    public final long value;

    public AppDaoTwoLongCall(int variant, long id, long value) {
        this.variant = variant;
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object d(Object obj) {
        switch (variant) {
            case 0:
                return AppDao_Impl.w(id, value, (C0.a_2) obj);
            default:
                return AppDao_Impl.n(id, value, (C0.a_2) obj);
        }
    }
}
