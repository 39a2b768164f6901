package app.trim.listeners2;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.text.StringHelper;

import java.io.File;

public final class ShareAudioClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;
    public final ImageView imageView;
    public final String filePath;

    public ShareAudioClickListener(TrimActivitySingleWave activity, ImageView imageView, String filePath) {
        this.activity = activity;
        this.imageView = imageView;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave activity = this.activity;
        ImageView imageView = this.imageView;
        String filePath = this.filePath;
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        File file = new File(filePath);
        Intent shareIntent = StringHelper.newTypedIntent(Intent.ACTION_SEND, "audio/*");
        try {
            // From API level N on, a plain file URI cannot be handed to other apps, so a
            // FileProvider content URI is used instead. Its authority is the package name plus
            // ".provider" and must match the provider the app declares. The read flag lets the
            // receiving app open the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_to_text)));
        } catch (Throwable error) {
            StringHelper.showSingleWaveToast(activity,
                    R.string.share_error_msg, activity, 0);
        }
    }
}
