package app.gallery.ui;

import android.view.View;

import com.welronor.bravevel.videogallery.VideoGallery;

public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoGallery.GalleryAdapter adapter;
    public final ItemViewHolder item;

    public VideoItemClickListener(VideoGallery.GalleryAdapter adapter, ItemViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The row selects the folder and the cell the video within it; an index out of range throws here.
        String path = adapter.owner.videoFolders.get(item.row).getAl_imagePath().get(item.cell);
        adapter.owner.onVideoSelected(adapter.owner, path, item);
    }
}
