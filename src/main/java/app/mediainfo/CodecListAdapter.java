/*
 * Binds a list of codec entries to RecyclerView rows showing each codec's name, whether it encodes
 * or decodes, and its supported MIME types. It also gives the fast scroller a one-letter section
 * label per row. The adapter keeps the caller's list reference, so later changes to that list
 * appear only after the adapter is notified.
 */
package app.mediainfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScroller;
import com.ob.audip.R;

import java.util.List;
import java.util.Locale;

public class CodecListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {

    public final List<CodecInfoItem> items;

    public class CodecViewHolder extends RecyclerView.ViewHolder {

        public TextView codecTypeView;
        public TextView supportedTypesView;
        public TextView codecNameView;

        public CodecViewHolder(View itemView) {
            super(itemView);
            codecTypeView = itemView.findViewById(R.id.textViewCodecType);
            supportedTypesView = itemView.findViewById(R.id.textViewCodecSupportedTypes);
            codecNameView = itemView.findViewById(R.id.textViewCodecName);
        }
    }

    public CodecListAdapter(List<CodecInfoItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return new CodecViewHolder(LayoutInflater.from(p.getContext()).inflate(R.layout.codec_item, p, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        CodecViewHolder holder = (CodecViewHolder) h;
        CodecInfoItem item = items.get(pos);

        // Null entries are skipped, leaving the recycled row showing whatever it held before.
        if (item != null) {
            holder.codecNameView.setText(item.codecInfo.getName());

            holder.codecTypeView.setText(item.codecInfo.isEncoder() ?
                    h.itemView.getContext().getString(R.string.encoder) : h.itemView.getContext().getString(R.string.decoder));

            // Both branches below build the same text: the localized label followed by the
            // comma-joined types, so audio/mpeg and audio/raw give the label plus "audio/mpeg,
            // audio/raw". A codec with no types gets an empty line.
            String[] supportedTypes = item.codecInfo.getSupportedTypes();
            String joinedSupportedTypes = TextUtils.join(", ", supportedTypes);

            String supportedTypesTextLines = "";

            if (supportedTypes.length > 1) {
                supportedTypesTextLines = String.format(Locale.US,h.itemView.getContext().getString(R.string.support_type)+" %s", joinedSupportedTypes);
            }
            if (1 == supportedTypes.length) {
                supportedTypesTextLines = String.format(Locale.US, h.itemView.getContext().getString(R.string.support_type)+" %s", joinedSupportedTypes);
            }

            holder.supportedTypesView.setText(supportedTypesTextLines);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses the first character of the codec name as the bubble text. An empty list, a negative
     * position or an entry without codec info falls back to a single space.
     */
    @Override
    public CharSequence getSectionText(int position) {
        String name = " ";
        if (items.size() > 0 && position >= 0){
            CodecInfoItem songItem = items.get(position);
            if (songItem.codecInfo != null) {
                char getChar = songItem.codecInfo.getName().charAt(0);
                name = String.valueOf(getChar);
            }
        }
        return name;
    }
}
