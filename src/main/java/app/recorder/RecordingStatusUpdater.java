/*
 * Periodic status refresh. While recording with a plausible amplitude, it writes a level summary
 * from LevelStats. It then reads free storage and either shows "free MB / total" or, below 50 MB,
 * stops an active recording.
 */
package app.recorder;

import android.widget.TextView;
import android.widget.Toast;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

public final class RecordingStatusUpdater implements Runnable {
    public final AudioRecorderActivityNew activity;

    public RecordingStatusUpdater(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        if (audioRecorderActivityNew.isRecording) {
            double d2 = audioRecorderActivityNew.currentAmplitude;
            // Amplitude must lie strictly between 0 and 1,000,000, so 0 or a silent start leaves
            // the previous text in place.
            if (d2 > 0.0d && d2 < 1000000.0d) {
                // The average is the midpoint of min and max, not a running mean: min 30 and max
                // 70 show 50.
                audioRecorderActivityNew.levelStatsText.setText(audioRecorderActivityNew.getString(R.string.min_) + " " + audioRecorderActivityNew.getString(R.string.db) + " " + MediaUtils.formatDecimal(LevelStats.minLevel) + " " + audioRecorderActivityNew.getString(R.string.average) + " " + audioRecorderActivityNew.getString(R.string.db) + " " + MediaUtils.formatDecimal((LevelStats.minLevel + LevelStats.maxLevel) / 2.0f) + "\n" + audioRecorderActivityNew.getString(R.string.max) + " " + audioRecorderActivityNew.getString(R.string.db) + " " + MediaUtils.formatDecimal(LevelStats.maxLevel) + " " + audioRecorderActivityNew.getString(R.string.real_time) + " " + audioRecorderActivityNew.getString(R.string.db) + " " + MediaUtils.formatDecimal(LevelStats.realTimeLevel));
            }
        }
        long i2 = MediaUtils.getAvailableStorageMb();
        // A non-positive storage reading skips both the low-space check and the label.
        if (i2 > 0) {
            // Stop recording when free space drops below 50 MB
            if (i2 < 50) {
                if (this.activity.isRecording) {
                    // performClick runs the record button's own click handler, so stopping goes
                    // through the normal path; the toast duration 1 is LENGTH_LONG.
                    this.activity.recordButton.performClick();
                    Toast.makeText(this.activity, R.string.low_space, 1).show();
                    return;
                }
                // Below 50 MB the storage label is left unchanged even when not recording.
                return;
            }
            TextView textView = this.activity.storageText;
            StringBuilder q = StringHelper.newBuilder("");
            q.append(i2);
            q.append(" MB / ");
            q.append(this.activity.getTotalStorage());
            textView.setText(q.toString());
        }
    }
}
