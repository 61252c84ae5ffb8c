package cz.renvilin.wifianalyzer.heatmap.classes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fields line up with the columns of the sess table.
 */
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
     * running comes last here, though the other flags are grouped earlier. Positional callers must
     * keep this order.
     */
    public WifiSession(long id, String title, boolean useGps, boolean enabled, boolean started, boolean finished, int activeWc, long exportCount, long utimeFirst, long utimeLast, boolean running) {
        Intrinsics.checkNotNullParameter(title, "title");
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
        Intrinsics.checkNotNullParameter(title, "<set-?>");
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

    // Each set bit in mask replaces the matching argument with its default value.
    public WifiSession(long id, String title, boolean useGps, boolean enabled, boolean started, boolean finished, int activeWc, long exportCount, long utimeFirst, long utimeLast, boolean running, int mask, DefaultConstructorMarker marker) {
        // Bit n covers argument n+1 in order. For example, mask 1024 resets only running to false.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? false : useGps, (mask & 8) != 0 ? false : enabled, (mask & 16) != 0 ? false : started, (mask & 32) != 0 ? false : finished, (mask & 64) != 0 ? 0 : activeWc, (mask & 128) != 0 ? 0L : exportCount, (mask & 256) != 0 ? 0L : utimeFirst, (mask & 512) != 0 ? 0L : utimeLast, (mask & 1024) != 0 ? false : running);
    }

    public WifiSession() {
        // 2047 is eleven set bits, so every argument takes its default. The null title becomes ""
        // before the non-null check.
        this(0L, (String) null, false, false, false, false, 0, 0L, 0L, 0L, false, 2047, (DefaultConstructorMarker) null);
    }
}
