package app.player.listeners;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.text.StringHelper;
import com.welronor.bravevel.video_player.GifPlayer;
import com.ob.audip.R;

import java.io.File;

public final class GifShareClickListener implements View.OnClickListener {
    public final GifPlayer gifPlayer;

    public GifShareClickListener(GifPlayer gifPlayer) {
        this.gifPlayer   = gifPlayer;
    }

    @Override
    public final void onClick(View v) {
        Drawable drawable = gifPlayer.gifView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }

        File file = new File(gifPlayer.gifPath);
        Intent intent = StringHelper.newTypedIntent(Intent.ACTION_SEND, "video/*");

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(gifPlayer,gifPlayer.getApplicationContext().getPackageName() + ".provider", file));
                // Without this flag the app chosen from the chooser could not open the content URI
                // it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else
            {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        } catch (Throwable e){
            Toast.makeText(gifPlayer, R.string.problem, Toast.LENGTH_SHORT).show();
        }
        gifPlayer.startActivity(Intent.createChooser(intent, gifPlayer.getString(R.string.share_to_text)));
    }
}
