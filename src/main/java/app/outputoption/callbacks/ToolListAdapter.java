/*
 * Backs a RecyclerView with one row for each string in the supplied tool-name array. The
 * constructor reads a stored preference once, and that value picks the row layout. Each bind sets
 * an icon by row position and tints it with the accent color. A four-entry array gets its own
 * short icon table, and any other length uses the longer table. Row taps go to the
 * OnToolClickListener as the adapter position, which is also the index into toolNames.
 */
package app.outputoption.callbacks;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.AppPreferences;

public class ToolListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnToolClickListener toolListener;
    public String[] toolNames;
    public boolean useClassicLayout;

    public ToolListAdapter(OnToolClickListener listener, Context activity, String[] toolNames) {
        this.toolListener = listener;
        this.toolNames = toolNames;
        // The preference is read only here, so a later change applies only to an adapter built
        // after it.
        this.useClassicLayout = AppPreferences.getInstance(activity).isMenuOptionEnabled();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row reports view type 0, so one layout serves the whole list: inner_item when the
        // classic option is on, otherwise inner_item_new.
        return useClassicLayout ?
                new ToolViewHolder(StringHelper.inflateLayout(parent, R.layout.inner_item, parent, false))
                : new ToolViewHolder(StringHelper.inflateLayout(parent, R.layout.inner_item_new, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.toolNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Icons for a four-entry list: positions 0 and 1 keep ic_video_audio, 2 shows ic_gif and 3
        // shows ic_video_play.
        if (this.toolNames.length == 4) {
            String title = this.toolNames[position];
            ToolViewHolder holder = (ToolViewHolder) viewHolder;
            holder.titleText.setText(title);
            int icon = R.drawable.ic_video_audio;
            // 8 is View.GONE, so the pro badge is hidden on every row.
            holder.proBadge.setVisibility(8);
            int color = holder.itemView.getResources().getColor(R.color.colorAccent);
            switch (position) {
                case 2:
                    icon = R.drawable.ic_gif;
                    break;
                case 3:
                    icon = R.drawable.ic_video_play;
                    break;
            }

            Glide.with(holder.iconView.getContext()).load(icon).into(holder.iconView);
            // In this branch color stays the accent color, so the tint is applied.
            if (color != -121) {
                holder.iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.iconView.setColorFilter(null);
            }

            return;
        }

        // For any other list length, position 0 and any position above 9 keep ic_cut, and
        // positions 1 to 9 each get their own icon.
        String title = this.toolNames[position];
        ToolViewHolder holder = (ToolViewHolder) viewHolder;
        holder.titleText.setText(title);
        int icon = R.drawable.ic_cut;

        holder.proBadge.setVisibility(8);
        int color = holder.itemView.getResources().getColor(R.color.colorAccent);
        switch (position) {
            case 1:
                icon = R.drawable.ic_mixing;
                break;
            case 2:
                icon = R.drawable.ic_merge_audio;
                break;
            case 3:
                icon = R.drawable.ic_tag_editor;
                break;
            case 4:
                icon = R.drawable.ic_convert;
                break;
            case 5:
                icon = R.drawable.ic_split_black_24dp;
                break;
            case 6:
                icon = R.drawable.ic_reverse_24dp;
                break;
            case 7:
                icon = R.drawable.ic_voice_changer;
                break;
            case 8:
                icon = R.drawable.ic_sfx;
                break;
            case 9:
                // -121 marks the icon to be drawn without a tint
                color = -121;
                icon = R.drawable.ic_mic;
        }

        Glide.with(holder.iconView.getContext()).load(icon).into(holder.iconView);
        // The filter is cleared explicitly because holders are recycled, so a tint from an earlier
        // row would otherwise stay on the mic icon.
        if (color != -121) {
            holder.iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.iconView.setColorFilter(null);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Looks up the badge, title and icon views once and registers itself as the click handler for
     * the whole row.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View proBadge;
        public TextView titleText;
        public AppCompatImageView iconView;

        public ToolViewHolder(View itemView) {
            super(itemView);
            this.proBadge = itemView.findViewById(R.id.pro_feature);
            this.titleText = itemView.findViewById(R.id.tv_header);
            this.iconView = itemView.findViewById(R.id.activity_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = this.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound to a
            // row, so such taps are ignored.
            if (position != -1) {
                ToolListAdapter.this.toolListener.onToolClick(position);
            }

        }
    }

    public interface OnToolClickListener {
        void onToolClick(int position);
    }
}
