/*
 * Shows project sessions in a RecyclerView through ListAdapter, which diffs each submitted list
 * using DIFF from ProjectListFragmentKt. Each row shows a title, a date from utimeFirst, a status
 * derived from the finished and started flags, and a thumbnail fetched per id from
 * thumbnailProvider. A tap passes the session to onClick and a long press passes it to
 * onLongClick.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.projectlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class ProjectAdapter extends ListAdapter<WifiSessionEntity, ProjectAdapter.VH> {
    /**
     * Built once with the default locale at construction, so a later locale change does not affect
     * it.
     */
    private final SimpleDateFormat dateFormat;
    private final Function1 onClick;
    private final Function1 onLongClick;
    /**
     * Called with the session id on every bind. It must return a Bitmap or null, because the
     * result is cast to Bitmap.
     */
    private final Function1 thumbnailProvider;

    public ProjectAdapter(Function1 onClick, Function1 onLongClick, Function1 thumbnailProvider) {
        super(ProjectListFragmentKt.DIFF);
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.thumbnailProvider = thumbnailProvider;
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        WifiSessionEntity item = getItem(position);
        TextView now = holder.getTitle();
        String title = item.getTitle();
        // Untitled projects fall back to their id
        if (title == null || title.length() == 0) {
            title = "Project #" + item.getId();
        }

        now.setText(title);
        // utimeFirst is treated as seconds and multiplied to milliseconds for Date, so 1,000
        // becomes 1,000,000. A zero or negative value sets empty text, which also clears a
        // recycled row.
        holder.getDate().setText(item.getUtimeFirst() > 0L ? dateFormat.format(new Date(item.getUtimeFirst() * 1000)) : "");
        Context ctx = holder.itemView.getContext();
        // finished takes priority over started, so a session with both flags shows as done. A
        // session with neither flag shows as draft.
        if (item.getFinished()) {
            holder.getStatus().setText(ctx.getString(R.string.project_status_done));
            holder.getStatus().setTextColor(Color.parseColor("#4CAF50"));
        } else if (item.getStarted()) {
            holder.getStatus().setText(ctx.getString(R.string.project_status_in_progress));
            holder.getStatus().setTextColor(Color.parseColor("#F4933A"));
        } else {
            holder.getStatus().setText(ctx.getString(R.string.project_status_draft));
            holder.getStatus().setTextColor(Color.parseColor("#8A939B"));
        }
        Bitmap bitmap = (Bitmap) thumbnailProvider.invoke(item.getId());
        if (bitmap != null) {
            holder.getThumbnail().setImageBitmap(bitmap);
        } else {
            // Setting the fallback image explicitly stops a recycled row from keeping the previous
            // session's thumbnail.
            holder.getThumbnail().setImageResource(android.R.drawable.ic_menu_gallery);
        }
        holder.itemView.setOnClickListener((view) -> {
            onClick.invoke(item);
        });
        holder.itemView.setOnLongClickListener((view) -> {
            onLongClick.invoke(item);
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });
    }

    public static final class VH extends RecyclerView.ViewHolder {

        private final TextView date;
        private final TextView status;
        private final ImageView thumbnail;
        private final TextView title;

        public VH(View view) {
            super(view);
            this.title = view.findViewById(R.id.tvProjectTitle);
            this.date = view.findViewById(R.id.tvProjectDate);
            this.status = view.findViewById(R.id.tvProjectStatus);
            this.thumbnail = view.findViewById(R.id.ivProjectThumbnail);
        }

        public final TextView getDate() {
            return this.date;
        }

        public final TextView getStatus() {
            return this.status;
        }

        public final ImageView getThumbnail() {
            return this.thumbnail;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }
}
