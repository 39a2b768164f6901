package app.karaoke.listeners;

import android.os.Handler;
import android.widget.Toast;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.welronor.bravevel.superpowered.SuperPower;
import com.ob.audip.R;

/**
 * Watches the player's load state on the UI thread: rechecks every 100 ms while it is still
 * loading, and on a load error shows a toast and finishes the activity.
 */
public class PlayerLoadErrorPoller implements Runnable {

    public final KaraokeRecorderActivity activity;
    public final Handler handler;

    public PlayerLoadErrorPoller(KaraokeRecorderActivity.ErrorWork work, KaraokeRecorderActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperPower superPower = activity.superPower;
                if (superPower != null) {
                    // State 1 is loaded, 0 still loading, -1 failed; any other value stops polling
                    // silently.
                    int errorState = superPower.loadError();
                    if (errorState == 1) {
                        // loaded successfully, nothing to do
                    } else if (activity.superPower.loadError() == 0) {
                        // Only this branch reposts, so polling stops once loading settles.
                        handler.postDelayed(this, 100);
                    } else if (activity.superPower.loadError() == -1) {
                        Toast.makeText(activity, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
                        // The activity closes after a failed load, since there is no song to sing
                        // over.
                        activity.finish();
                    }
                }
            }
        });
    }
}
