package cz.renvilin.wifianalyzer.heatmap.ui.projectlist;

import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity;

import kotlin.jvm.functions.Function1;

public final class ProjectListCallback implements Function1 {
    public final int action;
    public final ProjectListFragment fragment;

    public ProjectListCallback(ProjectListFragment projectListFragment, int i) {
        this.action = i;
        this.fragment = projectListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Action 0 needs obj to be a WifiSessionEntity. Any other action needs obj to be a Long id
        // and returns loadThumbnail's result.
        switch (this.action) {
            case 0:
                return ProjectListFragment.onSessionClick(this.fragment, (WifiSessionEntity) obj);
            default:
                // Unboxing a null id throws NullPointerException.
                long longValue = (Long) obj;
                return ProjectListFragment.loadThumbnail(this.fragment, longValue);
        }
    }
}
