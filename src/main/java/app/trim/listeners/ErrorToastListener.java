/*
 * Handles MediaPlayer playback errors by showing a short toast made of the error_in_audio string,
 * a space and the numeric what code.
 */
package app.trim.listeners;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class ErrorToastListener implements MediaPlayer.OnErrorListener {
    private final TrimActivityDoubleWave activity;

    public ErrorToastListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        Activity activity = this.activity;
        String message = activity.getString(R.string.error_in_audio) + " ";
        Toast.makeText(activity, message + what, Toast.LENGTH_SHORT).show();
        // Returning true tells MediaPlayer the error is consumed, so its OnCompletionListener is
        // not called afterwards.
        return true;
    }
}
