/*
 * Binds a list of measured points to RecyclerView rows. Each row shows a 1-based index, the signal
 * text, the rounded position and a bar coloured by signal band, plus a delete button that hands
 * the row's entity to onDelete. The list is kept by reference and read on every bind, so edits to
 * it appear only after the owner notifies the adapter.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelItemEntity;

import java.util.List;

import kotlin.jvm.functions.Function1;

final class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.VH> {

    private final List<WifiChannelItemEntity> points;
    /**
     * Receives the WifiChannelItemEntity to delete. Its return value is ignored.
     */
    private final Function1 onDelete;

    public PointsAdapter(List<WifiChannelItemEntity> points, Function1 onDelete) {
        super();
        this.points = points;
        this.onDelete = onDelete;
    }

    @Override
    public int getItemCount() {
        return this.points.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        WifiChannelItemEntity item = this.points.get(position);
        holder.getIndex().setText(String.valueOf(position + 1));
        // A quality of 0 is the no-signal marker. Any other value is shown as dBm, so -67 becomes
        // "-67 dBm".
        holder.getQuality().setText(item.getQuality() == 0 ? "No signal" : (item.getQuality() + " dBm"));
        // %.0f rounds to whole units, so x 12.6 is shown as 13.
        holder.getPositionText().setText(String.format("x: %.0f  y: %.0f", item.getPosX(), item.getPosY()));
        int bgColor;
        // Bands are checked from strongest down and the first match wins. For example, -65 fails
        // the -50 and -60 tests and passes -70, so it gets the third colour. Anything below -80
        // gets the last colour, and any non-zero value at or above -50 gets the first.
        if (item.getQuality() == 0) {
            bgColor = Color.GRAY;
        } else if (item.getQuality() >= -50) {
            bgColor = Color.parseColor("#4CAF50");
        } else if (item.getQuality() >= -60) {
            bgColor = Color.parseColor("#8BC34A");
        } else if (item.getQuality() >= -70) {
            bgColor = Color.parseColor("#FF9800");
        } else if (item.getQuality() >= -80) {
            bgColor = Color.parseColor("#FF5722");
        } else {
            bgColor = Color.parseColor("#F44336");
        }
        holder.getSignalBar().setBackgroundColor(bgColor);
        // The listener is replaced on each bind and captures the item, not the position, so a
        // recycled row deletes the entity it shows now.
        holder.getBtnDelete().setOnClickListener((view) -> onDelete.invoke(item));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point, parent, false);
        return new VH(v);
    }

    public static final class VH extends RecyclerView.ViewHolder {

        private final TextView index;
        private final TextView position;
        private final TextView quality;
        private final View signalBar;
        private final ImageButton btnDelete;

        /**
         * Looks up the child views once per created row, so binding does no further lookups.
         */
        public VH(View view) {
            super(view);
            this.index = view.findViewById(R.id.tvPointIndex);
            this.quality = view.findViewById(R.id.tvPointQuality);
            this.position = view.findViewById(R.id.tvPointPosition);
            this.signalBar = view.findViewById(R.id.viewSignalBar);
            this.btnDelete = view.findViewById(R.id.btnDeletePoint);
        }

        public final ImageButton getBtnDelete() {
            return this.btnDelete;
        }

        public final TextView getIndex() {
            return this.index;
        }

        public final TextView getPositionText() {
            return this.position;
        }

        public final TextView getQuality() {
            return this.quality;
        }

        public final View getSignalBar() {
            return this.signalBar;
        }
    }
}
