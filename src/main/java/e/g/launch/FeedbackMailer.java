/*
 * Confirm callback that opens the feedback screen using the activity held by the result receiver's
 * outer HitroExecution, and attaches the prefix followed by HitroExecution's last log text as
 * error text.
 */
package e.g.launch;

import android.content.Context;
import android.content.Intent;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.ActionCallback;
import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.ArrayList;

public final class FeedbackMailer implements ActionCallback {
    public final HitroExecution.FFmpegResultReceiver execution;
    public final String prefix;

    public FeedbackMailer(final HitroExecution.FFmpegResultReceiver execution, final String prefix) {
        this.execution = execution;
        this.prefix = prefix;
    }

    @Override
    public final void onConfirm() {

        final HitroExecution.FFmpegResultReceiver receiver = execution;
        final String log = prefix;
        // The context is read through receiver.outer when the user confirms, so the receiver's
        // owner must still hold its activity at that moment.
        final Context context = receiver.outer.appCompatActivity;
        final boolean isDeviceNotCapable = MediaUtils.isLoading;
        final ArrayList<Song> songs = MediaLibrary.songs;
        final String errorMessage = new StringBuilder().append(log).append("").append(HitroExecution.lastLogText).toString();
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("email", "support@feedback.example");
        intent.putExtra("with_info", true);
        intent.putExtra("lang", false);
        // Blank text, such as an empty prefix with an empty log, leaves the error_text extra out;
        // the other extras are fixed.
        if (errorMessage != null && !errorMessage.trim().equals("")) {
            intent.putExtra("error_text", errorMessage);
        }
        context.startActivity(intent);
    }
}
