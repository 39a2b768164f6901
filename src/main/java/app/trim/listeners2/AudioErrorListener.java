/*
 * Shows a short toast with the localized audio error text, a space and the MediaPlayer's what
 * code, then reports the error as handled.
 */
package app.trim.listeners2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final TrimActivitySingleWave activity;

    public AudioErrorListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Activity activity = this.activity;
        String string = activity.getString(R.string.error_in_audio) + " ";
        // 0 is Toast.LENGTH_SHORT; e.g. a what code of 1 shows the error text followed by " 1".
        Toast.makeText(activity, string + what, 0).show();
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
