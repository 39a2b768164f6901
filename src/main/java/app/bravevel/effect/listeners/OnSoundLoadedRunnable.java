/*
 * Runs on the UI thread once decoding has finished, hiding the loading view and then loading the
 * sound into the music waveform and the effect waveform in turn. A failure at either step shows a
 * toast and finishes the activity. On success it resets the time labels and, when both players
 * exist, the duration and play position. Every path ends by showing both waveforms and posting
 * PostLoadRunnable after the chosen delay.
 */
package app.bravevel.effect.listeners;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

public final class OnSoundLoadedRunnable implements Runnable {
  public final LoadSoundFileThread loadTask;

  public OnSoundLoadedRunnable(LoadSoundFileThread loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public final void run() {
    // Longer songs keep the progress dialog open longer before it is released
    int delay;
    // Thresholds on durationRatio are: below 1 gives 2500 ms, from 1 gives 5000, from 3 gives
    // 10000 and from 6 gives 20000. A ratio of 4 passes the first two checks and ends at 10000.
    if (StringHelper.durationRatio(
            loadTask.effect.song, 1000L, 1800L)
        >= 1L) {
      delay = 5000;
      if (StringHelper.durationRatio(
              loadTask.effect.song, 1000L, 1800L)
          >= 3L) {
        delay = 10000;
      }
      if (StringHelper.durationRatio(
              loadTask.effect.song, 1000L, 1800L)
          >= 6L) {
        delay = 20000;
      }
    } else {
      delay = 2500;
    }
    Runtime.getRuntime().gc();
    loadTask.effect.soundLoaded = true;
    loadTask.effect.loadingView.setVisibility(View.GONE);
    DisplayMetrics metrics = new DisplayMetrics();
    loadTask.effect.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    if (loadTask.effect.soundFile == null) {
      Toast.makeText(loadTask.effect, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT)
          .show();
      loadTask.effect.finish();
    } else if (loadTask.effect.musicWaveform.loadSoundFile(
        loadTask.effect.soundFile)) {
      Toast.makeText(loadTask.effect, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT)
          .show();
      loadTask.effect.finish();
    } else {
      // The music view is set up with setFx(false) and the effect view below with setFx(true);
      // that flag is the only difference in their setup.
      loadTask.effect.musicWaveform.setFx(false);
      loadTask.effect.musicWaveform.waveCache = null;
      loadTask.effect.musicWaveform.invalidate();
      if (loadTask.effect.effectWaveform.loadSoundFile(
          loadTask.effect.soundFile)) {
        Toast.makeText(loadTask.effect, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT)
            .show();
        loadTask.effect.finish();
      } else {
        loadTask.effect.effectWaveform.setFx(true);
        loadTask.effect.effectWaveform.waveCache = null;
        loadTask.effect.effectWaveform.invalidate();
        if (loadTask.effect.effectPlayer != null) {
          if (loadTask.effect.superPower != null) {
            // Milliseconds become seconds as a double, so 185500 ms gives 185.5.
            loadTask.effect.durationSeconds =
                loadTask.effect.superPower.getTotalAudioLengthMilliSecond() / 1000.0;
            loadTask.effect.updateDuration();
            loadTask.effect.playPosition = 0;
            loadTask.effect.scrollView.scrollTo(0, 0);
          }
        }
        if (loadTask.effect.superPower != null) {
          loadTask.effect.totalTimeText.setText(
              MediaUtils.formatDurationLong(
                  loadTask.effect.superPower.getTotalAudioLengthMilliSecond()));
        }
        loadTask.effect.currentTimeText.setText(MediaUtils.formatDurationLong(0L));
        Runtime.getRuntime().gc();
      }
    }
    Runtime.getRuntime().gc();
    loadTask.effect.musicWaveform.setVisibility(View.VISIBLE);
    loadTask.effect.effectWaveform.setVisibility(View.VISIBLE);
    // new Handler() binds to this thread's looper, which is the UI thread here, and the post is
    // made even after finish().
    new Handler().postDelayed(new PostLoadRunnable(loadTask), delay);
  }
}
