/*
 * Polls the player's load state on the UI thread until loading settles. On success it rewinds to
 * 0, creates the audio-focus listener, sizes the progress bar and sets up the views. While loading
 * continues it tries again after 100 ms. On failure it shows a message and closes the activity.
 */
package app.effects;

import android.os.Handler;
import android.widget.Toast;

import com.welronor.bravevel.mixing.MixingActivity;
import com.ob.audip.R;

public class MixingLoadPollRunnable implements Runnable {
    public final MixingActivity mixingActivity;
    public final Handler handler;

    public MixingLoadPollRunnable(MixingActivity mixingActivity, Handler handler) {
        this.mixingActivity = mixingActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A retry posts this inner runnable itself, so later polls run straight from the handler
        // and do not go through runOnUiThread again.
        mixingActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mixingActivity.superPower != null) {
                    // loadError() may be called up to three times in one pass; a code other than
                    // 1, 0 or -1 ends the polling with no action.
                    if (mixingActivity.superPower.loadError() == 1) {
                        mixingActivity.superPower.setPositionMilliSecond(0.0d, false, false);
                        mixingActivity.audioFocusChangeListener = new AudioFocusChangeListener(mixingActivity);
                        mixingActivity.totalDurationMs = mixingActivity.superPower.getTotalAudioLengthMilliSecond();
                        // The seek bar maximum is in whole seconds, and integer division drops the
                        // rest: a track of 125400 ms gives a maximum of 125.
                        mixingActivity.progressSeekBar.setMax(mixingActivity.totalDurationMs / 1000);
                        if (mixingActivity.superPower != null) {
                            mixingActivity.setupPlayerViews();
                            mixingActivity.setupEffectViews();
                            mixingActivity.updatePlayerState();
                        }
                    } else if (mixingActivity.superPower.loadError() == 0) {
                        // still loading, poll again
                        handler.postDelayed(this, 100);
                    } else if (mixingActivity.superPower.loadError() == -1) {
                        Toast.makeText(mixingActivity, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
                        mixingActivity.finish();
                    }
                }
            }
        });
    }
}
