/*
 * Mutable in-memory session record carrying the same eleven values as a sess row: id, title, GPS
 * use, the enabled, started, finished and running flags, active channel, export count, and first
 * and last times. Every field has a plain getter and setter. No setter checks the others, so
 * combinations such as finished without started are not prevented here.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

public final class WifiSession {
    private int activeWc;
    private long exportCount;
    private boolean running;
    private boolean enabled;
    private boolean finished;
    private boolean started;
    private long id;
    private boolean useGps;
    private long utimeFirst;
    private long utimeLast;
    private String title;

    /**
     * Parameter order differs from field order: running comes last, after utimeFirst and
     * utimeLast, so a positional call must put that flag at the end.
     */
    public WifiSession(long id, String title, boolean useGps, boolean enabled, boolean started, boolean finished, int activeWc, long exportCount, long utimeFirst, long utimeLast, boolean running) {
        this.id = id;
        this.title = title;
        this.useGps = useGps;
        this.enabled = enabled;
        this.started = started;
        this.finished = finished;
        this.activeWc = activeWc;
        this.exportCount = exportCount;
        this.utimeFirst = utimeFirst;
        this.utimeLast = utimeLast;
        this.running = running;
    }

    public final int getActiveWc() {
        return this.activeWc;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final long getExportCount() {
        return this.exportCount;
    }

    public final boolean getFinished() {
        return this.finished;
    }

    public final long getId() {
        return this.id;
    }

    public final boolean getRunning() {
        return this.running;
    }

    public final boolean getStarted() {
        return this.started;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean getUseGps() {
        return this.useGps;
    }

    public final long getUtimeFirst() {
        return this.utimeFirst;
    }

    public final long getUtimeLast() {
        return this.utimeLast;
    }

    public final void setActiveWc(int activeWc) {
        this.activeWc = activeWc;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setExportCount(long exportCount) {
        this.exportCount = exportCount;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUseGps(boolean useGps) {
        this.useGps = useGps;
    }

    public final void setUtimeFirst(long utimeFirst) {
        this.utimeFirst = utimeFirst;
    }

    public final void setUtimeLast(long utimeLast) {
        this.utimeLast = utimeLast;
    }

    /**
     * Defaults are id 0, an empty title rather than null, every flag false, and all counters and
     * times 0.
     */
    public WifiSession() {
        this(0L, "", false, false, false, false, 0, 0L, 0L, 0L, false);
    }
}
