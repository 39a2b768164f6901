package app.audio.effect.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.FileProvider;

import app.text.StringHelper;
import com.ob.audip.R;

import java.io.File;

public final class ShareAudioClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final String filePath;
    public final AppCompatActivity activity;

    public ShareAudioClickListener(ImageView imageView, String str, AppCompatActivity activity) {
        this.imageView = imageView;
        this.filePath = str;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageView imageView = this.imageView;
        String str = this.filePath;
        Activity activity = this.activity;
        Drawable newDrawable = imageView.getDrawable();
        // Only animatable drawables are started. A plain image is left as is.
        if (newDrawable instanceof Animatable) {
            ((Animatable) newDrawable).start();
        }
        File file = new File(str);
        Intent newInstance = StringHelper.newTypedIntent("android.intent.action.SEND", "audio/*");
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getApplicationContext().getPackageName());
                sb.append(".provider");
                String authority = sb.toString();
                newInstance.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, authority, file));
                // Grant the receiving app read access to the content URI
                newInstance.addFlags(1);
            } else {
                newInstance.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            }
        } catch (Throwable unused) {
            Toast.makeText(activity, R.string.problem_cant_find, 0).show();
        }
        // The chooser lets the user pick the receiving app each time, and its title comes from
        // share_to_text.
        activity.startActivity(Intent.createChooser(newInstance, activity.getString(R.string.share_to_text)));
    }
}
