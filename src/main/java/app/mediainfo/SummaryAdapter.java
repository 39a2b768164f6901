/*
 * Binds codec summary items to RecyclerView rows with a title, an optional description, and
 * decoder and encoder markers. It also gives the fast scroller the first letter of each title as
 * its section label.
 */
package app.mediainfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScroller;
import com.ob.audip.R;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {

    public final List<SummaryItem> items;

    public class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView hintView;
        public TextView decoderView;
        public TextView encoderView;
        public TextView titleView;

        public SummaryViewHolder(View itemView) {
            super(itemView);

            hintView = itemView.findViewById(R.id.textViewHint);
            decoderView = itemView.findViewById(R.id.textViewSummaryItemDecoder);
            encoderView = itemView.findViewById(R.id.textViewSummaryItemEncoder);
            titleView = itemView.findViewById(R.id.textViewSummaryItemTitle);
        }
    }

    public SummaryAdapter(List<SummaryItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return new SummaryViewHolder(LayoutInflater.from(p.getContext()).inflate(R.layout.summary_item, p, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {

        SummaryItem item = items.get(pos);

        // Null entries leave the recycled row untouched.
        if (item != null) {
            SummaryViewHolder holder = (SummaryViewHolder) h;

            holder.titleView.setText(item.title);

            // A null or empty hint collapses its view entirely. Otherwise the text is set and the
            // view is shown again, which matters because rows are recycled.
            if (item.hint == null || "".equals(item.hint)) {

                holder.hintView.setVisibility(View.GONE);

            } else {

                holder.hintView.setText(item.hint);
                holder.hintView.setVisibility(View.VISIBLE);
            }

            // The decoder marker uses INVISIBLE, so it keeps its layout space while hidden; the
            // encoder marker below uses GONE and takes no space.
            holder.decoderView.setVisibility(item.decoder ? View.VISIBLE : View.INVISIBLE);

            if (!item.encoder) {

                holder.encoderView.setVisibility(View.GONE);

            } else {

                holder.encoderView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the first character of the title, or a single space for an empty list or a negative
     * position.
     */
    @Override
    public CharSequence getSectionText(int position) {
        String name = " ";
        if (items.size() > 0 && position >= 0){
            SummaryItem songItem = items.get(position);
            char getChar = songItem.title.charAt(0);
            name = String.valueOf(getChar);
        }

        return name;
    }


}
