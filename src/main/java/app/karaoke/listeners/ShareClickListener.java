/*
 * Sends the file at filePath to other apps through the system share chooser when the icon is
 * clicked, first starting the icon's animation if its drawable supports it. Any failure while
 * building the Uri or launching the chooser ends in a short error toast instead of a crash.
 */
package app.karaoke.listeners;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.text.StringHelper;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

import java.io.File;

/**
 * Shares the file through the system chooser, using a {@link FileProvider} content Uri on
 * API 24+ and a plain file Uri below that.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final KaraokeRecorderActivity activity;
    public final ImageView shareIcon;
    public final String filePath;

    public ShareClickListener(KaraokeRecorderActivity activity, ImageView shareIcon, String filePath) {
        this.activity = activity;
        this.shareIcon = shareIcon;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        KaraokeRecorderActivity activity = this.activity;
        ImageView shareIcon = this.shareIcon;
        String filePath = this.filePath;
        Drawable drawable = shareIcon.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        File songFile = new File(filePath);
        Intent shareIntent = StringHelper.newTypedIntent("android.intent.action.SEND", "audio/*");
        try {
            // From API 24, handing a file Uri to another app raises FileUriExposedException, so a
            // content Uri from the authority made of the package name plus .provider is used with
            // a read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri path = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", songFile);
                shareIntent.putExtra("android.intent.extra.STREAM", path);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(songFile));
            }
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_to_text)));
        } catch (Throwable e) {
            Toast.makeText(activity, R.string.share_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
