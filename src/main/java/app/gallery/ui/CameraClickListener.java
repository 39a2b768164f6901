/*
 * Handles the gallery's camera button: if the device reports any camera and some app resolves a
 * video-capture intent, it starts that app for a result with request code 1; with no camera, it
 * shows a short toast instead.
 */
package app.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.videogallery.VideoGallery;
import com.ob.audip.R;

public final class CameraClickListener implements View.OnClickListener {

    public final VideoGallery.GalleryAdapter owner;

    public CameraClickListener(VideoGallery.GalleryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The adapter's owning gallery serves as the Context here and as the launching activity
        // below.
        Context context = owner.owner;
        int videoCaptureRequest = VideoGallery.INITIAL_VALUE;
        boolean hasAnyCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (hasAnyCamera) {
            VideoGallery gallery = owner.owner;
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // When no activity can handle the intent, the click does nothing.
            if (intent.resolveActivity(gallery.getPackageManager()) != null) {
                gallery.startActivityForResult(intent, 1);
            }
        } else {
            Toast.makeText(owner.owner, R.string.no_camera_msg, Toast.LENGTH_SHORT).show();
        }
    }

}
