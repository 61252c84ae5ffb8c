/*
 * Captures an id so that one of fourteen AppDao_Impl bodies, or a MeterTestActivity.isBefore call,
 * can run later through d. The variant field chooses which one, and the chosen body receives the
 * id plus d's argument.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import cz.renvilin.wifianalyzer.metertest.ui.MeterTestActivity;

import h3.l_2;

// Runs the body selected by variant with the captured id.
public final class AppDaoLongCall implements l_2 {
    /**
     * Values 0 to 13 each map to one AppDao_Impl method; any other value, negative or above 13,
     * reaches the isBefore branch.
     */
    public final int variant;

    public final long id;

    public AppDaoLongCall(int variant, long id) {
        this.variant = variant;
        this.id = id;
    }

    @Override
    public final Object d(Object obj) {
        switch (variant) {
            case 0:
                return AppDao_Impl.c(id, (C0.a_2) obj);
            case 1:
                return AppDao_Impl.o(id, (C0.a_2) obj);
            case 2:
                return AppDao_Impl.l(id, (C0.a_2) obj);
            case 3:
                return AppDao_Impl.r(id, (C0.a_2) obj);
            case 4:
                return AppDao_Impl.g(id, (C0.a_2) obj);
            case 5:
                return AppDao_Impl.B(id, (C0.a_2) obj);
            case 6:
                return AppDao_Impl.A(id, (C0.a_2) obj);
            case 7:
                return AppDao_Impl.j(id, (C0.a_2) obj);
            case 8:
                return AppDao_Impl.z(id, (C0.a_2) obj);
            case 9:
                return AppDao_Impl.v(id, (C0.a_2) obj);
            case 10:
                return AppDao_Impl.x(id, (C0.a_2) obj);
            case 11:
                return AppDao_Impl.s(id, (C0.a_2) obj);
            case 12:
                return AppDao_Impl.q(id, (C0.a_2) obj);
            case 13:
                return AppDao_Impl.y(id, (C0.a_2) obj);
            // Here the argument is unboxed as a Long rather than cast to C0.a_2, so a caller using
            // this variant must pass a Long; another type throws ClassCastException and null
            // throws NullPointerException.
            default:
                return MeterTestActivity.isBefore(id, ((Long) obj).longValue());
        }
    }
}
