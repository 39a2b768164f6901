/*
 * Plain RecyclerView holder that just wraps the given item view for the gallery adapter.
 */
package app.gallery.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.videogallery.VideoGallery;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    public GalleryViewHolder(VideoGallery.GalleryAdapter owner, View itemView) {
        super(itemView);
    }
}
