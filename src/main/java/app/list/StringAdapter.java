/*
 * Shows a fixed array of labels as rows whose icon and pro badge depend only on the row's
 * position, and reports the tapped position to the host activity. The constructor reads the layout
 * preference once, and onCreateViewHolder uses it for every holder. onBindViewHolder hides the
 * badge and redoes the tint each time, then picks an icon by position from the same number table
 * the type-based list adapter uses. The order of labels in the array therefore decides which icon
 * and badge each label gets.
 */
package app.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.util.AppPreferences;
import com.bumptech.glide.Glide;

@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public class StringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Read once in the constructor. True selects inner_item and false selects inner_item_new.
    public boolean classicLayout;

    public interface StringHost {
    }

    public StringHost host;
    // Gives both the row count and the titles. Row n shows labels[n] with the icon for case n.
    public String[] labels;

    public StringAdapter(StringHost host, Context context, String[] labels) {
        this.host = host;
        this.labels = labels;
        classicLayout = AppPreferences.getInstance(context).isMenuOptionEnabled();
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    // Always 0, so all rows share one view type and one layout.
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    // Positions missing from the switch, including 0, keep ic_cut with the accent tint. The badge
    // is hidden first so a recycled holder does not carry it over from an earlier row.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String data = labels[position];
        ItemHolder holder2 = (ItemHolder) holder;
        holder2.headerText.setText(data);
        int res_id = R.drawable.ic_cut;
        int color = -1;

        //default
        holder2.proBadge.setVisibility(View.GONE);

        color = holder2.itemView.getResources().getColor(R.color.colorAccent);
        // Keyed by position, so reordering the array changes which icon a label gets. An array
        // with fewer than 34 labels never reaches the higher cases.
        switch (position) {
            case 1:
                res_id = R.drawable.ic_mixing;
                break;
            case 6:
            case 14:
                res_id = R.drawable.ic_split_black_24dp;
                break;
            case 7:
                res_id = R.drawable.ic_reverse_24dp;
                break;
            case 8:
                res_id = R.drawable.ic_voice_changer;
                break;
            case 31:
                res_id = R.drawable.ic_gif;
                break;
            case 33:
                res_id = R.drawable.add_audio_24dp;
                break;

            //merge
            case 2:
                res_id = R.drawable.ic_merge_audio;
                break;

            //convert
            case 4:
                res_id = R.drawable.ic_convert;
                break;

            case 5:
                res_id = R.drawable.ic_mic_white;
                break;

            case 9:
                res_id = R.drawable.ic_sfx;
                break;

            //tag
            case 3:
                res_id = R.drawable.ic_tag_editor;
                break;

            case 10:
            case 13:
                res_id = R.drawable.ic_text_to_speech;
                break;

            case 11:
            case 26:
            case 27:
                res_id = R.drawable.ic_video_audio;
                color = -121;
                break;

            case 12:
            case 17:
            case 18:
                res_id = R.drawable.ic_mic;
                color = -121;
                break;

            //normalise
            case 15:
                res_id = R.drawable.ic_normalise;
                break;

            //speed
            case 16:
                res_id = R.drawable.ia_speed;
                break;

            case 19:
            case 20:
            case 30:
                res_id = R.drawable.ic_audio_wave;
                break;

            //effect
            case 21:
                res_id = R.drawable.ic_multi_effect;
                break;
            case 22:
                res_id = R.drawable.ic_audio_effect;
                break;

            //locked items
            case 23:
                // Locked positions 23, 24, 25, 28, 29 and 32 always show the badge, with no
                // purchase flag consulted.
                holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ic_mixing;
                break;
            case 24:
                holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ia_speed;
                break;
            case 25:
                holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ic_audio_wave;
                break;
            case 28:
            case 29:
                holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ic_audio_wave;
                break;
            case 32:
                holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.info_outline;
                break;
        }

        // With keepOriginal set, the resource goes through Glide. Otherwise it is set directly,
        // and position 0 may start an animated drawable.
        if (MediaLibrary.keepOriginal) {
            Glide.with(holder2.icon.getContext())
                    .load(res_id)
                    .into(holder2.icon);
        } else {
            holder2.icon.setImageResource(res_id);

            if (position == 0) {
                Drawable drawable = holder2.icon.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
        }

        // -121 marks icons that are shown without a tint
        if (color != -121)
            holder2.icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        else
            holder2.icon.setColorFilter(null);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is always 0 here, so the layout depends only on classicLayout.
        if (classicLayout)
            return new ItemHolder(StringHelper.inflateLayout(parent, R.layout.inner_item, parent, false));
        else
            return new ItemHolder(StringHelper.inflateLayout(parent, R.layout.inner_item_new, parent, false));
    }

    public class ItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView headerText;
        public AppCompatImageView icon;
        public View proBadge;

        public ItemHolder(View itemView) {
            super(itemView);
            proBadge = itemView.findViewById(R.id.pro_feature);
            headerText = itemView.findViewById(R.id.tv_header);
            icon = itemView.findViewById(R.id.activity_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position itself is sent as the action number, and taps are dropped while
            // it is NO_POSITION. The host must be a MainActivity or the cast throws.
            int i = getAdapterPosition();
            if (i != RecyclerView.NO_POSITION) {
                ((MainActivity) host).onActivityItemClick(i);
            }
        }
    }
}
