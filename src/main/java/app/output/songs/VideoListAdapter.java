/*
 * Shows video file paths in a RecyclerView, each row titled with the last path segment and given a
 * Glide-loaded thumbnail, and reports row taps through VideoSelectListener. allItems holds every
 * path, while filteredItems is what is shown: it starts as the same list and is replaced by
 * VideoFilter. Binding, clicks, item count and fast-scroll section labels all read filteredItems,
 * so they agree on positions.
 */
package app.output.songs;

import com.l4digital.fastscroll.FastScroller;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.output.OutputActivity;
import com.ob.audip.R;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, FastScroller.SectionIndexer {
    public OutputActivity activity;
    public ArrayList<String> allItems = new ArrayList<>();
    public VideoSelectListener listener;
    public ArrayList<String> filteredItems;

    public VideoListAdapter(VideoSelectListener listener, ArrayList<String> items, OutputActivity activity) {
        this.listener = listener;
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list are not shown.
        allItems.addAll(items);
        filteredItems = allItems;
        this.activity = activity;
    }

    @Override
    public CharSequence getSectionText(int position) {
        String PrefixText = null;
        // Returns null when nothing is listed or the position is negative.
        if (filteredItems.size() > 0 && position >= 0) {
            String text = filteredItems.get(position);
            // Splitting on runs of slashes and taking the first character of the last piece gives
            // the label: "/a//b/video.mp4" gives "v".
            String strS[] = text.split(
                    "/+");
            PrefixText = String.valueOf(strS[strS.length - 1].charAt(0));
        }

        return PrefixText;

    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null list counts as zero rows.
        if (filteredItems != null) {
            size = filteredItems.size();
        }
        return size;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter, and every one of them writes into this adapter.
        return new VideoFilter(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's current adapter position is used to look up the path, not the position
        // parameter.
        String file = filteredItems.get(viewHolder.getAdapterPosition());
        String file1[] = file.split("/+");
        ((VideoViewHolder) viewHolder).titleView.setText(file1[file1.length - 1]);


        // The full path is given to Glide as the image source, and the placeholder is shown until
        // a frame loads.
        Glide.with(viewHolder.itemView.getContext()).load(file).apply(new RequestOptions().placeholder(R.drawable.ic_video_audio)).into(((VideoViewHolder) viewHolder).thumbnailView);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    public interface VideoSelectListener {
        void onVideoSelected(String videoPath);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;

        public ImageView thumbnailView;


        public VideoViewHolder(View view) {
            super(view);
            titleView =  view.findViewById(R.id.textView);

            thumbnailView =  view.findViewById(R.id.imageView);


            // The whole row view takes the click, not only the title or thumbnail.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to a list position, so the tap is
            // ignored.
            if (position != RecyclerView.NO_POSITION) {
                listener.onVideoSelected(filteredItems.get(position));
            }
        }
    }
}
