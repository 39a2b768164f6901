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
import com.welronor.bravevel.video_player.VideoPlayer;
import com.ob.audip.R;

import java.io.File;

public final class VideoShareClickListener implements View.OnClickListener {
    public final VideoPlayer  player;

    public VideoShareClickListener(VideoPlayer player) {
        this.player   = player;
    }

    @Override
    public final void onClick(View v) {
        Drawable drawable = player.shareIcon.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }

        File file = new File(player.videoPath);
        Intent intent = StringHelper.newTypedIntent(Intent.ACTION_SEND, "video/*");

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(player,player.getApplicationContext().getPackageName() + ".provider", file));
                // This grants the receiving app read access to the content URI, which it could not
                // open without the flag.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else
            {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        } catch (Throwable e){
            Toast.makeText(player, R.string.problem, Toast.LENGTH_SHORT).show();
        }
        player.startActivity(Intent.createChooser(intent, player.getString(R.string.share_to_text)));
    }
}
