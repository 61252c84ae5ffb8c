/*
 * Captures an id and a flag so AppDao_Impl.f can run later through d, which casts its single
 * argument to C0.a_2 and passes it last.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import h3.l_2;

public final class AppDaoBooleanCall implements l_2 {
    public final boolean flag;

    public final long id;

    public AppDaoBooleanCall(long id, boolean flag) {
        this.flag = flag;
        this.id = id;
    }

    @Override
    public final Object d(Object obj) {
        return AppDao_Impl.f(this.flag, this.id, (C0.a_2) obj);
    }
}
