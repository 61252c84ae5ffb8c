/*
 * Lists channel scores, one row per channel. onBindViewHolder writes channel and frequency, turns
 * the score into a star count through scoreToStars and picks one color for the filled stars
 * through starsToColor. It then rebuilds five StarDrawable views on each bind. DiffCallback uses
 * channel plus band as identity and score plus network count as content, so rows are bound again
 * only when one of those changes.
 */
package cz.renvilin.wifianalyzer.ui.recommendation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.domain.recommendation.ChannelScore;

/**
 * RecyclerView adapter for channel scores.
 * Each row shows the channel, its frequency, 5 stars rated by score and the network count.
 */
public final class ChannelScoreAdapter extends ListAdapter<ChannelScore, ChannelScoreAdapter.ViewHolder> {

    public ChannelScoreAdapter() {
        super(DiffCallback.INSTANCE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelScore item  = getItem(position);

        holder.getTextChannel().setText(String.valueOf(item.getChannel()));
        holder.getTextFreq().setText("(" + item.getFrequency() + ")");

        // Filled star count from score (0–5)
        int filledStars = scoreToStars(item.getScore());
        // All filled stars share one color chosen by their count; unfilled ones are dark grey
        // outlines.
        int filledColor = starsToColor(filledStars);
        // Holders are recycled, so the previous row's stars are cleared first; without this each
        // bind would add five more.
        holder.getStarsContainer().removeAllViews();
        Context ctx = holder.itemView.getContext();
        // 28 dp per star and a 2 dp end margin, truncated to pixels: at density 2.5 these are 70
        // px and 5 px.
        int starPx = (int)(28 * ctx.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(ctx);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(starPx, starPx);
            lp.setMarginEnd((int)(2 * ctx.getResources().getDisplayMetrics().density));
            star.setLayoutParams(lp);
            // Indexes below filledStars are drawn filled. With 3 filled, indexes 0–2 are filled
            // amber and 3–4 are outlined.
            star.setImageDrawable(new StarDrawable(i < filledStars ? filledColor : Color.parseColor("#333333"), i < filledStars));
            holder.getStarsContainer().addView(star);
        }

        // Zero networks leaves the count blank; 3 gives 3 directly followed by the networks_count
        // string, with no separator added here.
        String networksStr = item.getNetworkCount() > 0
                ? item.getNetworkCount() + ctx.getString(R.string.networks_count)
                : "";
        holder.getTextCount().setText(networksStr);
    }

    /**
     * Steps of 20: 65 gives 4, 20 gives 2, 1 gives 1, and anything from 80 up gives 5. Zero and
     * negative scores give no stars.
     */
    private int scoreToStars(int score) {
        if (score >= 80) return 5;
        if (score >= 60) return 4;
        if (score >= 40) return 3;
        if (score >= 20) return 2;
        if (score > 0)   return 1;
        return 0;
    }

    /**
     * 5 stars are green, 3–4 amber, 2 orange and 0–1 red; with 0 stars no star uses this color.
     */
    private int starsToColor(int stars) {
        if (stars >= 5) return Color.parseColor("#4CAF50");
        if (stars >= 3) return Color.parseColor("#FFC107");
        if (stars >= 2) return Color.parseColor("#FF9800");
        return Color.parseColor("#F44336");
    }

    // ── ViewHolder ────────────────────────────────────────────────────────────
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textChannel;
        private final TextView textFreq;
        private final LinearLayout starsContainer;
        private final TextView textCount;

        public ViewHolder(View view) {
            super(view);
            this.textChannel = view.findViewById(R.id.text_channel);
            this.textFreq = view.findViewById(R.id.text_channel_freq);
            this.starsContainer = view.findViewById(R.id.stars_container);
            this.textCount = view.findViewById(R.id.text_networks_count);
        }

        public LinearLayout getStarsContainer() { return starsContainer; }
        public TextView getTextChannel() { return textChannel; }
        public TextView getTextCount() { return textCount; }
        public TextView getTextFreq() { return textFreq; }
    }

    // ── DiffUtil ──────────────────────────────────────────────────────────────
    public static final class DiffCallback extends DiffUtil.ItemCallback<ChannelScore> {

        public static final DiffCallback INSTANCE = new DiffCallback();

        private DiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(ChannelScore oldItem, ChannelScore newItem) {
            // Channel and band together identify a row, so one channel number under two bands
            // stays as two rows.
            return oldItem.getChannel() == newItem.getChannel()
                    && oldItem.getBand() == newItem.getBand();
        }

        @Override
        public boolean areContentsTheSame(ChannelScore oldItem, ChannelScore newItem) {
            // Frequency is not compared; rows rebind only when score or network count differs.
            return oldItem.getScore() == newItem.getScore()
                    && oldItem.getNetworkCount() == newItem.getNetworkCount();
        }
    }
}
