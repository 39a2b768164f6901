/*
 * Confirm callback that opens the feedback screen from an activity and attaches an error text made
 * of the given prefix followed by HitroExecution's last log text.
 */
package e.g.launch;

import android.content.Context;
import android.content.Intent;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.effect.listener.ActionCallback;
import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.ArrayList;

public final class FeedbackLauncher implements ActionCallback {
    public final AppCompatActivity activity;
    public final String prefix;

    public FeedbackLauncher(final AppCompatActivity activity, final String prefix) {
        this.activity = activity;
        this.prefix = prefix;
    }

    @Override
    public final void onConfirm() {
        final Context context = activity;
        final String log = prefix;
        final boolean isDeviceNotCapable = MediaUtils.isLoading;
        final ArrayList<Song> songs = MediaLibrary.songs;
        // String concatenation turns a null prefix or log into the text "null", so the result is
        // never null; for example, prefix "Cut failed: " and log "x" give "Cut failed: x".
        final String errorMessage = new StringBuilder().append(log).append("").append(HitroExecution.lastLogText).toString();
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("email", "support@feedback.example");
        intent.putExtra("with_info", true);
        intent.putExtra("lang", false);
        // The error_text extra is added only when the text is not blank; an empty prefix with an
        // empty log leaves it out.
        if (errorMessage != null && !errorMessage.trim().equals("")) {
            intent.putExtra("error_text", errorMessage);
        }
        context.startActivity(intent);
    }
}
