package cz.renvilin.wifianalyzer.heatmap.ui.projectlist;

import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity;

import kotlin.jvm.functions.Function1;

public final class ProjectListCallback implements Function1 {
    public final int action;
    public final ProjectListFragment fragment;

    public ProjectListCallback(ProjectListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        // Action 0 needs arg to be a WifiSessionEntity. Any other action needs arg to be a Long id
        // and returns loadThumbnail's result.
        switch (this.action) {
            case 0:
                return ProjectListFragment.onSessionClick(this.fragment, (WifiSessionEntity) arg);
            default:
                // Unboxing a null id throws NullPointerException.
                return ProjectListFragment.loadThumbnail(this.fragment, (Long) arg);
        }
    }
}
