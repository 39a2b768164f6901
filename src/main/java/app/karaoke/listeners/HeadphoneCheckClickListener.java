/*
 * Starts latency calibration only when no wired headset is reported; otherwise it shows a short
 * toast asking for the headphones to be removed and does nothing else.
 */
package app.karaoke.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

public final class HeadphoneCheckClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;

    public HeadphoneCheckClickListener(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn())
        {
            Toast.makeText(activity, activity.getString(R.string.please_remove_headphone), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The task builds and shows a dialog; runOnUiThread runs it at once when called from a
            // click handler, which is already on that thread.
            activity.runOnUiThread(new LatencyCalibrationTask(activity));
        }
    }
}
