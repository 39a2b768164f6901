/*
 * Polls a SuperPower engine on the UI thread until its load status settles, then either finishes
 * setup on the activity or reports failure. A status of 1 marks the song loaded, optionally seeks
 * near the end for reverse playback and refreshes the UI. A status of 0 schedules another check in
 * 100 ms, and -1 shows a message and closes the activity.
 */
package app.playback;

import android.os.Handler;
import android.widget.Toast;

import com.welronor.bravevel.baseactivity.BaseActivitySuper;
import com.ob.audip.R;

import app.util.MediaUtils;

public class SuperPowerLoader implements Runnable {

    public final BaseActivitySuper activity;
    public final Handler handler;

    /**
     * Only the activity and handler are kept.
     */
    public SuperPowerLoader(BaseActivitySuper.TempWork tempWork, BaseActivitySuper activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any status other than 1, 0 or -1 ends the polling without action.
                if (activity.superPower != null) {
                    if (activity.superPower.loadError() == 1) {

                        activity.songLoaded = true;

                        // For reverse playback the position goes to 500 ms before the end: a 60000
                        // ms song starts at 59500 ms, and the bar and elapsed label match before
                        // reversing starts.
                        if (activity.isReversePlayback(true)) {

                            activity.playLayout.setProgress(1);
                            activity.superPower.setPositionMilliSecond(activity.superPower.getTotalAudioLengthMilliSecond() - 500, false, false);

                            activity.playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(
                                    activity.superPower.getTotalAudioLengthMilliSecond() - 500));

                            activity.superPower.setReverse(true, 0);
                        }

                        activity.onAudioLoaded();
                        activity.loadFailed = false;
                        activity.updateUi();

                    }
                    else if (activity.superPower.loadError() == 0) {
                        // still loading, check again shortly
                        handler.postDelayed(this, 100);
                    }
                    else if (activity.superPower.loadError() == -1) {

                        activity.loadFailed = true;
                        Toast.makeText(activity, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
            }
        });
    }
}
