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
        // Field a selects the folder and b the video within it; an index out of range throws here.
        String path = adapter.owner.videoFolders.get(item.a).getAl_imagePath().get(item.b);
        adapter.owner.onVideoSelected(adapter.owner, path, item);
    }
}
