/*
 * Captures an id and a text value so one of two AppDao_Impl bodies can run later through d, with
 * the argument cast to C0.a_2.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import h3.l_2;

// Runs the body selected by variant with the captured id and text.
public final class AppDaoStringCall implements l_2 {
    /**
     * 0 selects t; any other value selects u.
     */
    public final int variant;

    public final long id;

    public final String text;

    public AppDaoStringCall(int variant, long id, String text) {
        this.variant = variant;
        this.id = id;
        this.text = text;
    }

    @Override
    public final Object d(Object obj) {
        switch (variant) {
            case 0:
                return AppDao_Impl.t(id, text, (C0.a_2) obj);
            default:
                return AppDao_Impl.u(id, text, (C0.a_2) obj);
        }
    }
}
