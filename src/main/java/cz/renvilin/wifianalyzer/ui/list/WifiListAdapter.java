/*
 * Shows scanned WifiNetwork items as cards in a RecyclerView. Lists given to the ListAdapter base
 * are diffed with DiffCallback, which decides which rows are moved, inserted or bound again.
 * onBindViewHolder maps each network's state onto the holder's views: dimming, card border, color
 * strip, lock icon and texts colored by quality. ViewHolder looks up the child views once per
 * inflated row. Row clicks go to the callback given at construction, as an adapter position.
 */
package cz.renvilin.wifianalyzer.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

/**
 * RecyclerView adapter for the network list.
 */
public final class WifiListAdapter extends ListAdapter<WifiNetwork, WifiListAdapter.ViewHolder> {

    /**
     * Receives the adapter position of a clicked row; its Unit result is ignored.
     */
    private final Function1<Integer, Unit> onItemClick;

    public WifiListAdapter(Function1<Integer, Unit> onItemClick) {
        // The shared DiffCallback singleton decides which rows change when a new list arrives.
        super(DiffCallback.INSTANCE);
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's root params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi_network, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WifiNetwork network = getItem(position);

        // Dim stale networks
        float alpha = network.isStale() ? 0.4f : 1.0f;
        // This is set on every bind, not only for stale rows, because a recycled holder keeps the
        // alpha of the network it showed before.
        holder.itemView.setAlpha(alpha);

        // ── Card border: green if connected, transparent otherwise ─────
        if (network.isConnected()) {
            holder.getCard().setStrokeColor(Color.parseColor("#4CAF50"));
            // 2 dp converted to pixels and truncated: at density 2.75 this gives 5 px.
            holder.getCard().setStrokeWidth(
                    (int)(2 * holder.itemView.getResources().getDisplayMetrics().density));
        } else {
            // Both branches set color and width, so a recycled card never keeps the previous row's
            // green border.
            holder.getCard().setStrokeColor(Color.TRANSPARENT);
            holder.getCard().setStrokeWidth(0);
        }

        // ── Channel indicator strip (grey when stale) ──────────────────
        int bandColor = network.isStale() ? 0xFF888888
                                        : network.getColor();
        // The row alpha of 0.4 set above also applies, so a stale strip shows as faded grey.
        holder.getColorIndicator().setBackgroundColor(bandColor);

        // ── Security icon, colored by signal quality ──────────────────
        int quality = network.getQuality();
        // The lock only tells secured from open; its color carries the quality. For example, 45 is
        // below 60 but at least 30, giving amber, and 29 gives red.
        String secIcon = network.isSecured() ? "🔒" : "🔓";
        holder.getIconSignal().setText(secIcon);
        holder.getIconSignal().setTextColor(
                quality >= 60 ? Color.parseColor("#4CAF50") :
                quality >= 30 ? Color.parseColor("#FFC107") :
                                Color.parseColor("#F44336"));

        // ── Text fields ───────────────────────────────────────────────
        Context ctx = holder.itemView.getContext();

        // An empty SSID shows the hidden-network string instead; getSsid() is dereferenced here,
        // so a null SSID would throw.
        String ssid = network.getSsid().length() == 0
                ? ctx.getString(R.string.hidden_network)
                : network.getSsid();
        holder.getTextSsid().setText(ssid);
        // The connected network's SSID is green, matching its border; the else branch resets
        // recycled rows.
        if (network.isConnected()) {
            holder.getTextSsid().setTextColor(Color.parseColor("#4CAF50"));
        } else {
            holder.getTextSsid().setTextColor(Color.parseColor("#DDE1E5"));
        }

        // For channel 6 at 2437 this reads the channel_prefix string followed by 6 · 2437 MHz.
        holder.getTextChannel().setText(
                ctx.getString(R.string.channel_prefix)
                        + network.getChannel()
                        + " · " + network.getFrequency()
                        + " MHz");

        holder.getTextSecurity().setText(network.getSecurityType());
        // Open networks show their security text in red, all others in grey.
        holder.getTextSecurity().setTextColor(network.isOpen()
                ? Color.parseColor("#F44336")
                : Color.parseColor("#8A939B"));

        // These are the same 60/30 thresholds as the lock icon, so both always share a color;
        // changing one without the other splits them.
        holder.getTextQuality().setText(quality + "%");
        holder.getTextQuality().setTextColor(
                quality >= 60 ? Color.parseColor("#4CAF50") :
                quality >= 30 ? Color.parseColor("#FFC107") :
                                Color.parseColor("#F44336"));

        // The signal level is printed as it comes, e.g. -67 dBm.
        holder.getTextDbm().setText(network.getSignalLevel() + " dBm");

        // The listener is replaced on each bind. It passes the row's position at click time, since a
        // row that moves without a change is not bound again.
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(holder.getBindingAdapterPosition()));
    }

    // ── ViewHolder ─────────────────────────────────────────────────────────

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView card;
        private final View colorIndicator;
        private final TextView iconSignal;
        private final TextView textSsid;
        private final TextView textChannel;
        private final TextView textSecurity;
        private final TextView textVendor;
        private final TextView textQuality;
        private final TextView textDbm;

        /**
         * Casts the row root to MaterialCardView, so item_wifi_network needs a card as its root;
         * the child lookups run once per holder, not per bind.
         */
        public ViewHolder(View view) {
            super(view);
            this.card = (MaterialCardView) view;
            this.colorIndicator = view.findViewById(R.id.view_channel_color);
            this.iconSignal = view.findViewById(R.id.icon_signal);
            this.textSsid = view.findViewById(R.id.text_ssid);
            this.textChannel = view.findViewById(R.id.text_channel);
            this.textSecurity = view.findViewById(R.id.text_security);
            this.textVendor = view.findViewById(R.id.text_vendor);
            this.textQuality = view.findViewById(R.id.text_quality);
            this.textDbm = view.findViewById(R.id.text_dbm);
        }

        public MaterialCardView getCard()             { return card; }
        public View          getColorIndicator()      { return colorIndicator; }
        public TextView      getIconSignal()          { return iconSignal; }
        public TextView      getTextChannel()         { return textChannel; }
        public TextView      getTextDbm()             { return textDbm; }
        public TextView      getTextQuality()         { return textQuality; }
        public TextView      getTextSecurity()        { return textSecurity; }
        public TextView      getTextSsid()            { return textSsid; }
        public TextView      getTextVendor()          { return textVendor; }
    }

    // ── DiffUtil ──────────────────────────────────────────────────────────

    public static final class DiffCallback extends DiffUtil.ItemCallback<WifiNetwork> {

        /**
         * Holds no state, so one instance serves every adapter.
         */
        public static final DiffCallback INSTANCE = new DiffCallback();

        private DiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(WifiNetwork old, WifiNetwork next) {
            // A row counts as the same network only when both BSSID and SSID match, and
            // Objects.equals treats two nulls as equal. A new SSID under the same BSSID becomes a
            // removal plus an insertion.
            return Objects.equals(old.getBssid(), next.getBssid())
                    && Objects.equals(old.getSsid(), next.getSsid());
        }

        @Override
        public boolean areContentsTheSame(WifiNetwork old, WifiNetwork next) {
            // Rows rebind only when signal level, connection or staleness differs; other displayed
            // fields are not compared, so a change limited to them leaves the old values on
            // screen.
            return old.getSignalLevel() == next.getSignalLevel()
                    && old.isConnected()    == next.isConnected()
                    && old.isStale()        == next.isStale();
        }
    }
}
