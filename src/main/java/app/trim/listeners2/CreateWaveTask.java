/*
 * Decodes the current edit-history entry into a CheapSoundFile for the waveform and reports the
 * outcome to the UI thread. A null result posts EmptyWaveRunnable and a successful load posts
 * WaveReadyRunnable. Any throwable sets waveLoadFailed and posts FileNotFoundRunnable instead.
 */
package app.trim.listeners2;

import timber.log.Timber;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

public final class CreateWaveTask implements Runnable {
   public final TrimActivitySingleWave activity;
   public final CheapSoundFile.ProgressListener progressListener;

   public CreateWaveTask(TrimActivitySingleWave activity, CheapSoundFile.ProgressListener progressListener) {
      this.activity = activity;
      this.progressListener = progressListener;
   }

   @Override
   public final void run() {
      TrimActivitySingleWave activity = this.activity;
      CheapSoundFile.ProgressListener listener = this.progressListener;
      try {
         // needsDecoding chooses the create overload: when it is true the boolean variant is
         // called with true, otherwise realExtension is passed.
         if(activity.needsDecoding) {
            Timber.d("creating new wave ", new Object[0]);
            activity.soundFile = CheapSoundFile.create(activity.editHistory.get(activity.currentIndex).song.getPath(), listener, true);
         } else {
            Timber.d("creating new wave realExtension", new Object[0]);
            activity.soundFile = CheapSoundFile.create(activity.editHistory.get(activity.currentIndex).song.getPath(), listener, activity.realExtension);
         }
         Runtime.getRuntime().gc();
         Timber.d("Complete creating new wave ", new Object[0]);
         CheapSoundFile soundFile = activity.soundFile;
         if(soundFile == null) {
            activity.runOnUiThread(new EmptyWaveRunnable(activity));
         } else {
            // needsDecoding is refreshed from isFullyDecoded, so a partial decode makes the next
            // run take the decoding path.
            activity.needsDecoding = !soundFile.isFullyDecoded;
            activity.runOnUiThread(new WaveReadyRunnable(activity));
         }
      } catch(Throwable e) {
         activity.waveLoadFailed = true;
         activity.runOnUiThread(new FileNotFoundRunnable(activity));
      }
   }
}
