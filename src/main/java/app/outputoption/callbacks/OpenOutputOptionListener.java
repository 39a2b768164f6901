package app.outputoption.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.welronor.bravevel.outside.OutputOptionVideo;
import com.welronor.bravevel.outside.Output_option;

/**
 * "What next" button of a saved-output dialog: opens the next-tool screen for the new file,
 * the video one for a video or GIF.
 */
public final class OpenOutputOptionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String path;
    public final boolean video;

    public OpenOutputOptionListener(Activity activity, String path, boolean video) {
        this.activity = activity;
        this.path = path;
        this.video = video;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, video ? OutputOptionVideo.class : Output_option.class);
        intent.putExtra("SONG", path);
        activity.startActivity(intent);
    }
}
