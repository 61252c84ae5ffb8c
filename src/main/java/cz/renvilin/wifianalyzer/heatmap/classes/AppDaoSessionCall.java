/*
 * Captures a DAO and a session entity so one of two static AppDao_Impl bodies can run later
 * through d, with the argument cast to C0.a_2.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import h3.l_2;

// Runs the body selected by variant with the captured DAO and session.
public final class AppDaoSessionCall implements l_2 {
    /**
     * 0 selects p; any other value selects k.
     */
    public final int variant;

    public final AppDao_Impl dao;

    public final WifiSessionEntity session;

    /**
     * The DAO is captured because both bodies are static and take it as their first argument.
     */
    public AppDaoSessionCall(AppDao_Impl dao, WifiSessionEntity session, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.session = session;
    }

    @Override
    public final Object d(Object obj) {
        switch (variant) {
            case 0:
                return AppDao_Impl.p(dao, session, (C0.a_2) obj);
            default:
                return AppDao_Impl.k(dao, session, (C0.a_2) obj);
        }
    }
}
