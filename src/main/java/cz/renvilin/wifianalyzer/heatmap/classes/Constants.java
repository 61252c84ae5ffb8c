/*
 * Holds a single intent action string, namespaced under the app package, reachable through the
 * nested ACTION holder.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

public final class Constants {
    public static final Constants INSTANCE = new Constants();

    private Constants() {}

    public static final class ACTION {
        public static final ACTION INSTANCE = new ACTION();
        public static final String MAIN_ACTION = "cz.renvilin.wifianalyzer.heatmap.action.main";
        private ACTION() {}
    }
}
