/*
 * Collects (x, y, value) samples for one heat-map entry with an int id. addPositionValue appends
 * in call order, duplicates included, and the getter returns the live list itself.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import java.util.ArrayList;
import java.util.List;

public final class HeatMapItem {
    private final List<HeatMapItemPositionValue> heatMapItemWifiChannel = new ArrayList<>();
    private int id;

    public final void addPositionValue(float x, float y, int value) {
        this.heatMapItemWifiChannel.add(new HeatMapItemPositionValue(x, y, value));
    }

    public final List<HeatMapItemPositionValue> getHeatMapItemWifiChannel() {
        return this.heatMapItemWifiChannel;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
