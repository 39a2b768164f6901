/*
 * Runs on the UI thread after WaveformLoaderThread has decoded a file. It hides the loading view
 * and loads the sound file into the original and effect waveform views. It then reads the player's
 * total length into durationSeconds and the time labels. If the file is null or either view fails
 * to load, it shows a toast and finishes the activity. On every path both waveforms are made
 * visible, and a LoadCompleteRunnable is posted after a delay that grows with the song's
 * durationRatio, which keeps the progress dialog up longer.
 */
package app.magic.listeners;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.magic.view.MagicWaveformView;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

public final class LoadedFileSetupRunnable implements Runnable {
    public final WaveformLoaderThread task;

    @Override
    public final void run() {
        int delayMillis;
        WaveformLoaderThread waveformLoaderThread = this.task;
        // Delay before the progress dialog is cleared
        if (StringHelper.durationRatio(waveformLoaderThread.activity.song, 1000L, 1800L) >= 1L) {
            // Later checks overwrite earlier ones, so the highest threshold met wins: a ratio
            // below 1 gives 2500 ms, 1–2 gives 5000, 3–5 gives 10000, and 6 or more gives 20000.
            // For example, a ratio of 4 passes >=3 but not >=6, giving 10000.
            delayMillis = 5000;
            if (StringHelper.durationRatio(waveformLoaderThread.activity.song, 1000L, 1800L) >= 3L) {
                delayMillis = 10000;
            }
            if (StringHelper.durationRatio(waveformLoaderThread.activity.song, 1000L, 1800L) >= 6L) {
                delayMillis = 20000;
            }
        } else {
            delayMillis = 2500;
        }
        MagicActivity magicActivity = waveformLoaderThread.activity;
        // 8 is View.GONE.
        magicActivity.loadingView.setVisibility(8);
        magicActivity.soundFileLoaded = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        magicActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        CheapSoundFile file = magicActivity.soundFile;
        if (file == null) {
            // 0 is Toast.LENGTH_SHORT; after finish() the method still falls through to the
            // visibility changes and the delayed post below.
            Toast.makeText(magicActivity, (int) R.string.problem_with_song_choose_other, 0).show();
            magicActivity.finish();
        } else if (magicActivity.originalWaveform.loadSoundFile(file)) {
            Toast.makeText(magicActivity, (int) R.string.problem_with_song_choose_other, 0).show();
            magicActivity.finish();
        } else {
            magicActivity.originalWaveform.setFx(false);
            MagicWaveformView originalWaveform = magicActivity.originalWaveform;
            // Dropping cachedWaveformData before invalidate() makes the next draw proceed without
            // the previously cached data.
            originalWaveform.cachedWaveformData = null;
            originalWaveform.invalidate();
            if (magicActivity.effectWaveform.loadSoundFile(magicActivity.soundFile)) {
                Toast.makeText(magicActivity, (int) R.string.problem_with_song_choose_other, 0).show();
                magicActivity.finish();
            } else {
                magicActivity.effectWaveform.setFx(true);
                MagicWaveformView effectWaveform = magicActivity.effectWaveform;
                effectWaveform.cachedWaveformData = null;
                effectWaveform.invalidate();
                SuperPower power = magicActivity.superPower;
                if (power != null) {
                    // Milliseconds divided by 1000.0 give seconds as a double; for example, 95500
                    // ms gives 95.5. durationSeconds is set before onDurationChanged() is called,
                    // and the scroll position is then reset to the start.
                    magicActivity.durationSeconds = ((double) power.getTotalAudioLengthMilliSecond()) / 1000.0d;
                    magicActivity.onDurationChanged();
                    magicActivity.scrollOffset = 0;
                    magicActivity.waveformScrollView.scrollTo(0, 0);
                }
                // If superPower is null, neither the duration nor the total-time label changes,
                // but the current time still shows zero.
                SuperPower currentPower = magicActivity.superPower;
                if (currentPower != null) {
                    magicActivity.totalTimeText.setText(MediaUtils.formatDurationLong(currentPower.getTotalAudioLengthMilliSecond()));
                }
                magicActivity.currentTimeText.setText(MediaUtils.formatDurationLong(0L));
                Runtime.getRuntime().gc();
            }
        }
        Runtime.getRuntime().gc();
        // 0 is View.VISIBLE.
        waveformLoaderThread.activity.originalWaveform.setVisibility(0);
        waveformLoaderThread.activity.effectWaveform.setVisibility(0);
        // A Handler built without a Looper uses the current thread's looper, which is the UI
        // thread here because this runs via runOnUiThread.
        new Handler().postDelayed(new LoadCompleteRunnable(waveformLoaderThread), (long) delayMillis);
    }

    public LoadedFileSetupRunnable(WaveformLoaderThread waveformLoaderThread) {
        this.task = waveformLoaderThread;
    }
}
