package app.trim.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import java.io.File;

public final class ShareAudioClickListener implements View.OnClickListener {
    private final TrimActivityDoubleWave activity;
    private final ImageView shareIcon;
    private final String filePath;

    public ShareAudioClickListener(TrimActivityDoubleWave activity, ImageView shareIcon, String filePath) {
        this.activity = activity;
        this.shareIcon = shareIcon;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        ImageView shareIcon = this.shareIcon;
        String filePath = this.filePath;

        Drawable d = shareIcon.getDrawable();
        // Only Animatable drawables can be started; any other drawable leaves the icon still.
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }

        File file = new File(filePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match a FileProvider declared for this package with that
                // suffix; otherwise getUriForFile throws, and the catch below turns that into the
                // error toast.
                Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // Without this flag the receiving app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            // createChooser makes the app picker appear every time, titled with share_to_text.
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_to_text)));

        } catch (Throwable ignore) {
            Toast.makeText(activity, activity.getString(R.string.share_error_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
