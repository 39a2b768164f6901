/*
 * Shows a list of ListItem entries as rows, each with a name and an icon chosen from the item's
 * numeric type, and reports taps back to the host activity. The constructor reads two preferences
 * once. One decides whether locked types show a pro badge, and the other picks which row layout
 * onCreateViewHolder inflates. onBindViewHolder resets the badge and tint on every bind because
 * holders are reused. onMove reorders the shared items list in place, so a later click sends the
 * type of whatever item now sits at that position.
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
import app.swipe.SwipeListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeListener {

    // Read once at construction from the purchase flag. When true, locked types never show the
    // badge, and a later purchase is only seen by a new adapter.
    public Boolean proUnlocked;
    // Read once at construction. True selects the inner_item layout and false selects
    // inner_item_new, for every holder.
    public Boolean classicLayout;

    public interface ActivityHost {
    }

    public ActivityHost host;
    // The caller's list is held by reference. onMove reorders this same list, and clicks look
    // items up in it by adapter position.
    public ArrayList<ListItem> items;

    public ItemAdapter(ActivityHost host, Context context, ArrayList<ListItem> ar) {
        this.host = host;
        this.items = ar;
        proUnlocked = AppPreferences.getInstance(context).isPurchased();
        classicLayout = AppPreferences.getInstance(context).isMenuOptionEnabled();
    }

    // Moves one entry by swapping adjacent neighbours, so each item between the two positions
    // shifts by one. Example: moving from 1 to 3 swaps 1 with 2, then 2 with 3. The item ends at
    // 3, and the old items 2 and 3 move to 1 and 2. Always returns true.
    @Override
    public boolean onMove(final int from, final int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                java.util.Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                java.util.Collections.swap(items, i, i - 1);
            }
        }
        // One move notification covers the whole chain of swaps above.
        notifyItemMoved(from, to);

        return true;
    }

    // Swipes are accepted but change nothing, so the item stays in the list.
    @Override
    public void onSwiped(int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder holder2 = (ItemHolder) holder;

        ListItem data = items.get(position);
        holder2.headerText.setText(data.name);
        // Types missing from the switch, including 0, keep ic_cut with the accent tint. The badge
        // is hidden first on every bind so a recycled holder does not keep it from an earlier
        // locked row.
        int res_id = R.drawable.ic_cut;
        int color = -1;

        //default
        holder2.proBadge.setVisibility(View.GONE);

        color = holder2.itemView.getResources().getColor(R.color.colorAccent);
        switch (data.type) {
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
                // Locked types 23, 24, 25, 28, 29 and 32 show the badge only while proUnlocked is
                // false. The icon is set either way.
                if (!proUnlocked)
                    holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ic_mixing;
                break;
            case 24:
                if (!proUnlocked)
                    holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ia_speed;
                break;
            case 25:
                if (!proUnlocked)
                    holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ic_audio_wave;
                break;
            case 28:
            case 29:
                if (!proUnlocked)
                    holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.ic_audio_wave;
                break;
            case 32:
                if (!proUnlocked)
                    holder2.proBadge.setVisibility(View.VISIBLE);
                res_id = R.drawable.info_outline;
                break;
        }

        // With keepOriginal set, the resource is loaded through Glide. Otherwise it is set
        // directly, and only in that branch can a type 0 row start an animated drawable.
        if (MediaLibrary.keepOriginal) {
            Glide.with(holder2.icon.getContext())
                    .load(res_id)
                    .into(holder2.icon);
        } else {
            holder2.icon.setImageResource(res_id);

            // Type 0 falls through to the ic_cut default, so this starts something only if that
            // drawable implements Animatable.
            if (data.type == 0) {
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
        // viewType is ignored, and every row uses the layout picked by classicLayout.
        if (classicLayout)
            return new ItemHolder(StringHelper.inflateLayout(parent, R.layout.inner_item, parent, false));
        else
            return new ItemHolder(StringHelper.inflateLayout(parent, R.layout.inner_item_new, parent, false));
    }

    // Looks up the badge, title and icon views once and makes the whole row clickable.
    public class ItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView headerText;
        public AppCompatImageView icon;
        public View proBadge;

        public ItemHolder(View itemView) {
            super(itemView);
            proBadge =itemView.findViewById(R.id.pro_feature);
            headerText = itemView.findViewById(R.id.tv_header);
            icon = itemView.findViewById(R.id.activity_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while the position is NO_POSITION. Otherwise the item's type, not
            // its position, goes to the host, which must be a MainActivity or the cast throws.
            int i = getAdapterPosition();
            if (i != RecyclerView.NO_POSITION) {
                ((MainActivity) host).onActivityItemClick(items.get(i).type);
            }
        }
    }
}
